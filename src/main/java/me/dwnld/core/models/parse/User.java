/*
 * A Parse user of the built-in "_User" class, extended with a partner id, moderator flag,
 * nickname, photo URL, linked social ids and per-kind notification settings. Each accessor reads
 * or puts one named field, and changes stay local until the user is saved.
 */
package me.dwnld.core.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseUser;

@ParseClassName("_User")
public class User extends ParseUser {

    /**
     * User extends ParseUser rather than DwnldParseObject, so the partner id accessors and the
     * objectId-based equals are repeated here.
     */
    public String getPartnerApiId() {
        return getString("partnerApiId");
    }

    public void setPartnerApiId(String partnerApiId) {
        put("partnerApiId", partnerApiId);
    }

    /**
     * Parse's getBoolean yields false for a missing field, so an account without this field is not
     * a moderator.
     */
    public boolean getModerator() {
        return getBoolean("moderator");
    }

    public String getNickname() {
        return getString("nickname");
    }

    public String getProfilePhotoURL() {
        return getString("profilePhotoURL");
    }

    /**
     * These flags are stored as "disabled". The default false from an unset field therefore means
     * notifications of that kind stay on.
     */
    public boolean getReplyNotificationsDisabled() {
        return getBoolean("replyNotificationsDisabled");
    }

    public boolean getFavoriteNotificationsDisabled() {
        return getBoolean("favoriteNotificationsDisabled");
    }

    public boolean getTopicPostNotificationsDisabled() {
        return getBoolean("topicPostNotificationsDisabled");
    }

    public void setTopicPostNotificationsDisabled(boolean topicPostNotificationsDisabled) {
        put("topicPostNotificationsDisabled", topicPostNotificationsDisabled);
    }

    public boolean getTopicFavoriteNotificationsDisabled(){
        return getBoolean("topicFavoriteNotificationsDisabled");
    }

    /**
     * getLong yields 0 when the id was never stored, so an unset id reads as 0.
     */
    public long getFacebookID() {
        return getLong("facebookID");
    }

    public long getTwitterID() {
        return getLong("twitterID");
    }

    public String getTwitterScreenName() {
        return getString("twitterScreenName");
    }

    public void setModerator(boolean moderator) {
        put("moderator", moderator);
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public void setProfilePhotoURL(String profilePhotoURL) {
        put("profilePhotoURL", profilePhotoURL);
    }

    public void setReplyNotificationsDisabled(boolean replyNotificationsDisabled) {
        put("replyNotificationsDisabled", replyNotificationsDisabled);
    }

    public void setFavoriteNotificationsDisabled(boolean favoriteNotificationsDisabled) {
        put("favoriteNotificationsDisabled", favoriteNotificationsDisabled);
    }


    public void setFacebookID(long facebookID) {
        put("facebookID", facebookID);
    }

    public void setTwitterID(long twitterID) {
        put("twitterID", twitterID);
    }

    public void setTwitterScreenName(String twitterScreenName) {
        put("twitterScreenName", twitterScreenName);
    }
    
    /**
     * Unlike the "disabled" flags above, these are opt-in: an unset field reads false, which means
     * off.
     */
    public boolean getNotifyAllComments() {
        return getBoolean("notifyAllComments");
    }

    public void setNotifyAllComments(boolean state) {
        put("notifyAllComments", state);
    }

    public boolean getNotifyFlaggedComments() {
        return getBoolean("notifyFlaggedComments");
    }

    public void setNotifyFlaggedComments(boolean state) {
        put("notifyFlaggedComments", state);
    }

    public boolean getNotifyAllTopics() {
        return getBoolean("notifyAllTopics");
    }

    public void setNotifyAllTopics(boolean state) {
        put("notifyAllTopics", state);
    }

    public boolean getNotifyFlaggedTopics() {
        return getBoolean("notifyFlaggedTopics");
    }

    public void setNotifyFlaggedTopics(boolean state) {
        put("notifyFlaggedTopics", state);
    }


    /**
     * Comparator that helps to compare two User by objectId
     *
     * @param o object for comparison
     * @return true if object ids are equals, false if not
     */
    public boolean equals(Object o) {
        // Equal only when the other object is a ParseUser with the same non-null objectId. A user
        // that has not been saved has no objectId, so it is unequal to every object, itself
        // included.
        return o instanceof ParseUser
                && getObjectId() != null
                && getObjectId().equals(((ParseUser) o).getObjectId());
    }

    public void setTopicFavoriteNotificationsDisabled(boolean disabled){
        put("topicFavoriteNotificationsDisabled", disabled);
    }
}
