/*
 * A Parse object of class "Topic" describing a discussion tied to an article. It holds a title,
 * body, creator, closed flag, comment count, and lists of favorite and pinned users.
 */
package me.dwnld.core.models.parse;

import com.parse.ParseClassName;

import java.util.ArrayList;
import java.util.List;

@ParseClassName("Topic")
public class Topic extends DwnldParseObject {

    public int getArticleId() {
        return getInt("articleId");
    }

    public int getCommentCount() {
        return getInt("commentCount");
    }

    public List getFavoriteUsers() {
        return getList("favoriteUsers");
    }

    public User getCreator() {
        return (User) getParseObject("creator");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getBody() {
        return getString("body");
    }

    /**
     * Reads false when "closed" was never set, so a new topic counts as open.
     */
    public boolean isClosed() {
        return getBoolean("closed");
    }

    public void setArticleId(int articleId) {
        put("articleId", articleId);
    }

    public void setCreator(User creator) {
        put("creator", creator);
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setBody(String body) {
        put("body", body);
    }

    public void setClosed(boolean closed) {
        put("closed", closed);
    }

    public void setFavoriteUsers(List favoriteUsers) {
        put("favoriteUsers", favoriteUsers);
    }

    /**
     * Unlike getFavoriteUsers, this never returns null. A missing "pinUsers" field yields a new
     * empty list, so callers can iterate over the result directly.
     */
    public List<User> getPinnedUsers(){
        List list = getList("pinUsers");
        return list==null?new ArrayList(0):(List<User>)list;
    }


}
