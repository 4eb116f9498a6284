/*
 * Builds the branding screen, which edits the shared branding-image settings returned by
 * StyleInfo.getBrandingImageInfo(): image, style, position, rounded corners and shadow. Tapping
 * the image asks the host for a photo picker through notifyShowPhotoPicker, and the chosen bitmap
 * can then be pushed in through setBrandingImage. Style and position are chosen from string-array
 * lists in a dialog; the choice is stored lowercased and shown with its first letter capitalized.
 * Each change is written straight into the branding info and reported to the host through
 * notifyUpdateBrandingLogo, with true for style changes and false for every other change.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.models.StyleInfo;

public class CustomizeBrandingScreen extends CustomizeAnimatedScreen{

    /**
     * Kept as a field so setBrandingImage can change the picture after init has assigned it.
     */
    private ImageView ivBrandingImage;

    public CustomizeBrandingScreen(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.branding));
        setIcon(R.drawable.ic_branding);
        ivBrandingImage = (ImageView) mView.findViewById(R.id.iv_branding_image);
        final SwitchCompat roundedCornersSwitch = (SwitchCompat)mView.findViewById(R.id.rounded_corners_switcher);
        final SwitchCompat applyShadowSwitch = (SwitchCompat) mView.findViewById(R.id.apply_shadow_switcher);
        final TextView tvStyle = (TextView) mView.findViewById(R.id.tv_style);
        final TextView tvPosition = (TextView) mView.findViewById(R.id.tv_position);

        ivBrandingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only asks the host to show a picker; the resulting image arrives later through
                // setBrandingImage.
                notifyShowPhotoPicker();
            }
        });

        tvStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(getStyleItems(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The list is read again here, and index i is mapped back to its label, so
                        // both reads must return the entries in the same order.
                        tvStyle.setText(getStyleItems()[i]);
                        // Stores the lowercase form of the label; the restore step at the end of
                        // init capitalizes it again for display.
                        StyleInfo.getBrandingImageInfo().style = tvStyle.getText().toString().toLowerCase();
                        notifyUpdateBrandingLogo(true);
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        tvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(getPositionItems(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tvPosition.setText(getPositionItems()[i]);
                        StyleInfo.getBrandingImageInfo().location = tvPosition.getText().toString().toLowerCase();
                        updateBranding();
                        AnalyticsApp.getInstance().partnerAppCustomize("changed");
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        roundedCornersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                StyleInfo.getBrandingImageInfo().isRoundedCorners = b;
                updateBranding();
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        applyShadowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                StyleInfo.getBrandingImageInfo().isWithShadow = b;
                updateBranding();
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });

        // Without branding info, the image and all four controls keep their layout defaults.
        if(StyleInfo.getBrandingImageInfo() != null){
            if (StyleInfo.getBrandingImageInfo().imageUrl != null) {
                // The image is loaded asynchronously by the image loader; without a URL, the view
                // keeps whatever the layout gives it.
                ImageLoader.getInstance().displayImage(StyleInfo.getBrandingImageInfo().imageUrl, ivBrandingImage);
            }
            // capitalize needs a location and style that are non-null and at least one character
            // long.
            tvPosition.setText(capitalize(StyleInfo.getBrandingImageInfo().location));
            tvStyle.setText(capitalize(StyleInfo.getBrandingImageInfo().style));
            // This runs after the switch listeners are attached, so restoring a value that differs
            // from the switch's current state also writes it back, refreshes the logo and logs a
            // change.
            roundedCornersSwitch.setChecked(StyleInfo.getBrandingImageInfo().isRoundedCorners);
            applyShadowSwitch.setChecked(StyleInfo.getBrandingImageInfo().isWithShadow);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_branding;
    }

    public void setBrandingImage(Bitmap bitmap){
        ivBrandingImage.setImageBitmap(bitmap);
    }

    /**
     * Read fresh from the resources on every call, both when the dialog is built and when a tapped
     * index is resolved.
     */
    public String[] getStyleItems(){
        return mContext.getResources().getStringArray(R.array.branding_styles);
    }

    public String[] getPositionItems(){
        return mContext.getResources().getStringArray(R.array.branding_position);
    }

    /**
     * Upper-cases only the first character, so "top" becomes "Top"; a null or empty string throws.
     */
    private String capitalize(String line)
    {
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }

    /**
     * Used by the position, corner and shadow changes, which all pass false, unlike the style
     * handler, which passes true.
     */
    private void updateBranding(){
        notifyUpdateBrandingLogo(false);
    }
}
