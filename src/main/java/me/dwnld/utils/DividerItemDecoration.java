package me.dwnld.utils;

import android.content.Context;

/**
 * Draws the theme's list divider between the items of a list.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
