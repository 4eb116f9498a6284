/*
 * Holds one notification row. The constructor binds the row's views and tints their leading icons.
 * update then fills in the message, the formatted sent time and a link label from a
 * DLNotification, and the adapter calls it on each bind.
 */
package me.dwnld.push.notification_list;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.core.network.objects.push.DLNotification;
import me.dwnld.utils.Utils;

class NotificationVH extends RecyclerView.ViewHolder
{
    @Bind(R.id.tv_push_date)
    TextView tv_date;
    @Bind(R.id.tv_message)
    TextView tv_Message;
    @Bind(R.id.tv_link)
    TextView tv_link;

    NotificationVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Index 0 of getCompoundDrawables is the left drawable, so both views need a left drawable
        // in the layout or this line fails. Each icon takes its view's text color so the icon
        // matches the text.
        tv_date.getCompoundDrawables()[0].setColorFilter(
                new PorterDuffColorFilter(tv_date.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP));
        tv_link.getCompoundDrawables()[0].setColorFilter(
                new PorterDuffColorFilter(tv_link.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP));
    }

    void update(DLNotification notification) {
        tv_Message.setText(notification.getMessage());

        String date = Utils.UI_DATE_FORMATTER2.print(notification.getSentTime());
        tv_date.setText(date);

        // TextUtils.isEmpty treats null and an empty string alike, so either shows the home-screen
        // label instead of a blank link.
        if (TextUtils.isEmpty(notification.getArticleTitle())) {
            tv_link.setText(R.string.homescreen);
        } else {
            tv_link.setText(notification.getArticleTitle());
        }
    }
}
