/*
 * Request body for sending a push: the message is fixed at construction, while the article id and
 * scheduled time are optional and stay null unless set.
 */
package me.dwnld.core.network.objects.push;

public class PushBody {
    private final String message;
    private String article_id;
    private String scheduled_time;

    public PushBody(String message) {
        this.message = message;
    }

    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }

    /**
     * Stored as given; no parsing or formatting happens here.
     */
    public void setScheduledTime(String scheduled_time) {
        this.scheduled_time = scheduled_time;
    }
}
