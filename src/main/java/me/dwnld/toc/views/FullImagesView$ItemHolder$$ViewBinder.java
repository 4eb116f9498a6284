/*
 * Binds the three views of a FullImagesView item holder after the superclass binds its own fields.
 * Each view is found by id in the source, cast to its field's type and stored on the target.
 * Unbind first lets the superclass clear its fields, then sets these three to null.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class FullImagesView$ItemHolder$$ViewBinder<T extends FullImagesView.ItemHolder> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Butterknife's findRequiredView throws if the id is missing from the source; the quoted field
    // name goes into that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
    target.tvChannel = finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
    view = finder.findRequiredView(source, R.id.iv_issue_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_issue_image, "field 'ivImage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tvTitle = null;
    target.tvChannel = null;
    target.ivImage = null;
  }
}
