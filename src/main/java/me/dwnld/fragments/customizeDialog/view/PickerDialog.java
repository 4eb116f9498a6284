/*
 * Base screen for pickers: a NavFragment that holds at most one OnPickerClosedListener, set
 * through the setter, and lets subclasses report closing through notifyPickerClose.
 */
package me.dwnld.fragments.customizeDialog.view;

import me.dwnld.fragments.NavFragment;

public class PickerDialog extends NavFragment {

    /**
     * -----------------------------------------------------------------------------------------------------------
     * OnPickerClosedListener
     * ------------------------------------------------------------------------------------------------------------
     */

    public interface OnPickerClosedListener {
        void onClose();
    }

    private OnPickerClosedListener mOnPickerClosedListener;

    /**
     * For subclasses to call when the picker closes; does nothing when no listener has been set.
     */
    protected void notifyPickerClose() {
        if (mOnPickerClosedListener != null) {
            mOnPickerClosedListener.onClose();
        }
    }

    /**
     * -----------------------------------------------------------------------------------------------------------
     * Setters
     * ------------------------------------------------------------------------------------------------------------
     */

    public void setOnPickerClosedListener(OnPickerClosedListener onPickerClosedListener) {
        // Replaces any earlier listener; passing null turns notification off.
        mOnPickerClosedListener = onPickerClosedListener;
    }
}
