/*
 * Wraps one ImageUpload under a branding_image field for a request body.
 */
package me.dwnld.core.network.objects;

public class BrandingImage {
    private ImageUpload branding_image;

    public void setBrandingImage(ImageUpload branding_image) {
        this.branding_image = branding_image;
    }
}
