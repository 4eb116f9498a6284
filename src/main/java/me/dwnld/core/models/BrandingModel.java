/*
 * Branding image settings held in public Gson-mapped fields; the shadow and corner flags are boxed
 * Booleans, so a missing key leaves them null.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

public class BrandingModel {

    @SerializedName("location")
    public String location;

    @SerializedName("style")
    public String style;

    @SerializedName("apply_shadow")
    public Boolean isWithShadow;

    @SerializedName("apply_corner_radius")
    public Boolean isRoundedCorners;

    @SerializedName("image_url")
    public String imageUrl;
}
