/*
 * Fills BaseLockHolder's articleLock field with the article_lock view found under the given
 * source, failing if that view is missing. unbind sets the field back to null.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class BaseTocView$BaseLockHolder$$ViewBinder<T extends BaseTocView.BaseLockHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_lock, "field 'articleLock'");
    target.articleLock = finder.castView(view, R.id.article_lock, "field 'articleLock'");
  }

  @Override public void unbind(T target) {
    target.articleLock = null;
  }
}
