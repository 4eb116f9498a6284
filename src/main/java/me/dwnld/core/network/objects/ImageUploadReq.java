/*
 * Image upload request body: nests a BrandingImage under an app field.
 */
package me.dwnld.core.network.objects;

public class ImageUploadReq {
    private BrandingImage app;

    public void setBrandingImage(BrandingImage app) {
        this.app = app;
    }
}
