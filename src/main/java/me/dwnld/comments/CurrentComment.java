/*
 * Holds one shared Comment in a static field, starting null; each set replaces it for all later
 * getters.
 */
package me.dwnld.comments;

import me.dwnld.core.models.parse.Comment;

public final class CurrentComment {

    private static Comment currentComment;

    public static Comment getCurrentComment() {
        return currentComment;
    }

    public static void setCurrentComment(Comment currentComment) {
        CurrentComment.currentComment = currentComment;
    }
}
