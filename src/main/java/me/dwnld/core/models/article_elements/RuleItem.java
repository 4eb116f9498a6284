/*
 * Read-only layout data for a rule item. With no setters and no constructor, the fields keep their
 * defaults unless set by reflection, for example by a JSON parser matching these snake_case names.
 */
package me.dwnld.core.models.article_elements;

public class RuleItem {

    private int parent_order;
    /**
     * Primitive, so an absent value reads as 0, not null.
     */
    private float width_percentage;
    private String display_float;
    private String display_clear;
    private boolean is_centered;
    private String background_color;
    private String api_version;

    public int getParentOrder() {
        return parent_order;
    }

    public float getWidthPercentage() {
        return width_percentage;
    }

    public String getDisplayFloat() {
        return display_float;
    }

    public String getDisplayClear() {
        return display_clear;
    }

    public boolean isCentered() {
        return is_centered;
    }

    public String getBackgroundColor() {
        return background_color;
    }

    public String getApiVersion() {
        return api_version;
    }
}
