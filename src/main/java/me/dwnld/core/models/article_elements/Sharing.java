/*
 * Carries the text and links used when an article is shared: one string per channel, plus an
 * image, an email subject and both an original and a shortened URL. Gson fills the fields from the
 * snake_case keys named in the annotations. Each getter and setter reads or writes one field with
 * no defaulting, trimming or fallback between channels.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sharing {

    /**
     * Every field is a nullable String, so a key missing from the JSON leaves its field null and
     * callers must handle that.
     */
    @SerializedName("sharing_image_url")
    @Expose
    private String sharingImageUrl;
    @SerializedName("sharing_email_content")
    @Expose
    private String sharingEmailContent;
    @SerializedName("sharing_email_subject")
    @Expose
    private String sharingEmailSubject;
    /**
     * This generic content is never used as a fallback here: getSharingTwitterContent, for
     * example, still returns null when only this field is set.
     */
    @SerializedName("sharing_other_content")
    @Expose
    private String sharingOtherContent;
    /**
     * The JSON key comes from the annotation, so renaming a Java field here leaves parsing
     * unchanged, while editing the annotation string changes the key that is read.
     */
    @SerializedName("sharing_twitter_content")
    @Expose
    private String sharingTwitterContent;
    @SerializedName("sharing_message_content")
    @Expose
    private String sharingMessageContent;
    @SerializedName("sharing_facebook_content")
    @Expose
    private String sharingFacebookContent;
    /**
     * The original and shortened URLs are stored separately, and nothing in this class derives one
     * from the other, so setting one leaves the other as it was.
     */
    @SerializedName("sharing_url_original")
    @Expose
    private String sharingUrlOriginal;
    @SerializedName("sharing_url_shortened")
    @Expose
    private String sharingUrlShortened;

    public String getSharingUrlOriginal() {
        return sharingUrlOriginal;
    }

    public void setSharingUrlOriginal(String sharingUrlOriginal) {
        this.sharingUrlOriginal = sharingUrlOriginal;
    }

    /**
     * May be null even when the original URL is present, because the two come from separate keys.
     */
    public String getSharingUrlShortened() {
        return sharingUrlShortened;
    }

    public void setSharingUrlShortened(String sharingUrlShortened) {
        this.sharingUrlShortened = sharingUrlShortened;
    }

    /**
     * @return The sharingImageUrl
     */
    public String getSharingImageUrl() {
        return sharingImageUrl;
    }

    /**
     * @param sharingImageUrl The sharing_image_url
     */
    public void setSharingImageUrl(String sharingImageUrl) {
        // Stores the reference as given, with no URL checking.
        this.sharingImageUrl = sharingImageUrl;
    }

    /**
     * @return The sharingEmailContent
     */
    public String getSharingEmailContent() {
        return sharingEmailContent;
    }

    /**
     * @param sharingEmailContent The sharing_email_content
     */
    public void setSharingEmailContent(String sharingEmailContent) {
        this.sharingEmailContent = sharingEmailContent;
    }

    /**
     * @return The sharingEmailSubject
     */
    public String getSharingEmailSubject() {
        return sharingEmailSubject;
    }

    /**
     * @param sharingEmailSubject The sharing_email_subject
     */
    public void setSharingEmailSubject(String sharingEmailSubject) {
        this.sharingEmailSubject = sharingEmailSubject;
    }

    /**
     * @return The sharingOtherContent
     */
    public String getSharingOtherContent() {
        return sharingOtherContent;
    }

    /**
     * @param sharingOtherContent The sharing_other_content
     */
    public void setSharingOtherContent(String sharingOtherContent) {
        this.sharingOtherContent = sharingOtherContent;
    }

    /**
     * @return The sharingTwitterContent
     */
    public String getSharingTwitterContent() {
        return sharingTwitterContent;
    }

    /**
     * @param sharingTwitterContent The sharing_twitter_content
     */
    public void setSharingTwitterContent(String sharingTwitterContent) {
        this.sharingTwitterContent = sharingTwitterContent;
    }

    /**
     * @return The sharingMessageContent
     */
    public String getSharingMessageContent() {
        return sharingMessageContent;
    }

    /**
     * @param sharingMessageContent The sharing_message_content
     */
    public void setSharingMessageContent(String sharingMessageContent) {
        this.sharingMessageContent = sharingMessageContent;
    }

    /**
     * @return The sharingFacebookContent
     */
    public String getSharingFacebookContent() {
        return sharingFacebookContent;
    }

    /**
     * @param sharingFacebookContent The sharing_facebook_content
     */
    public void setSharingFacebookContent(String sharingFacebookContent) {
        this.sharingFacebookContent = sharingFacebookContent;
    }

}
