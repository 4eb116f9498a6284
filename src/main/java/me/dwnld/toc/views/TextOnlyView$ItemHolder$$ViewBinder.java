/*
 * Binds the text row holder's title and summary views by id and clears them on unbind, with the
 * BaseLockHolder binder running first. A missing id or a view of the wrong type makes binding fail
 * with an error naming the field.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class TextOnlyView$ItemHolder$$ViewBinder<T extends TextOnlyView.ItemHolder> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = (TextView) finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvTitle = null;
    target.tvSummary = null;
  }
}
