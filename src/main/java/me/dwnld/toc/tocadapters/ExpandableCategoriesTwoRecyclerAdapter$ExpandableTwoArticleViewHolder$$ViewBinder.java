/*
 * Finds the three views an article row needs by resource id, casts each to its field's type and
 * stores it in the holder. This happens after the superclass binder's own bindings. unbind
 * reverses this by first letting the superclass clear its fields and then setting these three to
 * null, so a detached holder keeps no view references. The quoted field names only label the
 * lookup and cast calls, and ButterKnife uses them when a required view is missing or has the
 * wrong type.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class ExpandableCategoriesTwoRecyclerAdapter$ExpandableTwoArticleViewHolder$$ViewBinder<T extends ExpandableCategoriesTwoRecyclerAdapter.ExpandableTwoArticleViewHolder>
      extends BaseLockRecyclerViewHolder$$ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type, so a view with a mismatched
   * type fails here rather than later in onBindViewHolder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.expandable_two_article_root, "field 'articleRootLayout'");
    target.articleRootLayout = (LinearLayout) finder.castView(view, R.id.expandable_two_article_root, "field 'articleRootLayout'");
    view = finder.findRequiredView(source, R.id.expandable_two_article_image_view, "field 'articleImageView'");
    target.articleImageView = (ImageView) finder.castView(view, R.id.expandable_two_article_image_view, "field 'articleImageView'");
    view = finder.findRequiredView(source, R.id.expandable_two_article_title, "field 'articleTitleTextView'");
    target.articleTitleTextView = (AutoLoadTextView) finder.castView(view, R.id.expandable_two_article_title, "field 'articleTitleTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.articleRootLayout = null;
    target.articleImageView = null;
    target.articleTitleTextView = null;
  }
}
