/*
 * Holds what an audio item needs: the constructor copies the image, streaming and page URLs, the
 * creator, the title and the sound type from an AudioElement, and it also keeps the element
 * itself.
 */
package me.dwnld.core.view.article;

import me.dwnld.core.models.article_elements.AudioElement;

/**
 * Item with audio
 */
public class AudioBlock extends ArticleBlock {
    
    private String imageUrl;
    private String soundStreamingUrl;
    private String soundPageUrl;
    private String creatorName;
    private String soundTitle;
    private String soundType;
    private AudioElement audioElement;

    /**
     * Values are read once here, so the copied fields do not follow later changes to the element,
     * while getAudioElement returns the element itself. A null element fails on its first read.
     */
    public AudioBlock(AudioElement audioElement, int positionPriority) {
        this.imageUrl = audioElement.getSoundImage();
        this.soundStreamingUrl = audioElement.getSoundStreamingUrl();
        this.soundPageUrl = audioElement.getSoundPageUrl();
        this.creatorName = audioElement.getCreatorName();
        this.soundTitle = audioElement.getSoundTitle();
        this.soundType = audioElement.soundType;
        this.positionPriority = positionPriority;
        this.audioElement = audioElement;
    }


    @Override
    public int getType() {
        return BlockTypes.AUDIO;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    
     public String getSoundStreamingUrl() {
        return soundStreamingUrl;
    }
    
     public String getSoundPageUrl() {
        return soundPageUrl;
    }
     public String getCreatorName() {
        return creatorName;
    }
     public String getSoundTitle() {
        return soundTitle;
    }
     public String getSoundType() {
        return soundType;
    }

    public AudioElement getAudioElement() {
        return audioElement;
    }

}
