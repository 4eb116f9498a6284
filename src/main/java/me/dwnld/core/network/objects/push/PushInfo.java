/*
 * Push notification quota and history: how many pushes are allowed and remain, whether the limit
 * is lifted, and the notifications already sent.
 */
package me.dwnld.core.network.objects.push;

import java.util.ArrayList;
import java.util.List;

public class PushInfo {

    private List<DLNotification> history;

    private int pushes_allowed;

    private int pushes_remaining;

    private boolean unlimited_push_notifications;

    /**
     * Swaps a null history for an empty list and keeps it, so callers never see null and their
     * additions persist.
     */
    public List<DLNotification> getHistory() {
        if (history == null) {
            history = new ArrayList<>();
        }

        return history;
    }

    public boolean isUnlimited() {
        return unlimited_push_notifications;
    }

    public int getPushesAllowed() {
        return pushes_allowed;
    }

    public int getPushesRemaining() {
        return pushes_remaining;
    }
}
