/*
 * Related sub-block for web content, typed RELATED_WEB, exposing the content URL that
 * RelatedListBlock.getWebContentUrl reads.
 */
package me.dwnld.core.view.article;

import me.dwnld.core.models.article_elements.WebRelatedItem;

public class RelativeToWebSubBlock extends RelativeSubBlock<WebRelatedItem> {


    public RelativeToWebSubBlock(WebRelatedItem webRelatedItem) {
        super(webRelatedItem);
    }

    @Override
    public int getType() {
        return BlockTypes.SubBlock.RELATED_WEB;
    }

    public String getContentUrl() {
        return relativeItem.getContentUrl();
    }

}
