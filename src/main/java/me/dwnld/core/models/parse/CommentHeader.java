/*
 * A plain in-memory holder for a topic summary: like count, profile image URL, time text, and the
 * topic's creator name, description and title. Unlike Comment, it is not a Parse object. The
 * constructor sets every field, and each field can be changed later through its setter.
 */
package me.dwnld.core.models.parse;

public class CommentHeader implements ICommentAndCommentHeader {
    int numLikes;
    String profileImgUrl;
    /**
     * Kept as ready-made text; nothing here parses or formats a time.
     */
    String timeInfo;
    String topicCreatorName;
    String topicDescription;
    String topicTitle;

    /**
     * Stores each argument as given with no checks, so nulls and negative counts pass through
     * unchanged.
     */
    public CommentHeader(int numLikes, String profileImgUrl, String timeInfo, String topicCreatorName, String topicDescription, String topicTitle) {
        this.numLikes = numLikes;
        this.profileImgUrl = profileImgUrl;
        this.timeInfo = timeInfo;
        this.topicCreatorName = topicCreatorName;
        this.topicDescription = topicDescription;
        this.topicTitle = topicTitle;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public String getTopicCreatorName() {
        return topicCreatorName;
    }

    public void setTopicCreatorName(String topicCreatorName) {
        this.topicCreatorName = topicCreatorName;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public void setTopicDescription(String topicDescription) {
        this.topicDescription = topicDescription;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
