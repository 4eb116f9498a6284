/*
 * Gives every activity a TAG holding the simple name of its runtime class, plus helpers that hide
 * or show the soft keyboard for an EditText.
 */
package me.dwnld;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Common base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * getClass() returns the subclass, so ActivityWebView logs under "ActivityWebView".
     */
    protected final String TAG = getClass().getSimpleName();

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard(EditText editText) {
        // Focus comes first, because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
