/*
 * Binds the album tile holder's title, image and container fields to views in the tile layout,
 * after the parent holder's binding has run. It clears them again on unbind. Every lookup is
 * required, so a layout without one of these ids fails during bind.
 */
package me.dwnld.adapters.toc;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.toc.tocadapters.BaseLockRecyclerViewHolder$$ViewBinder;
import me.dwnld.view.AutoLoadTextView;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> extends BaseLockRecyclerViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    // The container is kept as a plain View, so no cast is needed here.
    view = finder.findRequiredView(source, R.id.ll_holder, "field 'container'");
    target.container = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvTitle = null;
    target.ivImage = null;
    target.container = null;
  }
}
