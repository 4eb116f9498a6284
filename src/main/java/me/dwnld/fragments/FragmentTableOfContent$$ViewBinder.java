/*
 * Looks up each of the fragment's views by resource id in the given source, casts it where the
 * field is a specific widget type, and stores it on the target; five further views get click
 * listeners that call the fragment's handler methods. bind must run after the fragment's layout
 * exists and before any of the fields are used, and unbind undoes only the field assignments.
 */
package me.dwnld.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FragmentTableOfContent$$ViewBinder<T extends me.dwnld.fragments.FragmentTableOfContent> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind throw
   * rather than leave a field null; the quoted text only names the field or method in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = finder.findRequiredView(source, me.dwnld.R.id.progressBar, "field 'mPbContentProgress'");
    // mPbContentProgress and mArticlesLayout are declared as plain View, so they are stored
    // without a cast.
    target.mPbContentProgress = view;

    view = finder.findRequiredView(source, me.dwnld.R.id.iv_publish, "field 'mPublishIcon'");
    target.mPublishIcon = finder.castView(view, me.dwnld.R.id.iv_publish, "field 'mPublishIcon'");

    view = finder.findRequiredView(source, me.dwnld.R.id.progress_publish, "field 'mPbPublishProgress'");
    target.mPbPublishProgress = finder.castView(view, me.dwnld.R.id.progress_publish, "field 'mPbPublishProgress'");

    view = finder.findRequiredView(source, me.dwnld.R.id.iv_blured_image, "field 'mBlurredImage'");
    target.mBlurredImage = finder.castView(view, me.dwnld.R.id.iv_blured_image, "field 'mBlurredImage'");

    view = finder.findRequiredView(source, me.dwnld.R.id.iv_latest_image, "field 'mContentLatestImage'");
    target.mContentLatestImage = finder.castView(view, me.dwnld.R.id.iv_latest_image, "field 'mContentLatestImage'");

    view = finder.findRequiredView(source, me.dwnld.R.id.lv_categories, "field 'mCategoriesListView'");
    target.mCategoriesListView = finder.castView(view, me.dwnld.R.id.lv_categories, "field 'mCategoriesListView'");

    view = finder.findRequiredView(source, me.dwnld.R.id.no_articles_error_layout, "field 'mArticlesLayout'");
    target.mArticlesLayout = view;

    view = finder.findRequiredView(source, me.dwnld.R.id.container_for_lists, "field 'mListsContainer'");
    target.mListsContainer = finder.castView(view, me.dwnld.R.id.container_for_lists, "field 'mListsContainer'");

    view = finder.findRequiredView(source, me.dwnld.R.id.settingsView, "field 'mSettingsView'");
    target.mSettingsView = finder.castView(view, me.dwnld.R.id.settingsView, "field 'mSettingsView'");

    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a rapid double tap runs the handler once; each listener captures target, so the
    // view keeps a reference to the fragment.
    view = finder.findRequiredView(source, me.dwnld.R.id.foreground_shadow, "method 'foregroundShadowOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.foregroundShadowOnClick();
        }
      });

    view = finder.findRequiredView(source, me.dwnld.R.id.ll_publish, "method 'publishOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.publishOnClick();
        }
      });

    view = finder.findRequiredView(source, me.dwnld.R.id.iv_customize, "method 'onCustomizeClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onCustomizeClicked();
        }
      });

    view = finder.findRequiredView(source, me.dwnld.R.id.iv_left_menu, "method 'leftMenuOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.leftMenuOnClick();
        }
      });

    view = finder.findRequiredView(source, me.dwnld.R.id.tvReloadContent, "method 'onReloadContentClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onReloadContentClicked();
        }
      });
  }

  /**
   * Only the nine bound fields are nulled; the click listeners set in bind stay attached to their
   * views and still reference the target.
   */
  @Override public void unbind(T target) {
    target.mPbContentProgress = null;
    target.mPublishIcon = null;
    target.mPbPublishProgress = null;
    target.mBlurredImage = null;
    target.mContentLatestImage = null;
    target.mCategoriesListView = null;
    target.mArticlesLayout = null;
    target.mListsContainer = null;
    target.mSettingsView = null;
  }
}
