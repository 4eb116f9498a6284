/*
 * Copies the ItemHolder's first-card views out of a row into its fields and clears them again.
 * bind lets the BaseLockHolder binder fill the inherited fields first. It then looks up each id
 * with findRequiredView, which throws with the quoted field description when the id is missing,
 * and casts the text and image views to their field types.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class ArticleCardsAdapter$ItemHolder$$ViewBinder<T extends me.dwnld.toc.tocadapters.ArticleCardsAdapter.ItemHolder> extends me.dwnld.toc.tocadapters.BaseLockHolder$$ViewBinder<T> {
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

  /**
   * unbind nulls only the fields set here, after the parent has cleared its own, so the holder no
   * longer points into the row.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.root1 = null;
    target.tvName1 = null;
    target.tvSummary1 = null;
    target.tvChannel1 = null;
    target.ivImage1 = null;
  }
}
