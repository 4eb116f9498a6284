/*
 * Enforces the limit after every edit by trimming the Editable in place and showing a short toast.
 */
package me.dwnld.menus;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import me.dwnld.App;

/**
 * Caps the watched text at maxChars: extra characters are cut off and the message is shown with
 * the limit, e.g. "Comments body Cannot Exceed 1024 characters".
 */
public class MultiTextWatcher implements TextWatcher {

    private final int mMaxChars;
    private final String mMessage;

    public MultiTextWatcher(int maxChars, String message) {
        mMaxChars = maxChars;
        mMessage = message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mMaxChars) {
            // Deleting inside afterTextChanged calls this watcher again. The length then equals
            // the limit, so the second pass does nothing. For example, pasting 1030 characters
            // with a limit of 1024 drops the last 6.
            s.delete(mMaxChars, s.length());
            // Uses the application context, so the toast does not depend on the screen holding the
            // field.
            Toast.makeText(App.getInstance(), mMessage + " " + mMaxChars + " characters", Toast.LENGTH_SHORT).show();
        }
    }
}
