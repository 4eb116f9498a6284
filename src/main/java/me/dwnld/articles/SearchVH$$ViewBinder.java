/*
 * Looks up the three views that SearchVH needs by resource id and assigns them to its
 * package-visible fields; unbind sets them back to null. findRequiredView fails when a view is
 * absent, and its message names the field that was being bound.
 */
package me.dwnld.articles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

// Generated code from Butter Knife. Do not modify!
public class SearchVH$$ViewBinder<T extends me.dwnld.articles.SearchVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_article_image, "field 'articleImage'");
    target.articleImage = finder.castView(view, R.id.iv_article_image, "field 'articleImage'");
    view = finder.findRequiredView(source, R.id.tv_article_desc, "field 'articleDesc'");
    target.articleDesc = finder.castView(view, R.id.tv_article_desc, "field 'articleDesc'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'articleTitle'");
    target.articleTitle = finder.castView(view, R.id.tv_article_title, "field 'articleTitle'");
  }

  @Override public void unbind(T target) {
    target.articleImage = null;
    target.articleDesc = null;
    target.articleTitle = null;
  }
}
