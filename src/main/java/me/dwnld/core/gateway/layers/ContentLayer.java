/*
 * Facade over two content stores that are created with the layer: article fetching goes to
 * ArticleContent, while preview, style and ad display settings are read and saved through one
 * InfoContent. Each method delegates directly with no caching of its own, so every getter reflects
 * whatever InfoContent returns at that moment.
 */
package me.dwnld.core.gateway.layers;

import android.content.Context;

import me.dwnld.core.gateway.content.ArticleContent;
import me.dwnld.core.gateway.content.InfoContent;
import me.dwnld.core.gateway.content.callback.IArticleContent;
import me.dwnld.core.models.AdDisplayOptions;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.models.StyleInfo;

public class ContentLayer {

    private ArticleContent articleContent = new ArticleContent();
    private InfoContent infoContent = new InfoContent();

    public void constructedArticleGet(boolean isOnline, Context context, Article article, IArticleContent.GetConstructedArticleCallback callback) {
        articleContent.constructedArticleGet(isOnline, context, article, callback);
    }

    public PreviewInfo previewInfoGet() {
        return infoContent.getPreviewInfo();
    }

    public StyleInfo styleInfoGet() {
        return infoContent.getStyleInfo();
    }

    public AdDisplayOptions adDisplayOptionsGet() {
        return infoContent.getAdDisplayOptions();
    }

    public void previewInfoUpdate(PreviewInfo previewInfo) {
        infoContent.savePreviewInfo(previewInfo);
    }

    public void styleInfoUpdate(StyleInfo styleInfo) {
        infoContent.saveStyleInfo(styleInfo);
    }

    /**
     * The no-argument update overloads call InfoContent's parameterless save methods instead of
     * passing it a new value.
     */
    public void previewInfoUpdate() {
        infoContent.savePreviewInfo();
    }

    public void styleInfoUpdate() {
        infoContent.saveStyleInfo();
    }

    /**
     * Returns null when no preview info exists; previewInfoGet is called twice, once for the check
     * and once for the read.
     */
    public String userApiIdGet() {
        return previewInfoGet() != null ? previewInfoGet().getUserApiId() : null;
    }

    public void adDisplayOptionsUpdate(AdDisplayOptions adDisplayOptions) {
        infoContent.saveAdOptions(adDisplayOptions);
    }

    public void adDisplayOptionsUpdate() {
        infoContent.saveAdDisplayOptions();
    }
}
