/*
 * View type codes returned by getType, one per block kind.
 */
package me.dwnld.core.view.article;

public interface BlockTypes {

    /**
     * A separate numbering for related sub-blocks. Its values overlap the main codes (0 is also
     * HEAD_IMAGE), so compare them only against sub-block types, as RelatedListBlock.isArticle
     * does.
     */
    public interface SubBlock {
        public static final int RELATED_ARTICLE = 0;
        public static final int RELATED_WEB = 1;
    }

    public static final int HEAD_IMAGE = 0;
    public static final int HEAD_TEXT = 1;
    public static final int TEXT = 2;
    public static final int IMAGE = 3;
    public static final int RELATED = 4;
    public static final int VIDEO = 5;
    public static final int IMAGE_GALLERY = 6;
    public static final int AUDIO = 7;
    public static final int HEAD_IMAGE_WITH_TEXT = 8;
    public static final int BUTTON = 9;
    public static final int RULE= 10;
    
}
