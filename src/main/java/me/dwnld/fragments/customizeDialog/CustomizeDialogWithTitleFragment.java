package me.dwnld.fragments.customizeDialog;

import android.content.Context;

/**
 * Provides a title and icon for a dialog header
 */
public interface CustomizeDialogWithTitleFragment {

    /**
     * For dialogs which need to set header's title
     */
    String getTitle(Context activity);

    /**
     * For dialogs which need to set header's icon
     */
    int getIcon(Context activity);
}
