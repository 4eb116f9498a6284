/*
 * Binds the horizontal article list view of an expanded articles row to its holder, on top of the
 * views the parent binder sets, and releases it on unbind.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;

import butterknife.ButterKnife;

import me.dwnld.R;

public class ExpandableCategoriesOneRecyclerAdapter$ExpandableOneArticlesViewHolder$$ViewBinder<T extends ExpandableCategoriesOneRecyclerAdapter.ExpandableOneArticlesViewHolder> extends BaseLockRecyclerViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.articlesHorizontalList, "field 'articlesRecyclerView'");
    target.articlesRecyclerView = finder.castView(view, R.id.articlesHorizontalList, "field 'articlesRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the reference lets the holder drop the view once unbound.
    target.articlesRecyclerView = null;
  }
}
