/*
 * Supplies sent notifications to a RecyclerView. The constructor sorts the given list in place by
 * DLNotification's natural order. Each row is inflated from the notification_row layout into a
 * NotificationVH, and onBindViewHolder hands that holder the item at its position.
 */
package me.dwnld.push.notification_list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import me.dwnld.R;
import me.dwnld.core.network.objects.push.DLNotification;

public class NotificationHistoryAdapter extends RecyclerView.Adapter<NotificationVH>
{
    private final List<DLNotification> notifications;

    public NotificationHistoryAdapter(List<DLNotification> notifications) {
        this.notifications = notifications;
        // Collections.sort reorders the caller's own list, not a copy, so the history held in
        // PushInfo ends up in this order too.
        Collections.sort(this.notifications);
    }

    @Override
    public NotificationVH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new NotificationVH(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationVH holder, int position)
    {
        holder.update(notifications.get(position));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
