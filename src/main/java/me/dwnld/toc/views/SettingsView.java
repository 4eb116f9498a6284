/*
 * A control bar holding the left-menu, customize and save-and-continue views, inflated from
 * settings_layout into this LinearLayout and filled by its ViewBinder. Its visibility follows
 * PropertyManager flags. Automated builds hide the bar and skip all fading. Demo builds never
 * touch the save button. Otherwise the save button shows only while StyleInfo reports changes.
 * When initView has created a shake detector, the host must call activityOrFragmentOnResume and
 * activityOrFragmentOnPause to register and unregister it, and each shake toggles the bar.
 */
package me.dwnld.toc.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.AnimationHelper;

public class SettingsView extends LinearLayout implements ShakeListener.OnShakeListener{

    @Bind(R.id.iv_left_menu)    ImageView mLeftMenuButton;
    @Bind(R.id.iv_customize)    ImageView mCustomizeButton;
    @Bind(R.id.ll_publish)      LinearLayout mSaveAndContinueButton;

    private ShakeListener mShakeDetector;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;

    public SettingsView(Context context) {
        super(context);
        initView(context);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // With a non-null root, inflate attaches the layout to this view and returns the root
        // itself, so settingsView below is this SettingsView.
        View settingsView = LayoutInflater.from(context).inflate(R.layout.settings_layout,this);
        // Must run before the tint calls below, which dereference the bound fields.
        ButterKnife.bind(this,settingsView);
        // SRC_ATOP recolors the icon's drawn pixels with holo_blue while keeping their alpha, so
        // transparent areas stay transparent.
        mLeftMenuButton.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP));
        mCustomizeButton.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP));
        PropertyManager propertyManager = PropertyManager.getInstance();
        if(propertyManager.isAutomatedBuild()){
            settingsView.setVisibility(GONE);
        } else if ("client".equalsIgnoreCase("internal")) {
            settingsView.setVisibility(VISIBLE);
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mShakeDetector = new ShakeListener();
            mShakeDetector.setOnShakeListener(this);
        }
        // Sets the save button's starting visibility from the current StyleInfo change state.
        update();
    }

    /**
     * Fades the controls in only while the customize button is not yet VISIBLE, so repeated calls
     * do not restart the animation. The save button joins them only outside demo builds and when a
     * style change is pending.
     */
    public void showControls() {
        PropertyManager propertyManager = PropertyManager.getInstance();
        if(mCustomizeButton.getVisibility() != VISIBLE && !propertyManager.isAutomatedBuild()) {
            if (!propertyManager.isDemo()) {
                if(StyleInfo.hasChanged()) {
                    AnimationHelper.fadeIn(mSaveAndContinueButton);
                }
            }
            AnimationHelper.fadeIn(mCustomizeButton);
            AnimationHelper.fadeIn(mLeftMenuButton);
        }
    }

    /**
     * Unlike showControls, this has no visibility guard, so it fades out on every call except in
     * automated builds. The save button is left alone in demo builds.
     */
    public void hideControls() {
        PropertyManager propertyManager = PropertyManager.getInstance();
        if(!propertyManager.isAutomatedBuild()) {
            AnimationHelper.fadeOut(mCustomizeButton);
            AnimationHelper.fadeOut(mLeftMenuButton);
            if (!propertyManager.isDemo()) {
                AnimationHelper.fadeOut(mSaveAndContinueButton);
            }
        }
    }

    public ImageView getCustomizeButton() {
        return mCustomizeButton;
    }

    public ImageView getLeftMenuButton() {
        return mLeftMenuButton;
    }

    public LinearLayout getSaveAndContinueButton() {
        return mSaveAndContinueButton;
    }

    /**
     * Registers the shake detector for accelerometer events at UI rate. It does nothing when
     * initView obtained no sensor manager, and it must be paired with activityOrFragmentOnPause.
     */
    public void activityOrFragmentOnResume(){
        if(mSensorManager != null){
            mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void activityOrFragmentOnPause(){
        if(mSensorManager != null){
            mSensorManager.unregisterListener(mShakeDetector);
        }
    }

    /**
     * Flips the whole bar between VISIBLE and GONE on each shake. The shake count is ignored.
     */
    @Override
    public void onShake(int count) {
        if(getVisibility() == View.VISIBLE){
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the save button while StyleInfo reports changes and removes it from layout otherwise.
     * Automated and demo builds leave its visibility as it is.
     */
    public void update() {
        PropertyManager propertyManager = PropertyManager.getInstance();
        if(!propertyManager.isAutomatedBuild() && !propertyManager.isDemo()){
            boolean hasChanged = StyleInfo.hasChanged();
            mSaveAndContinueButton.setVisibility(hasChanged ? View.VISIBLE : View.GONE);
        }
    }
}
