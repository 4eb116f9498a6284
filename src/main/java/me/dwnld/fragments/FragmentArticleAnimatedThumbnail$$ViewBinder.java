/*
 * Looks up the two views that the thumbnail fragment's layout must contain and stores them in the
 * fragment's fields, then clears those fields again when unbinding.
 */
package me.dwnld.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class FragmentArticleAnimatedThumbnail$$ViewBinder<T extends me.dwnld.fragments.FragmentArticleAnimatedThumbnail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vg_container, "field 'vgContainer'");
    target.vgContainer = finder.castView(view, R.id.vg_container, "field 'vgContainer'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  /**
   * Nulling the fields lets late callbacks in the fragment detect that its view is gone.
   */
  @Override public void unbind(final T target) {
    target.vgContainer = null;
    target.ivImage = null;
  }
}
