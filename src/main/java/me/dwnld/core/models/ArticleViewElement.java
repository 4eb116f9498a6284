/*
 * Layout hints for one article view element, mapped from JSON through the key constants, with
 * public fields and matching accessors.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

public class ArticleViewElement {

    /**
     * JSON key names used by the annotations below.
     */
    public static final String API_VERSION = "api_version", DISPLAY_CLEAR = "display_clear", IS_CENTERED = "is_centered", PARENT_ORDER = "parent_order", WIDTH_PERCENTAGE = "width_percentage", DISPLAY_FLOAT = "display_float";

    @SerializedName(API_VERSION)
    public String apiVersion;

    @SerializedName(DISPLAY_CLEAR)
    public String displayClear;

    @SerializedName(DISPLAY_FLOAT)
    public String displayFloat;

    /**
     * Primitive fields default to false or 0 when a key is absent, unlike the String fields, which
     * stay null.
     */
    @SerializedName(IS_CENTERED)
    public boolean isCentered;

    @SerializedName(PARENT_ORDER)
    public int parentOrder;

    @SerializedName(WIDTH_PERCENTAGE)
    public int widthPercentage;

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setDisplayClear(String displayClear) {
        this.displayClear = displayClear;
    }

    /**
     * The setter and getter drop the "is" prefix that the field name carries.
     */
    public void setCentered(boolean centered) {
        isCentered = centered;
    }

    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    public void setWidthPercentage(int widthPercentage) {
        this.widthPercentage = widthPercentage;
    }

    public void setDisplayFloat(String displayFloat) {
        this.displayFloat = displayFloat;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getDisplayClear() {
        return displayClear;
    }

    public boolean isCentered() {
        return isCentered;
    }

    public int getParentOrder() {
        return parentOrder;
    }

    public int getWidthPercentage() {
        return widthPercentage;
    }

    public String getDisplayFloat() {
        return displayFloat;
    }
}
