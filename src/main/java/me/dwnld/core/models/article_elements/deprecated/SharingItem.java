/*
 * Carries the texts and links for sharing an article: the original and shortened URL, an image
 * URL, an email subject and body, and separate content for Twitter, Facebook, messages and other
 * targets. Each field has one setter and one getter that store and return it unchanged. Nothing
 * here fills a missing value from another, so a getter returns null for any field never set, even
 * when a related one is present, such as the original URL for the shortened one.
 */
package me.dwnld.core.models.article_elements.deprecated;

public class SharingItem {
    /**
     * Key strings spelled exactly like the field names below; the class itself never reads them.
     */
    public static final String SHARING_URL_ORIGINAL = "sharing_url_original";
    public static final String SHARING_URL_SHORTENED = "sharing_url_shortened";
    public static final String SHARING_IMAGE_URL = "sharing_image_url";
    public static final String SHARING_EMAIL_CONTENT = "sharing_email_content";
    public static final String SHARING_EMAIL_SUBJECT = "sharing_email_subject";
    public static final String SHARING_OTHER_CONTENT = "sharing_other_content";
    /**
     * Twitter, message and Facebook content are kept apart from the other content, so each
     * channel's text is set on its own.
     */
    public static final String SHARING_TWITTER_CONTENT = "sharing_twitter_content";
    public static final String SHARING_MESSAGE_CONTENT = "sharing_message_content";
    public static final String SHARING_FACEBOOK_CONTENT = "sharing_facebook_content";





    /**
     * All nine are independent; none is derived from another or checked for format or length.
     */
    private String sharing_url_original;
    private String sharing_url_shortened;
    private String sharing_image_url;
    private String sharing_email_content;
    private String sharing_email_subject;
    private String sharing_other_content;
    private String sharing_twitter_content;
    private String sharing_message_content;
    private String sharing_facebook_content;

    /**
     * Setters accept null and overwrite any earlier value without notice.
     */
    public void setSharing_url_original(String sharing_url_original) {
        this.sharing_url_original = sharing_url_original;
    }

    public void setSharing_url_shortened(String sharing_url_shortened) {
        this.sharing_url_shortened = sharing_url_shortened;
    }

    public void setSharing_image_url(String sharing_image_url) {
        this.sharing_image_url = sharing_image_url;
    }

    public void setSharing_email_content(String sharing_email_content) {
        this.sharing_email_content = sharing_email_content;
    }

    public void setSharing_email_subject(String sharing_email_subject) {
        this.sharing_email_subject = sharing_email_subject;
    }

    public void setSharing_other_content(String sharing_other_content) {
        this.sharing_other_content = sharing_other_content;
    }

    public void setSharing_twitter_content(String sharing_twitter_content) {
        this.sharing_twitter_content = sharing_twitter_content;
    }

    public void setSharing_message_content(String sharing_message_content) {
        this.sharing_message_content = sharing_message_content;
    }

    public void setSharing_facebook_content(String sharing_facebook_content) {
        this.sharing_facebook_content = sharing_facebook_content;
    }

    /**
     * Getters return the stored reference as is, with no fallback between channels.
     */
    public String getSharing_url_original() {
        return sharing_url_original;
    }

    public String getSharing_url_shortened() {
        return sharing_url_shortened;
    }

    public String getSharing_image_url() {
        return sharing_image_url;
    }

    public String getSharing_email_content() {
        return sharing_email_content;
    }

    public String getSharing_email_subject() {
        return sharing_email_subject;
    }

    public String getSharing_other_content() {
        return sharing_other_content;
    }

    public String getSharing_twitter_content() {
        return sharing_twitter_content;
    }

    public String getSharing_message_content() {
        return sharing_message_content;
    }

    public String getSharing_facebook_content() {
        return sharing_facebook_content;
    }
}
