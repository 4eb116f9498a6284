/*
 * Holds the text and icon value shown for one discussion dialog entry, both readable and
 * replaceable through getters and setters.
 */
package me.dwnld.menus;

public class DiscussionDialogItem {

    /**
     * Boxed Integer, so the icon may be null.
     */
    Integer dialogIcon;
    String dialogText;

    /**
     * Text comes first and icon second, the reverse of the field order.
     */
    public DiscussionDialogItem(String dialogText, Integer dialogIcon) {
        this.dialogIcon = dialogIcon;
        this.dialogText = dialogText;
    }

    public Integer getDialogIcon() {
        return dialogIcon;
    }

    public void setDialogIcon(Integer dialogIcon) {
        this.dialogIcon = dialogIcon;
    }

    public String getDialogText() {
        return dialogText;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }
}
