// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.utils.YLabels (not on Central).
// Text colour and size (dp) of the chart's Y-axis labels, as for the X axis.
package com.github.mikephil.charting.utils;

public class YLabels extends XLabels {
}
