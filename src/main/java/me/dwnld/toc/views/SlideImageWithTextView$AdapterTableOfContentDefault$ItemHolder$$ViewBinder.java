/*
 * Binds the four row views of a slide-image table-of-contents item into its ItemHolder. The
 * superclass binder runs first, for fields inherited from BaseLockHolder such as the lock view.
 * Then each id is looked up as required and cast to the type of its field.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class SlideImageWithTextView$AdapterTableOfContentDefault$ItemHolder$$ViewBinder<T extends SlideImageWithTextView.AdapterTableOfContentDefault.ItemHolder> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_title, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
    target.tvChannel = finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  /**
   * Clears the four row fields after super.unbind has cleared the inherited ones, mirroring the
   * order used in bind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvName = null;
    target.tvChannel = null;
    target.tvSummary = null;
    target.ivImage = null;
  }
}
