/*
 * Callbacks the welcome customization steps fire when the user picks a layout, accent color,
 * light/dark theme or font set.
 */
package me.dwnld.fragments.welcome.data;

public interface CustomizationAction {
    // Tab layouts
    void onLayoutTypeChanged(int actualLayoutType);
    void onColorPicked(int colorCode);
    void onThemeColorChanged(int actualColorTheme);
    void onFontsChanged(String bodyFont, String headerFont, String subHeaderFont);
}
