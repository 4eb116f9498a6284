/*
 * Holds one image gallery block read from JSON by Gson, which maps the snake_case keys in the
 * annotations onto its three fields. Callers read or replace them through plain accessors that
 * neither check nor copy anything.
 */
package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryElement {

    @SerializedName("image_gallery_block_elements")
    @Expose
    private List<ImageGalleryBlockElement> imageGalleryBlockElements = new ArrayList<>();
    @SerializedName("api_version")
    @Expose
    private String apiVersion;
    @SerializedName("parent_order")
    @Expose
    private Integer parentOrder;

    /**
     * @return The parentOrder
     */
    public Integer getParentOrder() {
        return parentOrder;
    }

    /**
     * @param parentOrder The parent_order
     */
    public void setParentOrder(Integer parentOrder) {
        this.parentOrder = parentOrder;
    }

    public List<ImageGalleryBlockElement> getImageGalleryBlockElements() {
        // Returns the live list, not a copy, so adding to or removing from it changes this
        // element.
        return imageGalleryBlockElements;
    }

    public void setImageGalleryBlockElements(List<ImageGalleryBlockElement> imageGalleryBlockElements) {
        this.imageGalleryBlockElements = imageGalleryBlockElements;
    }

    /**
     * @return The apiVersion
     */
    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * @param apiVersion The api_version
     */
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

}
