/*
 * Groups one TextStyle per text role, such as body, headline and nav title. Body and headline have
 * no @SerializedName, so under Gson's default naming they map to keys matching their field names.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

public class TextStyles {

    TextStyle body;
    @SerializedName("nav_title")
    TextStyle navTitle;
    @SerializedName("subheadline")
    TextStyle subheadline;
    @SerializedName("menu_link")
    TextStyle menuLink;
    TextStyle headline;

    public TextStyle getBody() {
        return body;
    }

    public TextStyle getNavTitle() {
        return navTitle;
    }

    public TextStyle getSubheadline() {
        return subheadline;
    }

    public TextStyle getMenuLink() {
        return menuLink;
    }

    public TextStyle getHeadline() {
        return headline;
    }
}
