/*
 * Gson-mapped style for one kind of text, with line height, letter spacing, font size and font
 * name, each read from its snake_case key. Its getters and setters read and write the fields
 * directly, with no conversion or range checks.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

public class TextStyle {


    @SerializedName("line_height_size")
    int lineHeightSize;
    @SerializedName("letter_spacing_size")
    int letterSpacingSize;
    @SerializedName("font_size")
    int  fontSize;
    /**
     * Serialized as "font_name". The capitalized field name only matters inside Java.
     */
    @SerializedName("font_name")
    String FontName;


    public int getLineHeightSize() {
        return lineHeightSize;
    }

    public int getLetterSpacingSize() {
        return letterSpacingSize;
    }

    public String getFontName() {
        return FontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setLineHeightSize(int lineHeightSize) {
        this.lineHeightSize = lineHeightSize;
    }

    public void setLetterSpacingSize(int letterSpacingSize) {
        this.letterSpacingSize = letterSpacingSize;
    }

    public void setFontName(String fontName) {
        FontName = fontName;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
}
