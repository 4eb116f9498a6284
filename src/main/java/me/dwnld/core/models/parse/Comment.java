/*
 * A Parse object of class "Comment" holding one post on a topic: its text, author and article id,
 * plus links to the reply root and the direct parent, which place it in a reply thread. Replies
 * are fetched asynchronously through the "replies" relation. The reply count, top replies,
 * favorite users and flag users have getters only.
 */
package me.dwnld.core.models.parse;

import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseRelation;

import java.util.List;

import me.dwnld.core.network.manager.ParseHelper;

@ParseClassName("Comment")
public class Comment extends DwnldParseObject implements ICommentAndCommentHeader {

    public int getArticleId() {
        return getInt("articleId");
    }

    public Topic getTopic() {
        return (Topic) getParseObject("topic");
    }

    public User getUser() {
        return (User) getParseUser("user");
    }

    public String getText() {
        return getString("text");
    }

    public Comment getReplyRoot() {
        return (Comment) getParseObject("replyRoot");
    }

    public Comment getReplyParent() {
        return (Comment) getParseObject("replyParent");
    }

    public int getReplyCount() {
        return getInt("replyCount");
    }

    /**
     * Returns null when the field was never set.
     */
    public List<Comment> getTopReplies() {
        return getList("topReplies");
    }

    public ParseRelation<User> getFlagUsers() {
        return getRelation("flagUsers");
    }

    public List<User> getFavoriteUsers() {
        return getList("favoriteUsers");
    }

    /**
     * Queries the comments in the "replies" relation, newest first. It passes them to the caller's
     * callback after ParseHelper reorders them.
     */
    public void getRepliesAsync(final FindCallback<Comment> findCallback) {
        ParseRelation<Comment> comments = getRelation("replies");
        ParseQuery<Comment> query = comments.getQuery();
        // Tries the network first and falls back to cached results if the request fails, so an
        // offline caller may still receive an older list.
        query.setCachePolicy(ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<Comment>() {
            @Override
            public void done(List<Comment> list, ParseException e) {
                // The exception is forwarded as-is, so the caller must check e itself. The list
                // reaches the callback only after the reordering step.
                findCallback.done(ParseHelper.getInstance().reorderListByCommentsReply(list), e);
            }
        });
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

    public void setText(String text) {
        put("text", text);
    }

    public void setReplyRoot(Comment replyRoot) {
        put("replyRoot", replyRoot);
    }

    public void setReplyParent(Comment replyParent) {
        put("replyParent", replyParent);
    }
}
