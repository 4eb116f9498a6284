/*
 * Callback that receives a picked color as an int.
 */
package me.dwnld.fragments.customizeDialog;

public interface OnColorPickedListener {
	
	void onColorPicked(int color);
}
