/*
 * Article block for a video, holding its video URL, an aspect ratio, a position priority and an
 * optional thumbnail URL; getType reports it as block type 5.
 */
package me.dwnld.core.view.article;

import me.dwnld.utils.Utils;

public class VideoBlock extends ArticleBlock {

    private String imageUrl;
    private double aspectRatio;
    private String videoUrl;

    public VideoBlock(String imageUrl, String videoUrl, double aspectRatio, int priority) {
        this.imageUrl = imageUrl;
        this.aspectRatio = aspectRatio;
        this.videoUrl = videoUrl;
        positionPriority = priority;
    }

    public String getImageUrl() {
        // With no thumbnail given, one is derived from the video URL on the first call and stored
        // in imageUrl, so later calls reuse it; if both URLs are null the result is null.
        if (imageUrl == null && videoUrl != null) {
            imageUrl = Utils.getYoutubeVideoThumbnailUrl(videoUrl);
        }

        return imageUrl;
    }

    @Override
    public int getType() {
        return 5;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
