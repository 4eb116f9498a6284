package me.dwnld.core;

import android.graphics.Color;

public class UiUtils {

    /**
     * Parses color from hex
     * If parse fails, this method returns black color
     */
    public static int parseColor(String hex) {
        final int defaultColor = 0xff000000;
        StringBuilder result = new StringBuilder(1 + 9);
        result.append("#");

        if (hex.length() == 3) {
            String shortHexColor = String.valueOf(hex.charAt(0)).toUpperCase()
                    + "0" + hex.charAt(1)
                    + "0" + hex.charAt(2)
                    + "0";
            result.append(shortHexColor);
        } else if (hex.length() == 6) {
            result.append(hex);
        } else {
            return defaultColor;
        }

        try {
            return Color.parseColor(result.toString());
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
