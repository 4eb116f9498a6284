/*
 * Groups several ImageBlocks under one priority so they render as a single gallery. Images keep
 * the order in which they were added.
 */
package me.dwnld.core.view.article;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Item with a gallery of article images
 */
public class ImageGalleryBlock extends ArticleBlock implements Serializable {

    List<ImageBlock> imageBlocks = new ArrayList<>();

    public ImageGalleryBlock(int positionPriority) {
        this.positionPriority = positionPriority;
    }
    
    /**
     * Returns the backing list itself, so changes made through it alter the gallery.
     */
    public List<ImageBlock> get() {
        return imageBlocks;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size()-1.
     */
    public ImageBlock get(int position) {
        return imageBlocks.get(position);
    }
    
    public void add(ImageBlock imageBlock) {
        imageBlocks.add(imageBlock);
    }
    
    public int size() {
        return imageBlocks.size();
    }
    
    @Override
    public int getType() {
        return BlockTypes.IMAGE_GALLERY;
    }

}
