/*
 * Models one gallery in an article: setImages takes a list of ImageGalleryElement, copies the
 * first image's float, clear, centering and width percentage onto the block, and appends each
 * image's URL to the list getUrls returns. getImageHeight and getImageWidth also read the first
 * image, so setImages must run before either, or they fail on the null list. The id, API version,
 * data path and order fields are plain values with no checks.
 */
package me.dwnld.core.models.article_elements.deprecated;

import java.util.ArrayList;

import me.dwnld.core.models.ArticleViewElement;
import me.dwnld.utils.DLog;

public class ImageGalleryBlock extends ArticleViewElement {

    /**
     * Key strings kept for callers; nothing in this class reads them.
     */
    public static final String GALLERY_ELEMENTS = "image_gallery_block_elements";
    public static final String ENTITY_ID = "entity_id";
    public static final String API_VERSION = "api_version";
    public static final String DATA_PATH = "data_path";
    public static final String PARENT_ORDER = "parent_order";

    private ArrayList<ImageGalleryElement> images;
    private String entityId;
    private String apiVersion;
    private String dataPath;
    private int parentOrder;
    /**
     * Starts empty and only grows: a second setImages call appends after the URLs of the first.
     */
    ArrayList<String> mUrls = new ArrayList<>();

    public ArrayList<String> getUrls() {
        return mUrls;
    }

    /**
     * Expects a non-empty list; get(0) throws IndexOutOfBoundsException on an empty one.
     */
    public void setImages(ArrayList<ImageGalleryElement> images) {

        // The gallery takes its layout from the first image
        this.setDisplayFloat(images.get(0).getDisplayFloat());
        this.setDisplayClear(images.get(0).getDisplayClear());
        this.setCentered(images.get(0).isCentered());
        this.setWidthPercentage(images.get(0).getWidthPercentage());
        for (ImageGalleryElement element : images) {
            DLog.log("setUrl", "element.getImageUrl() "+element.getImageUrl());
            mUrls.add(element.getImageUrl());
        }
        this.images = images;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    public ArrayList<ImageGalleryElement> getImages() {
        return images;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getDataPath() {
        return dataPath;
    }

    public int getParentOrder() {
        return parentOrder;
    }

    public int getImageHeight() {
        return images.get(0).getImageHeight();
    }
    public int getImageWidth(){
        return images.get(0).getImageWidth();
    }
}
