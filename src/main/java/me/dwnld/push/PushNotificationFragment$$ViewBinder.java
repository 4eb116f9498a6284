/*
 * Binds the views of a PushNotificationFragment to its fields through ButterKnife's ViewBinder
 * contract. bind looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target. It also attaches a click handler to the new-notification
 * button that calls the fragment's onClickNewNotification. unbind clears the same ten fields. The
 * fragment reaches this binder by calling ButterKnife.bind(this, view) in onCreateView, and it
 * must do so before it reads any of these fields.
 */
package me.dwnld.push;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.dwnld.R;

public class PushNotificationFragment$$ViewBinder<T extends PushNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails when the id is absent from
    // the layout, and its description string names the field in that error.
    View view;
    view = finder.findRequiredView(source, R.id.tv_push_desc, "field 'tvPushDesc'");
    target.tvPushDesc = finder.castView(view, R.id.tv_push_desc, "field 'tvPushDesc'");
    view = finder.findRequiredView(source, R.id.tv_send_push, "field 'tvSendPush'");
    target.tvSendPush = finder.castView(view, R.id.tv_send_push, "field 'tvSendPush'");
    view = finder.findRequiredView(source, R.id.tv_notificationsHeader, "field 'tvNotificationsHeader'");
    target.tvNotificationsHeader = finder.castView(view, R.id.tv_notificationsHeader, "field 'tvNotificationsHeader'");
    view = finder.findRequiredView(source, R.id.tv_notificationsSubHeader, "field 'tvNotificationsSubHeader'");
    target.tvNotificationsSubHeader = finder.castView(view, R.id.tv_notificationsSubHeader, "field 'tvNotificationsSubHeader'");
    // The description names both the field and the click method because this single view serves
    // both. A layout without this button therefore fails the whole bind.
    view = finder.findRequiredView(source, R.id.buttonNewNotif, "field 'newNotificationButton' and method 'onClickNewNotification'");
    target.newNotificationButton = finder.castView(view, R.id.buttonNewNotif, "field 'newNotificationButton'");
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap calls onClickNewNotification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewNotification();
      }
    });
    view = finder.findRequiredView(source, R.id.flipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.flipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, R.id.ll_push, "field 'firstPushHolder'");
    target.firstPushHolder = finder.castView(view, R.id.ll_push, "field 'firstPushHolder'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'pushRecyclerView'");
    target.pushRecyclerView = finder.castView(view, R.id.recyclerView, "field 'pushRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_notif_title_icon, "field 'ivNotificationTitleIcon'");
    target.ivNotificationTitleIcon = finder.castView(view, R.id.iv_notif_title_icon, "field 'ivNotificationTitleIcon'");
    view = finder.findRequiredView(source, R.id.iv_notification_phone, "field 'ivPhoneNotification'");
    target.ivPhoneNotification = finder.castView(view, R.id.iv_notification_phone, "field 'ivPhoneNotification'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listener set in bind stays on the button view
    // itself.
    target.tvPushDesc = null;
    target.tvSendPush = null;
    target.tvNotificationsHeader = null;
    target.tvNotificationsSubHeader = null;
    target.newNotificationButton = null;
    target.viewFlipper = null;
    target.firstPushHolder = null;
    target.pushRecyclerView = null;
    target.ivNotificationTitleIcon = null;
    target.ivPhoneNotification = null;
  }
}
