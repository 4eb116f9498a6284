/*
 * Callback that receives a picked typeface together with a name.
 */
package me.dwnld.fragments.customizeDialog;

import android.graphics.Typeface;

public interface OnFontPickedListener {
	void onFontPicked(Typeface font, String appropriateName);
}
