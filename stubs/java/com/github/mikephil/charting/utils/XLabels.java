// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.utils.XLabels (not on Central).
// Text colour and size (dp) of the chart's X-axis labels.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class XLabels {
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
