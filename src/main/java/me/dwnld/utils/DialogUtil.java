/*
 * Shows dialogs: a blocking spinner, colour pickers built on two different fragment types, and a
 * font picker. Each public method builds the dialog, wires the caller's listener and shows it
 * through the given fragment manager. The support-library colour picker forwards only a confirmed
 * colour to the listener. A private helper slides a PickerDialog into a container and removes it
 * again, with the same animations, when the dialog reports that it closed.
 */
package me.dwnld.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.dwnld.R;
import me.dwnld.fragments.colorpicker.ColorPickerFragment;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.fragments.customizeDialog.view.FontPicker;
import me.dwnld.fragments.customizeDialog.view.PickerDialog;

import yuku.ambilwarna.AmbiWarnaFragmentHelper;
import yuku.ambilwarna.IAmbilWarnaDialogFragment;
import yuku.ambilwarna.OnAmbilWarnaListener;

public final class DialogUtil {


    /**
     * Show progress dialog with given text
     */
    public static ProgressDialog showProgressDialog(String message, Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        // Not cancelable, so back or outside taps cannot dismiss it; the empty cancel listener has
        // no effect and the caller must dismiss the returned dialog.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Support-library variant: the AmbilWarna dialog starts at initColor and reports through the
     * listener set below.
     */
    public static void showColorPicker(FragmentManager manager, final OnColorPickedListener listener, int initColor) {
        FragmentTransaction ft = manager.beginTransaction();

        IAmbilWarnaDialogFragment dialog = AmbiWarnaFragmentHelper.newSupportInstance(initColor);
        setListenerForColorPicker(dialog, listener);
        // The dialog is shown under the tag color_picker_dialog, using the transaction opened
        // above.
        dialog.show(ft, "color_picker_dialog");
    }

    /**
     * Show color picker dialog
     */
    public static void showColorPicker(final @IdRes int containerResId, final android.app.FragmentManager manager, final OnColorPickedListener onColorPickedListener, final int initColor) {
        // Framework-fragment variant, shown as a dialog tagged with the fragment's simple class
        // name.
        ColorPickerFragment colorPickerFragment = ColorPickerFragment.createInstance(onColorPickedListener, null, initColor);
        colorPickerFragment.show(manager, colorPickerFragment.getClass().getSimpleName());
    }

    /**
     * Show font picker dialog
     */

    public static void showFontPicker(final @IdRes int containerResId, final android.app.FragmentManager manager, OnFontPickedListener onFontPickedListener,
                                      String fontName) {
        FontPicker fontPicker = FontPicker.newInstance(fontName);
        // The listener is attached before show, so it is in place from the first pick.
        fontPicker.setOnFontPickedListener(onFontPickedListener);
        fontPicker.show(manager, fontPicker.getClass().getSimpleName());
    }

    /**
     * Show dialog in the given container with bottom slide animation
     */
    private static void showPickerDialog(@IdRes final int containerResId, final android.app.FragmentManager manager,
                                         final PickerDialog pickerDialog) {
        // The close listener is registered before the add, so closing removes this same fragment
        // with the matching slide-out animation.
        pickerDialog.setOnPickerClosedListener(new PickerDialog.OnPickerClosedListener() {
            @Override
            public void onClose() {
                android.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom,
                        R.animator.slide_in_bottom,
                        R.animator.slide_out_bottom);
                fragmentTransaction.remove(pickerDialog);
                fragmentTransaction.commit();
            }
        });
        android.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The four animators cover enter, exit, and the pop enter and pop exit used when the
        // transaction is reversed from the back stack.
        fragmentTransaction.setCustomAnimations(R.animator.slide_in_bottom, R.animator.slide_out_bottom, R.animator.slide_in_bottom,
                R.animator.slide_out_bottom);
        fragmentTransaction.add(containerResId, pickerDialog);
        fragmentTransaction.commit();
    }


    private static void setListenerForColorPicker(IAmbilWarnaDialogFragment dialog, final OnColorPickedListener listener) {
        dialog.setOnAmbilWarnaListener(new OnAmbilWarnaListener() {

            @Override
            public void onCancel(IAmbilWarnaDialogFragment dialog) {
                DLog.d("OnColorPickedListener", "onCancel()");
            }

            @Override
            public void onOk(IAmbilWarnaDialogFragment dialog, int color) {
                // Only a confirmed colour reaches the caller; a cancel is just logged.
                listener.onColorPicked(color);
                DLog.d("OnColorPickedListener", "onOk(). Color: " + color);
            }
        });
    }
}
