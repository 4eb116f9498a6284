/*
 * Binds the articleLock image view of a BaseLockRecyclerViewHolder: bind finds the required
 * article_lock view in the source and casts it into the field, and unbind sets the field to null.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;

import butterknife.ButterKnife;

public class BaseLockRecyclerViewHolder$$ViewBinder<T extends me.dwnld.toc.tocadapters.BaseLockRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, me.dwnld.R.id.article_lock, "field 'articleLock'");
    target.articleLock = finder.castView(view, me.dwnld.R.id.article_lock, "field 'articleLock'");
  }

  @Override
  public void unbind(T target) {
    target.articleLock = null;
  }
}
