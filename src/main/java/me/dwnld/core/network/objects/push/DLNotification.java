/*
 * Describes one push notification: its message, the article it points at, a status and a sent time
 * kept as the raw text received. getSentTime turns that text into a DateTime on first use and
 * caches it. compareTo uses that time so that sorting puts the newest notification first.
 */
package me.dwnld.core.network.objects.push;

import java.util.TimeZone;

import me.dwnld.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DLNotification implements Comparable<DLNotification> {

    private String api_id;
    private String message;
    private String sent_time;
    /**
     * Cache for the parsed sent_time; transient, so Java serialization and Gson both skip it and
     * it is rebuilt on demand.
     */
    private transient DateTime sentDateTime;
    private String article_id;
    private String article_title;
    private NotificationStatus status;

    public static enum NotificationStatus {
        SCHEDULED,
        SENT,
        PENDING
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the cached value if present; otherwise parses sent_time with
     * Utils.API_DATE_FORMATTER, shifts it to the device's default zone and stores it, so later
     * calls skip parsing. Returns null when sent_time is null.
     */
    public DateTime getSentTime() {
        DateTime _sentDateTime = null;

        if (sentDateTime != null) {
            _sentDateTime = sentDateTime;
        } else if (sent_time != null) {
            // Lets parse the time
            sentDateTime = Utils.API_DATE_FORMATTER.parseDateTime(sent_time)
                    .withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()));

            _sentDateTime = sentDateTime;
        }

        return _sentDateTime;
    }

    public String getArticleId() {
        return article_id;
    }

    public String getArticleTitle() {
        return article_title;
    }

    public NotificationStatus getStatus() {
        return status;
    }

    public String getApiId() {
        return api_id;
    }

    /**
     * Compares the other notification's time to this one, reversing the natural order; e.g. times
     * 10:00 and 12:00 sort as 12:00 then 10:00. Both need a non-null sent time, as getSentTime
     * returns null without one.
     */
    @Override
    public int compareTo(DLNotification another) {
        return another.getSentTime().compareTo(getSentTime());
    }
}
