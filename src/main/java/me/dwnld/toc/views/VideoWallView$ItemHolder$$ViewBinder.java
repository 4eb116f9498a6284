/*
 * Binds the video wall holder's title, channel and image views by id and clears them on unbind,
 * with the BaseLockHolder binder running first. A missing id or a view of the wrong type makes
 * binding fail with an error naming the field.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class VideoWallView$ItemHolder$$ViewBinder<T extends VideoWallView.ItemHolder> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
  /**
   * The three fields are bound in the order the layout ids are listed; each lookup fails on its
   * own if its id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
    target.tvChannel = (TextView) finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
    view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvTitle = null;
    target.tvChannel = null;
    target.ivImage = null;
  }
}
