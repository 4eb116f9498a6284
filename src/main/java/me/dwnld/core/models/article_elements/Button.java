package me.dwnld.core.models.article_elements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Button block. Every field is marked Expose, so all of them take part even when Gson only handles
 * exposed fields.
 */
public class Button {

    @SerializedName("display_clear")
    @Expose
    private String displayClear;
    @SerializedName("button_type")
    @Expose
    private String buttonType;
    /**
     * A primitive boolean, so a missing key reads as false, never null.
     */
    @SerializedName("is_centered")
    @Expose
    private boolean isCentered;
    /**
     * Fields without SerializedName use the field name itself as the key.
     */
    @Expose
    private String html;
    @Expose
    private String title;
    @Expose
    private String url;
    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("width_percentage")
    @Expose
    private int widthPercentage;
    /**
     * A missing parent order also reads as 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("parent_order")
    @Expose
    private int parentOrder;
    @SerializedName("display_float")
    @Expose
    private String displayFloat;
    @Expose
    private String body;
    @SerializedName("api_version")
    @Expose
    private String apiVersion;

    /**
     * @return The parentOrder
     */
    public int getParentOrder() {
        return parentOrder;
    }

    /**
     * @param parentOrder The parent_order
     */
    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    /**
     * @return The widthPercentage
     */
    public int getWidthPercentage() {
        return widthPercentage;
    }

    /**
     * @param widthPercentage The width_percentage
     */
    public void setWidthPercentage(int widthPercentage) {
        this.widthPercentage = widthPercentage;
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
     * @return The isCentered
     */
    public boolean getIsCentered() {
        return isCentered;
    }

    /**
     * @param isCentered The is_centered
     */
    public void setIsCentered(boolean isCentered) {
        this.isCentered = isCentered;
    }

    /**
     * @return The body
     */
    public String getBody() {
        return body;
    }

    /**
     * @param body The body
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The html
     */
    public String getHtml() {
        return html;
    }

    /**
     * @param html The html
     */
    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * @return The buttonType
     */
    public String getButtonType() {
        return buttonType;
    }

    /**
     * @param buttonType The button_type
     */
    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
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
