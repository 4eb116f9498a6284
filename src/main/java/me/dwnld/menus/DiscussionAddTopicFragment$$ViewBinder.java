/*
 * Connects the add-topic fragment's seven view fields to views found in the given source and wires
 * its create and cancel buttons to the fragment's click methods, using ButterKnife's Finder. bind
 * must run before the fragment reads any of these fields. unbind clears the same seven fields, so
 * the fragment stops holding references to the views.
 */
package me.dwnld.menus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.dwnld.R;

public class DiscussionAddTopicFragment$$ViewBinder<T extends me.dwnld.menus.DiscussionAddTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field so that failure points at it; castView then checks that the view's type matches the
    // field's type.
    view = finder.findRequiredView(source, R.id.add_topic_fragment_root, "field 'mAddTopicFragmentRoot'");
    target.mAddTopicFragmentRoot = finder.castView(view, R.id.add_topic_fragment_root, "field 'mAddTopicFragmentRoot'");
    view = finder.findRequiredView(source, R.id.addTopicToolbar, "field 'mAddTopicToolbar'");
    target.mAddTopicToolbar = finder.castView(view, R.id.addTopicToolbar, "field 'mAddTopicToolbar'");
    view = finder.findRequiredView(source, R.id.topicTitleEditText, "field 'mTopicTitleEditText'");
    target.mTopicTitleEditText = finder.castView(view, R.id.topicTitleEditText, "field 'mTopicTitleEditText'");
    view = finder.findRequiredView(source, R.id.topicMessageEditText, "field 'mTopicMessageEditText'");
    target.mTopicMessageEditText = finder.castView(view, R.id.topicMessageEditText, "field 'mTopicMessageEditText'");
    view = finder.findRequiredView(source, R.id.postTopicLoading, "field 'mPostTopicLoading'");
    target.mPostTopicLoading = finder.castView(view, R.id.postTopicLoading, "field 'mPostTopicLoading'");
    // This view both fills a field and gets a click listener, so its description names the field
    // and the method; castView gets only the field part because the cast concerns only the field.
    view = finder.findRequiredView(source, R.id.addTopicCreate, "field 'mAddTopic' and method 'addTopicCreate'");
    target.mAddTopic = finder.castView(view, R.id.addTopicCreate, "field 'mAddTopic'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap reaches addTopicCreate once rather than posting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.addTopicCreate();
      }
    });
    view = finder.findRequiredView(source, R.id.addTopicCancel, "field 'mCancelAddTopic' and method 'addTopicCancel'");
    target.mCancelAddTopic = finder.castView(view, R.id.addTopicCancel, "field 'mCancelAddTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.addTopicCancel();
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set on the views in bind stay attached to
   * them.
   */
  @Override public void unbind(T target) {
    target.mAddTopicFragmentRoot = null;
    target.mAddTopicToolbar = null;
    target.mTopicTitleEditText = null;
    target.mTopicMessageEditText = null;
    target.mPostTopicLoading = null;
    target.mAddTopic = null;
    target.mCancelAddTopic = null;
  }
}
