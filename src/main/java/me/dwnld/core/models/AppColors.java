/*
 * Theme colors stored as hex strings under JSON keys, with int accessors that convert through
 * Android's Color class. setColor keeps only the low 24 bits and formats them as six uppercase hex
 * digits, and parseColor prepends "#" before parsing, so int values round-trip through a six-digit
 * form that carries no alpha. Some colors are exposed only as raw strings and others only as ints;
 * the category label is exposed both ways.
 */
package me.dwnld.core.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class AppColors {

    /**
     * Any field read through parseColor must hold bare hex digits with no leading "#", because one
     * is added during parsing and a doubled "#" fails to parse.
     */
    @SerializedName("background")
    String background;
    @SerializedName("background_secondary")
    String backgroundSecondary;
    @SerializedName("foreground")
    String foreground;
    @SerializedName("foreground_secondary")
    String foregroundSecondary;
    @SerializedName("separator")
    String separator;
    @SerializedName("category_label")
    String categoryLabel;
    @SerializedName("nav_bar")
    String navBar;
    @SerializedName("nav_title")
    String navTitle;
    @SerializedName("nav_button")
    String navButton;
    @SerializedName("menu_highlight")
    String menuHighlight;
    @SerializedName("menu_background")
    String menuBackground;
    @SerializedName("menu_foreground")
    String menuForeground;
    @SerializedName("article_link")
    String articleLink;

    public String getBackgroundSecondary() {
        return backgroundSecondary;
    }

    public String getForeground() {
        return foreground;
    }

    public String getBackground() {
        return background;
    }

    public String getForegroundSecondary() {
        return foregroundSecondary;
    }

    public String getSeparator() {
        return separator;
    }

    public String getCategoryLabel() {
        return categoryLabel;
    }

    /**
     * The nav and menu colors are written and read only as ints, so a setter followed by a getter
     * returns the color with its alpha forced to 0xFF.
     */
    public int getNavTitleColor() {
        return parseColor(navTitle);
    }

    public int getNavButtonColor() {
        return parseColor(navButton);
    }

    public int getNavBarColor() {
        return parseColor(navBar);
    }

    public void setNavTitle(int navTitle) {
        this.navTitle = setColor(navTitle);
    }

    public void setNavBar(int navBar) {
        this.navBar = setColor(navBar);
    }

    public void setNavButton(int navButton) {
        this.navButton = setColor(navButton);
    }

    public int getMenuHighlightColor() {
        return parseColor(menuHighlight);
    }

    public int getMenuBackgroundColor() {
        return parseColor(menuBackground);
    }

    public int getMenuForegroundColor() {
        return parseColor(menuForeground);
    }

    public void setMenuForegroundColor(int menuForeground) {
        this.menuForeground = setColor(menuForeground);
    }

    public void setMenuBackgroundColor(int menuBackground) {
        this.menuBackground = setColor(menuBackground);
    }

    public void setMenuHighlightColor(int menuHighlight) {
        this.menuHighlight = setColor(menuHighlight);
    }

    public int getArticleLinkColor() {
        return parseColor(articleLink);
    }

    public void setArticleLinkColor(int articleLink) {
        this.articleLink = setColor(articleLink);
    }

    public void setBackgroundSecondary(String backgroundSecondary) {
        this.backgroundSecondary = backgroundSecondary;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setForegroundSecondary(String foregroundSecondary) {
        this.foregroundSecondary = foregroundSecondary;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setCategoryLabel(String categoryLabel) {
        this.categoryLabel = categoryLabel;
    }

    public void setCategoryLabelColor(int categoryLabelColor) {
        this.categoryLabel = setColor(categoryLabelColor);
    }

    /**
     * Performs the same conversion as parseColor, written inline; a null label becomes "#null" and
     * throws.
     */
    public int getCategoryLabelColor() {
        return Color.parseColor("#" + categoryLabel);
    }

    /**
     * Masks off the alpha: 0x80336699 & 0xFFFFFF is 0x336699, which is formatted as "336699".
     * Small values are zero-padded, so 0xFF becomes "0000FF".
     */
    public static String setColor(int color) {
        return String.format("%06X", (0xFFFFFF & color));
    }

    /**
     * A six-digit string parses as fully opaque, so "336699" gives 0xFF336699, while an
     * eight-digit string keeps its own alpha. Null or non-hex input makes Color.parseColor throw
     * an IllegalArgumentException.
     */
    public static int parseColor(final String color) {
        return Color.parseColor("#" + color);
    }
}
