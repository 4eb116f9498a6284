/*
 * Connects the discussion fragment to its layout. bind looks up eight views by id, casts each one
 * to its field's type and assigns it. It also puts a debouncing click listener on three of them,
 * which calls closeDiscussions, addTopic or onToolBarLogoClicked on the fragment. unbind nulls the
 * same eight fields. The quoted strings name the field, and the method where there is one, in the
 * error raised when a required view is missing.
 */
package me.dwnld.menus;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;
import me.dwnld.view.RoundedImageView;

public class DiscussionFragment$$ViewBinder<T extends me.dwnld.menus.DiscussionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id fails at bind time instead of leaving a
    // null field behind.
    view = finder.findRequiredView(source, R.id.discussionToolbar, "field 'mDiscussionToolbar'");
    target.mDiscussionToolbar = finder.castView(view, R.id.discussionToolbar, "field 'mDiscussionToolbar'");
    view = finder.findRequiredView(source, R.id.discussionSwipeToUpdateLayout, "field 'mTopicsSwipeLayout'");
    target.mTopicsSwipeLayout = finder.castView(view, R.id.discussionSwipeToUpdateLayout, "field 'mTopicsSwipeLayout'");
    view = finder.findRequiredView(source, R.id.topicsRecyclerView, "field 'mTopicsRecyclerView'");
    target.mTopicsRecyclerView = finder.castView(view, R.id.topicsRecyclerView, "field 'mTopicsRecyclerView'");
    // This view backs both a field and a click method, so the error text names both.
    view = finder.findRequiredView(source, R.id.closeDiscussion, "field 'mCloseDiscussion' and method 'closeDiscussions'");
    target.mCloseDiscussion = finder.castView(view, R.id.closeDiscussion, "field 'mCloseDiscussion'");
    // The listener captures the final target, and the debouncing base ignores rapid repeat clicks
    // before it calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDiscussions();
      }
    });
    view = finder.findRequiredView(source, R.id.addTopicButton, "field 'mAddTopic' and method 'addTopic'");
    target.mAddTopic = finder.castView(view, R.id.addTopicButton, "field 'mAddTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTopic();
      }
    });
    view = finder.findRequiredView(source, R.id.discussionLoadingPb, "field 'mDiscussionProgressBar'");
    target.mDiscussionProgressBar = finder.castView(view, R.id.discussionLoadingPb, "field 'mDiscussionProgressBar'");
    view = finder.findRequiredView(source, R.id.discussion_toolbar_logo, "field 'mDiscussionToolbarLogo' and method 'onToolBarLogoClicked'");
    target.mDiscussionToolbarLogo = finder.castView(view, R.id.discussion_toolbar_logo, "field 'mDiscussionToolbarLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarLogoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_topics_view, "field 'mNoTopicsTextView'");
    target.mNoTopicsTextView = finder.castView(view, R.id.tv_no_topics_view, "field 'mNoTopicsTextView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fragment's references are dropped, so it no longer holds the old view tree; the
    // listeners set in bind stay on the views.
    target.mDiscussionToolbar = null;
    target.mTopicsSwipeLayout = null;
    target.mTopicsRecyclerView = null;
    target.mCloseDiscussion = null;
    target.mAddTopic = null;
    target.mDiscussionProgressBar = null;
    target.mDiscussionToolbarLogo = null;
    target.mNoTopicsTextView = null;
  }
}
