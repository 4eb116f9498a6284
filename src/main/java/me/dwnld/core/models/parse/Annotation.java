/*
 * A Parse object of class "Annotation" that ties a type and reason text to a comment, a topic, a
 * user and an article id. Getters read the stored fields, and setters only change the local object
 * until it is saved.
 */
package me.dwnld.core.models.parse;

import com.parse.ParseClassName;

@ParseClassName("Annotation")
public class Annotation extends DwnldParseObject {

    public String getType() {
        return getString("type");
    }

    public Comment getComment() {
        return (Comment) getParseObject("comment");
    }

    public String getReason() {
        return getString("reason");
    }

    /**
     * Parse's getInt returns 0 when no articleId is stored, so a zero id cannot be told apart from
     * a missing one.
     */
    public int getArticleId() {
        return getInt("articleId");
    }

    public Topic getTopic() {
        return (Topic) getParseObject("topic");
    }

    public User getUser() {
        return (User) getParseUser("user");
    }

    public void setType(String type) {
        put("type", type);
    }

    public void setComment(Comment comment) {
        put("comment", comment);
    }

    public void setReason(String reason) {
        put("reason", reason);
    }

    public void setArticleId(int articleId) {
        put("articleId", articleId);
    }

    public void setTopic(Topic topic) {
        put("topic", topic);
    }

    public void setUser(User user) {
        put("user", user);
    }
}
