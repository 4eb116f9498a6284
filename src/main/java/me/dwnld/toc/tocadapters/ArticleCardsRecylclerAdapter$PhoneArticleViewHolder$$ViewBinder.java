/*
 * Copies PhoneArticleViewHolder's first-card views out of an item view into its fields and clears
 * them again. bind lets the BaseLockRecyclerViewHolder binder fill inherited fields first. It then
 * finds each id with findRequiredView, which throws naming the field when the id is missing, and
 * casts the text and image views to their field types. unbind nulls the same five fields after the
 * parent clears its own.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class ArticleCardsRecylclerAdapter$PhoneArticleViewHolder$$ViewBinder<T extends me.dwnld.toc.tocadapters.ArticleCardsRecylclerAdapter.PhoneArticleViewHolder> extends me.dwnld.toc.tocadapters.BaseLockRecyclerViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_root1, "field 'root1'");
    target.root1 = view;
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvName1'");
    target.tvName1 = (AutoLoadTextView) finder.castView(view, R.id.tv_title1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tv_summary1, "field 'tvSummary1'");
    target.tvSummary1 = (AutoLoadTextView) finder.castView(view, R.id.tv_summary1, "field 'tvSummary1'");
    view = finder.findRequiredView(source, R.id.tv_channel1, "field 'tvChannel1'");
    target.tvChannel1 = (AutoLoadTextView) finder.castView(view, R.id.tv_channel1, "field 'tvChannel1'");
    view = finder.findRequiredView(source, R.id.iv_image1, "field 'ivImage1'");
    target.ivImage1 = (ImageView) finder.castView(view, R.id.iv_image1, "field 'ivImage1'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.root1 = null;
    target.tvName1 = null;
    target.tvSummary1 = null;
    target.tvChannel1 = null;
    target.ivImage1 = null;
  }
}
