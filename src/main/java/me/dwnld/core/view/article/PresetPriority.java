package me.dwnld.core.view.article;

public interface PresetPriority {
    /**
     * Both values are negative, so header blocks come before body blocks, whose parent order
     * values are assumed not to be negative.
     */
    public static final int HEAD_IMAGE = -5;
    public static final int HEAD_TEXT = -4;

    
    // related view must be the last element on article.
    public static final int RELATED = Integer.MAX_VALUE;
}
