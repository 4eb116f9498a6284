/*
 * Related sub-block for another article, typed RELATED_ARTICLE, exposing that article's id for
 * RelatedListBlock.getArticleId to read.
 */
package me.dwnld.core.view.article;

import me.dwnld.core.models.article_elements.ArticleRelatedItem;

public class RelativeToArticleSubBlock extends RelativeSubBlock<ArticleRelatedItem> {


    public RelativeToArticleSubBlock(ArticleRelatedItem articleRelatedItem) {
        super(articleRelatedItem);
    }

    @Override
    public int getType() {
        return BlockTypes.SubBlock.RELATED_ARTICLE;
    }

    public int getArticleId() {
        return relativeItem.getArticleId();
    }

}
