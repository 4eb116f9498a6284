/*
 * Connects AddCommentFragment to its layout. bind looks up the name label, profile image and
 * comment box by id in source and casts each one into the matching field on the target. It also
 * hooks the cancel and post buttons to the target's onCancelClick and onPostCommentClick through
 * debounced click listeners. unbind drops the three field references, but the two click listeners
 * stay set on their views.
 */
package me.dwnld.menus;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.dwnld.R;
import me.dwnld.view.RoundedImageView;

public class AddCommentFragment$$ViewBinder<T extends AddCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the failure raised when this id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.tv_profile_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_profile_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_profile_logo, "field 'ivUserProfileImage'");
    target.ivUserProfileImage = finder.castView(view, R.id.iv_profile_logo, "field 'ivUserProfileImage'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_post, "method 'onPostCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPostCommentClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.ivUserProfileImage = null;
    target.etComment = null;
  }
}
