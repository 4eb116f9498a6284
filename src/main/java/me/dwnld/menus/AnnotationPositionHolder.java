/*
 * Holds two int positions and one label: pinnedHeaderPosition starts at 0,
 * recentPopularToggleHeaderPosition defaults to 0 as an unset int field, and the label starts as
 * "Pinned". Each getter and setter reads or writes its field directly, with no range or null
 * checks.
 */
package me.dwnld.menus;

public class AnnotationPositionHolder {

    int pinnedHeaderPosition = 0;
    int recentPopularToggleHeaderPosition;

    String pinnedHeaderPositionText = "Pinned";

    public int getPinnedHeaderPosition() {
        return pinnedHeaderPosition;
    }

    public void setPinnedHeaderPosition(int pinnedHeaderPosition) {
        this.pinnedHeaderPosition = pinnedHeaderPosition;
    }

    public int getRecentPopularToggleHeaderPosition() {
        return recentPopularToggleHeaderPosition;
    }

    public void setRecentPopularToggleHeaderPosition(int recentPopularToggleHeaderPosition) {
        this.recentPopularToggleHeaderPosition = recentPopularToggleHeaderPosition;
    }

    public String getPinnedHeaderPositionText() {
        return pinnedHeaderPositionText;
    }

    public void setPinnedHeaderPositionText(String pinnedHeaderPositionText) {
        this.pinnedHeaderPositionText = pinnedHeaderPositionText;
    }
}
