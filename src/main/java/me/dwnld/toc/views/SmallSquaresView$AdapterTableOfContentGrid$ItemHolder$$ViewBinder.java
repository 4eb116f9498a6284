/*
 * Binds the grid row holder's first two article cells and its second lock image to views found by
 * id in an inflated row, and clears those fields again on unbind. The superclass binder runs first
 * in both directions, so the lock fields inherited from BaseLockHolder are bound and released
 * along with these. The third cell's fields are not bound here; the grid adapter's getView looks
 * them up itself on tablets.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class SmallSquaresView$AdapterTableOfContentGrid$ItemHolder$$ViewBinder<T extends SmallSquaresView.AdapterTableOfContentGrid.ItemHolder> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is missing from the row, and
   * castView fails the same way when the view has the wrong type, so a layout without these ids
   * breaks at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_root1, "field 'root1'");
    target.root1 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_title1, "field 'tvName1'");
    target.tvName1 = (AutoLoadTextView) finder.castView(view, R.id.tv_title1, "field 'tvName1'");
    view = (View) finder.findRequiredView(source, R.id.iv_image1, "field 'ivImage1'");
    target.ivImage1 = (ImageView) finder.castView(view, R.id.iv_image1, "field 'ivImage1'");
    view = (View) finder.findRequiredView(source, R.id.ll_root2, "field 'root2'");
    target.root2 = view;
    view = (View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvName2'");
    target.tvName2 = (AutoLoadTextView) finder.castView(view, R.id.tv_title2, "field 'tvName2'");
    view = (View) finder.findRequiredView(source, R.id.iv_image2, "field 'ivImage2'");
    target.ivImage2 = (ImageView) finder.castView(view, R.id.iv_image2, "field 'ivImage2'");
    view = (View) finder.findRequiredView(source, R.id.article_lock_additional, "field 'articleLockAdditional'");
    target.articleLockAdditional = (ImageView) finder.castView(view, R.id.article_lock_additional, "field 'articleLockAdditional'");
  }

  /**
   * Nulls every field set in bind so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.root1 = null;
    target.tvName1 = null;
    target.ivImage1 = null;
    target.root2 = null;
    target.tvName2 = null;
    target.ivImage2 = null;
    target.articleLockAdditional = null;
  }
}
