/*
 * Binds the root, title and image views of a small-image-squares grid cell into its ItemHolder,
 * after the superclass binder has handled the inherited fields. root is stored as a plain View
 * with no cast, because the field is declared as View. unbind clears the three fields after
 * super.unbind.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class SmallImageSquaresView$GridAdapter$ItemHolder$$ViewBinder<T extends SmallImageSquaresView.GridAdapter.ItemHolder> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_title, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.root = null;
    target.tvName = null;
    target.ivImage = null;
  }
}
