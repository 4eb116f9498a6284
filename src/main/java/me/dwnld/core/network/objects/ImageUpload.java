/*
 * Carries one image URL; BrandingImage nests it under branding_image.
 */
package me.dwnld.core.network.objects;

public class ImageUpload {
    private String image_url;

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }
}
