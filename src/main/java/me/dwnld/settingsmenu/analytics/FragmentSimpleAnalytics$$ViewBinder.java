/*
 * Looks up the downloads counter text view and its progress view in the inflated layout and stores
 * them in the fragment's fields. findRequiredView fails when an id is absent, and unbind clears
 * both fields so the views are no longer held.
 */
package me.dwnld.settingsmenu.analytics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class FragmentSimpleAnalytics$$ViewBinder<T extends FragmentSimpleAnalytics> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_downloads_counter, "field 'tvDownloadsCounter'");
    target.tvDownloadsCounter = finder.castView(view, R.id.tv_downloads_counter, "field 'tvDownloadsCounter'");
    view = finder.findRequiredView(source, R.id.pw_downloads_counter, "field 'pwDownloadsProgress'");
    target.pwDownloadsProgress = view;
  }

  @Override public void unbind(T target) {
    target.tvDownloadsCounter = null;
    target.pwDownloadsProgress = null;
  }
}
