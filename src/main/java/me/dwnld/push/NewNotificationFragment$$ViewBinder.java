/*
 * Finds the new-notification form's views in the inflated layout and stores four of them in the
 * fragment's fields. It routes clicks on the article link, the send time and the create button to
 * the fragment's handlers. The create button is looked up only to attach its listener and is never
 * stored. unbind therefore clears just the four stored fields.
 */
package me.dwnld.push;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewNotificationFragment$$ViewBinder<T extends me.dwnld.push.NewNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; a missing id makes bind fail, naming the field or method in the
    // quoted text.
    view = finder.findRequiredView(source, me.dwnld.R.id.et_messageText, "field 'messageText'");
    target.messageText = finder.castView(view, me.dwnld.R.id.et_messageText, "field 'messageText'");
    view = finder.findRequiredView(source, me.dwnld.R.id.tv_textCount, "field 'textCount'");
    target.textCount = finder.castView(view, me.dwnld.R.id.tv_textCount, "field 'textCount'");
    view = finder.findRequiredView(source, me.dwnld.R.id.tv_linkToArticle, "field 'linkToArticle' and method 'onClickLinkToArticle'");
    target.linkToArticle = finder.castView(view, me.dwnld.R.id.tv_linkToArticle, "field 'linkToArticle'");
    // Debouncing drops a tap that follows another too quickly, so one burst of taps opens one
    // article search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLinkToArticle();
      }
    });
    // view is reassigned before each listener, so each handler is attached to the view just found.
    view = finder.findRequiredView(source, me.dwnld.R.id.tv_sendTime, "field 'sendTime' and method 'onClickSendTime'");
    target.sendTime = finder.castView(view, me.dwnld.R.id.tv_sendTime, "field 'sendTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSendTime();
      }
    });
    // Only a method is named here because the create button has no field in the fragment.
    view = finder.findRequiredView(source, me.dwnld.R.id.createButton, "method 'onClickCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCreate();
      }
    });
  }

  /**
   * The listeners stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.messageText = null;
    target.textCount = null;
    target.linkToArticle = null;
    target.sendTime = null;
  }
}
