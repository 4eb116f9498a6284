// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.data.Entry (not on Central).
// One value at an x index of the chart's x labels.
package com.github.mikephil.charting.data;

public class Entry {
    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
