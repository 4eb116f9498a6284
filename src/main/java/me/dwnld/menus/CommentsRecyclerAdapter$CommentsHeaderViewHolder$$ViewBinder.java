/*
 * Fills the six view fields of the discussion header holder from the header layout by resource id,
 * casting each one to its field type, and clears them again in unbind. Every lookup is required,
 * so the header layout must contain every id listed here.
 */
package me.dwnld.menus;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;
import me.dwnld.view.RoundedImageView;

public class CommentsRecyclerAdapter$CommentsHeaderViewHolder$$ViewBinder<T extends CommentsRecyclerAdapter.CommentsHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run through the Finder against the given source, and a missing view or a type mismatch
   * stops binding with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topicCreatorIcon, "field 'topicCreatorIcon'");
    target.topicCreatorIcon = (RoundedImageView) finder.castView(view, R.id.topicCreatorIcon, "field 'topicCreatorIcon'");
    view = finder.findRequiredView(source, R.id.admin_check_icon, "field 'adminCheckIcon'");
    target.adminCheckIcon = (ImageView) finder.castView(view, R.id.admin_check_icon, "field 'adminCheckIcon'");
    view = finder.findRequiredView(source, R.id.topicCreatorName, "field 'topicCreatorName'");
    target.topicCreatorName = (AutoLoadTextView) finder.castView(view, R.id.topicCreatorName, "field 'topicCreatorName'");
    view = finder.findRequiredView(source, R.id.topicCreatedTimeInfo, "field 'topicCreatedTimeInfo'");
    target.topicCreatedTimeInfo = (AutoLoadTextView) finder.castView(view, R.id.topicCreatedTimeInfo, "field 'topicCreatedTimeInfo'");
    view = finder.findRequiredView(source, R.id.topicTitle, "field 'topicTitle'");
    target.topicTitle = (AutoLoadTextView) finder.castView(view, R.id.topicTitle, "field 'topicTitle'");
    view = finder.findRequiredView(source, R.id.topicDesc, "field 'topicDesc'");
    target.topicDesc = (AutoLoadTextView) finder.castView(view, R.id.topicDesc, "field 'topicDesc'");
  }

  /**
   * Sets to null only the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.topicCreatorIcon = null;
    target.adminCheckIcon = null;
    target.topicCreatorName = null;
    target.topicCreatedTimeInfo = null;
    target.topicTitle = null;
    target.topicDesc = null;
  }
}
