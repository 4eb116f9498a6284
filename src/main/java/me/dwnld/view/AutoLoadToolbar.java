/*
 * Toolbar subclass whose three constructors only pass their arguments to Toolbar. Calling
 * initToolbarProperties has no effect, since its body is empty.
 */
package me.dwnld.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * Custom Toolbar for style related properties
 */

public class AutoLoadToolbar extends Toolbar {

    public AutoLoadToolbar(Context context) {
        super(context);
    }

    public AutoLoadToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initToolbarProperties(){

    }
}
