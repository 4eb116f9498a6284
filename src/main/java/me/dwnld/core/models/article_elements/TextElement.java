package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance showing text to be styled in certain ways.
 */
public class TextElement {

    /**
     * Layout keys display_float, display_clear, width_percentage and is_centered match those in
     * VideoElement and RuleItem.
     */
    @SerializedName("display_float")
    @Expose
    private String displayFloat;
    /**
     * Boxed Boolean, so an absent key stays null rather than false.
     */
    @SerializedName("is_centered")
    @Expose
    private Boolean isCentered;
    @SerializedName("is_heading")
    @Expose
    private Boolean isHeading;
    /**
     * Integer here, while RuleItem reads the same key as a float; fractional JSON values would
     * fail to parse into this field.
     */
    @SerializedName("width_percentage")
    @Expose
    private Integer widthPercentage;
    @SerializedName("api_version")
    @Expose
    private String apiVersion;
    /**
     * No SerializedName, so the JSON key is the field name itself.
     */
    @Expose
    private String alignment;
    @Expose
    private String body;
    @SerializedName("parent_order")
    @Expose
    private Integer parentOrder;
    @SerializedName("display_clear")
    @Expose
    private String displayClear;
    /**
     * Defaults to empty so text without links yields an empty list rather than null.
     */
    @SerializedName("inline_links")
    @Expose
    private List<InlineLink> inlineLinks = new ArrayList<>();

    /**
     * @return The body the raw text
     */
    public String getBody() {
        return body;
    }

    /**
     * @param body the raw text to set
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return The widthPercentage
     */
    public Integer getWidthPercentage() {
        return widthPercentage;
    }

    /**
     * @param widthPercentage The width_percentage
     */
    public void setWidthPercentage(Integer widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    /**
     * @return The alignment
     */
    public String getAlignment() {
        return alignment;
    }

    /**
     * @param alignment The alignment
     */
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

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

    /**
     * @return The displayFloat
     */
    public String getDisplayFloat() {
        return displayFloat;
    }

    /**
     * @param displayFloat The display_float
     */
    public void setDisplayFloat(String displayFloat) {
        this.displayFloat = displayFloat;
    }

    /**
     * @return The displayClear
     */
    public String getDisplayClear() {
        return displayClear;
    }

    /**
     * @param displayClear The display_clear
     */
    public void setDisplayClear(String displayClear) {
        this.displayClear = displayClear;
    }

    /**
     * @return The isHeading
     */
    public Boolean isHeading() {
        // Treats null as false, so callers never receive null even though the type is boxed.
        return isHeading != null && isHeading;
    }

    /**
     * @param isHeading The is_heading
     */
    public void setIsHeading(Boolean isHeading) {
        this.isHeading = isHeading;
    }

    /**
     * @return The isCentered
     */
    public Boolean getIsCentered() {
        // Unlike isHeading, this returns the raw value and can be null.
        return isCentered;
    }

    /**
     * @param isCentered The is_centered
     */
    public void setIsCentered(Boolean isCentered) {
        this.isCentered = isCentered;
    }

    public List<InlineLink> getInlineLinks() {
        return inlineLinks;
    }

    public void setInlineLinks(List<InlineLink> inlineLinks) {
        this.inlineLinks = inlineLinks;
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
