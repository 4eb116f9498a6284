/*
 * Binds the article fragment's views. bind finds the blocks list and the progress bar by id in the
 * source and assigns them to the target's fields, failing through the finder if either is missing.
 * unbind sets both fields back to null.
 */
package me.dwnld.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.ParallaxRecyclerView;

public class ArticleFragment$$ViewBinder<T extends me.dwnld.fragments.ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_article_blocks, "field 'rvArticleBlocks'");
    target.rvArticleBlocks = finder.castView(view, R.id.rv_article_blocks, "field 'rvArticleBlocks'");
    view = finder.findRequiredView(source, R.id.articleProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.articleProgressBar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.rvArticleBlocks = null;
    target.mProgressBar = null;
  }
}
