/*
 * Binds the four views of one article card in the horizontal list to the holder's fields after the
 * parent binder has bound its own, and clears them again on unbind.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;

import butterknife.ButterKnife;

import me.dwnld.R;

public class ExpandableCategoriesOneRecyclerAdapter$ArticlesHorizontalRecyclerViewAdapter$ArticleViewHolder$$ViewBinder<T extends ExpandableCategoriesOneRecyclerAdapter.ArticlesHorizontalRecyclerViewAdapter.ArticleViewHolder> extends BaseLockRecyclerViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is looked up by id in source and cast to the field's type; findRequiredView throws
    // when the id is absent, with the quoted field name in the message, so a layout missing any of
    // these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.expandable_one_article_image, "field 'articleImage'");
    target.articleImage = finder.castView(view, R.id.expandable_one_article_image, "field 'articleImage'");
    view = finder.findRequiredView(source, R.id.expandable_one_article_channel_name, "field 'articleChannelName'");
    target.articleChannelName = finder.castView(view, R.id.expandable_one_article_channel_name, "field 'articleChannelName'");
    view = finder.findRequiredView(source, R.id.expandable_one_article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.expandable_one_article_title, "field 'articleTitle'");
    view = finder.findRequiredView(source, R.id.expandable_one_article_summary, "field 'articleSummary'");
    target.articleSummary = finder.castView(view, R.id.expandable_one_article_summary, "field 'articleSummary'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.articleImage = null;
    target.articleChannelName = null;
    target.articleTitle = null;
    target.articleSummary = null;
  }
}
