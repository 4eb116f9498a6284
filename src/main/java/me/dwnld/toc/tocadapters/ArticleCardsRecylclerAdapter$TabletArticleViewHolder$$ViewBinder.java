/*
 * Binds TabletArticleViewHolder's second-card views on top of the first-card ones. Because it
 * extends the phone holder's binder, bind first fills root1 through ivImage1. It then looks up the
 * right-hand card's root, title, summary, channel, image and extra lock view. Each of these is
 * required, so a tablet layout without any of these ids fails at binding time. unbind clears the
 * parent's fields and then these six.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class ArticleCardsRecylclerAdapter$TabletArticleViewHolder$$ViewBinder<T extends me.dwnld.toc.tocadapters.ArticleCardsRecylclerAdapter.TabletArticleViewHolder> extends me.dwnld.toc.tocadapters.ArticleCardsRecylclerAdapter$PhoneArticleViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_root2, "field 'root2'");
    target.root2 = view;
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvName2'");
    target.tvName2 = (AutoLoadTextView) finder.castView(view, R.id.tv_title2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.tv_summary2, "field 'tvSummary2'");
    target.tvSummary2 = (AutoLoadTextView) finder.castView(view, R.id.tv_summary2, "field 'tvSummary2'");
    view = finder.findRequiredView(source, R.id.tv_channel2, "field 'tvChannel2'");
    target.tvChannel2 = (AutoLoadTextView) finder.castView(view, R.id.tv_channel2, "field 'tvChannel2'");
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'ivImage2'");
    target.ivImage2 = (ImageView) finder.castView(view, R.id.iv_image2, "field 'ivImage2'");
    view = finder.findRequiredView(source, R.id.article_lock_additional, "field 'articleLockAdditional'");
    target.articleLockAdditional = (ImageView) finder.castView(view, R.id.article_lock_additional, "field 'articleLockAdditional'");
  }

  /**
   * Order mirrors bind: the parent's fields are cleared before the tablet-only ones.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.root2 = null;
    target.tvName2 = null;
    target.tvSummary2 = null;
    target.tvChannel2 = null;
    target.ivImage2 = null;
    target.articleLockAdditional = null;
  }
}
