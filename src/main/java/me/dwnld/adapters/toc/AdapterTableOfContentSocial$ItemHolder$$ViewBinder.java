/*
 * Binds the social table-of-contents row holder's fields to views in the row layout, after the
 * parent holder's own binding has run. It then clears those four fields again on unbind. Each
 * lookup is required, so a layout missing any of these ids fails during bind instead of leaving a
 * null field.
 */
package me.dwnld.adapters.toc;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.toc.tocadapters.BaseLockHolder$$ViewBinder;
import me.dwnld.view.AutoLoadTextView;

public class AdapterTableOfContentSocial$ItemHolder$$ViewBinder<T extends AdapterTableOfContentSocial.ItemHolder> extends BaseLockHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'root'");
    target.root = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_title, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the holder stop referencing the row's views once it is unbound.
    target.root = null;
    target.tvName = null;
    target.tvSummary = null;
    target.ivImage = null;
  }
}
