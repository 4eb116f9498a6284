/*
 * Merges web and article related items into one list sorted by each item's priority, and answers
 * position-based queries for a list view.
 */
package me.dwnld.core.view.article;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelatedListBlock extends ArticleBlock {

    private List<RelativeSubBlock> relatedItemsList = new ArrayList<>();

    /**
     * Web items are added before article items, and the stable sort keeps that order among equal
     * priorities.
     */
    public RelatedListBlock(List<RelativeToWebSubBlock> webRelatedItems, List<RelativeToArticleSubBlock> articleRelatedItems) {
        relatedItemsList.addAll(webRelatedItems);
        relatedItemsList.addAll(articleRelatedItems);
        Collections.sort(relatedItemsList);

    }

    public int size() {
        return relatedItemsList.size();
    }

    public String getTitle(int position) {
        return relatedItemsList.get(position).getTitle();
    }

    public String getUrl(int position) {
        return relatedItemsList.get(position).getUrl();
    }

    public String getPath(int position) {
        return relatedItemsList.get(position).getPath();
    }

    /**
     * Check this before calling either casting getter below.
     */
    public boolean isArticle(int position) {
        return relatedItemsList.get(position).getType() == BlockTypes.SubBlock.RELATED_ARTICLE;
    }

    /**
     * Casts the item at this position to a web sub-block, so calling it on an article item throws
     * ClassCastException; getArticleId behaves the same way for web items.
     */
    public String getWebContentUrl(int position) {
        return ((RelativeToWebSubBlock) relatedItemsList.get(position)).getContentUrl();
    }

    public int getArticleId(int position) {
        return ((RelativeToArticleSubBlock) relatedItemsList.get(position)).getArticleId();
    }

    @Override
    public int getType() {
        return BlockTypes.RELATED;
    }


    /**
     * Integer.MAX_VALUE keeps this block last when the builder sorts.
     */
    @Override
    public int getPositionPriority() {
        return PresetPriority.RELATED;
    }
}
