/*
 * Adds sound fields to an article view element: type, creator name and link, title, image, page
 * link and streaming link. Each field has a plain getter and setter.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.SerializedName;

import me.dwnld.core.models.ArticleViewElement;

public class AudioElement extends ArticleViewElement {
    @SerializedName("sound_type")
    public String soundType;

    @SerializedName("creator_name")
    public String creatorName;

    @SerializedName("creator_url")
    public String creatorUrl;

    @SerializedName("sound_title")
    public String soundTitle;

    @SerializedName("sound_image")
    public String soundImage;

    @SerializedName("sound_page_url")
    public String soundPageUrl;

    /**
     * All fields are public and are also reachable through the accessors below, so either path
     * reads and writes the same value.
     */
    @SerializedName("sound_streaming_url")
    public String soundStreamingUrl;


    public String getSoundType() {
        return soundType;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorUrl() {
        return creatorUrl;
    }

    public void setCreatorUrl(String creatorUrl) {
        this.creatorUrl = creatorUrl;
    }

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    public String getSoundImage() {
        return soundImage;
    }

    public void setSoundImage(String soundImage) {
        this.soundImage = soundImage;
    }

    public String getSoundPageUrl() {
        return soundPageUrl;
    }

    public void setSoundPageUrl(String soundPageUrl) {
        this.soundPageUrl = soundPageUrl;
    }

    public String getSoundStreamingUrl() {
        return soundStreamingUrl;
    }

    public void setSoundStreamingUrl(String soundStreamingUrl) {
        this.soundStreamingUrl = soundStreamingUrl;
    }

}
