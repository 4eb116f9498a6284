/*
 * Generated ButterKnife binder that copies the tvTitle view into the screen's mTitleTextView on
 * bind and clears it on unbind.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class CustomizeScreen$$ViewBinder<T extends me.dwnld.fragments.customizeDialog.data.CustomizeScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the inflated layout has no
    // tvTitle view.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tvTitle, "field 'mTitleTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTextView = null;
  }
}
