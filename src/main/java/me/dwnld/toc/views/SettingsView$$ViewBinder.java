/*
 * Copies the three control views of a SettingsView out of its inflated layout into its fields, and
 * clears them on unbind. bind looks up each id with findRequiredView, then casts it to the field's
 * declared type. The quoted field name travels with each lookup so that a missing or mistyped view
 * is reported by field.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.dwnld.R;

public class SettingsView$$ViewBinder<T extends SettingsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_menu, "field 'mLeftMenuButton'");
    target.mLeftMenuButton = finder.castView(view, R.id.iv_left_menu, "field 'mLeftMenuButton'");
    view = finder.findRequiredView(source, R.id.iv_customize, "field 'mCustomizeButton'");
    target.mCustomizeButton = finder.castView(view, R.id.iv_customize, "field 'mCustomizeButton'");
    view = finder.findRequiredView(source, R.id.ll_publish, "field 'mSaveAndContinueButton'");
    target.mSaveAndContinueButton = finder.castView(view, R.id.ll_publish, "field 'mSaveAndContinueButton'");
  }

  /**
   * Nulls every field bind assigned, so the view no longer holds these child views.
   */
  @Override public void unbind(T target) {
    target.mLeftMenuButton = null;
    target.mCustomizeButton = null;
    target.mSaveAndContinueButton = null;
  }
}
