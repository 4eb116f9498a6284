/*
 * Common read contract that related item types, such as WebRelatedItem, implement.
 */
package me.dwnld.core.models.article_elements;

public interface RelatedItem {

    String getTitle();

    String getThumbnailUrl();

    String getDataPath();

    int getPositionPriority();

}
