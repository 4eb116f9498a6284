/*
 * Binds the date, message and link text views of a notification row to NotificationVH's fields by
 * resource id, and fails if any of them is missing. unbind sets the same three fields back to
 * null.
 */
package me.dwnld.push.notification_list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class NotificationVH$$ViewBinder<T extends NotificationVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_push_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_push_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_Message'");
    target.tv_Message = finder.castView(view, R.id.tv_message, "field 'tv_Message'");
    view = finder.findRequiredView(source, R.id.tv_link, "field 'tv_link'");
    target.tv_link = finder.castView(view, R.id.tv_link, "field 'tv_link'");
  }

  @Override
  public void unbind(T target) {
    target.tv_date = null;
    target.tv_Message = null;
    target.tv_link = null;
  }
}
