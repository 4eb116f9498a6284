/*
 * Wraps a related item, copying its priority at construction and exposing its title, its thumbnail
 * URL as getUrl, and its data path.
 */
package me.dwnld.core.view.article;

import me.dwnld.core.models.article_elements.RelatedItem;

public abstract class RelativeSubBlock<T extends RelatedItem> extends ArticleBlock {

    protected T relativeItem;

    /**
     * The item must be non-null, since its priority is read at once.
     */
    public RelativeSubBlock(T relativeItem) {
        this.relativeItem = relativeItem;
        this.positionPriority = relativeItem.getPositionPriority();
    }

    public String getTitle() {
        return relativeItem.getTitle();
    }

    public String getUrl() {
        return relativeItem.getThumbnailUrl();
    }

    public String getPath() {
        return relativeItem.getDataPath();
    }
}
