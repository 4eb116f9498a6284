/*
 * Base for dialog fragments that open without a title bar, use the app's dialog animation, can be
 * cancelled by back press or outside touch, and are resized on every onStart to 80 percent of the
 * screen width and 80 percent of its height, or 70 percent of the height when the subclass reports
 * a reduced window. Each lifecycle callback logs under one shared tag together with the subclass's
 * own tag, so the order of transitions can be traced.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public abstract class BaseDialogFragment extends DialogFragment {

    private static final String LIFECYCLE_TAG = "LIFECYCLE_TAG";
    private static final float widthRatio = 0.8f;
    private static final float heightRatio = 0.8f;
    private static final float reducedHeightRatio = 0.7f;

    /**
     * Built from the runtime class, so each subclass logs under its own name.
     */
    public final String TAG;

    public BaseDialogFragment() {
        TAG = Utils.createLogTag(getClass());
    }

    public abstract boolean isReducedWindow();

    /**
     * Example: a 1080 by 1915 pixel screen gives a width of 864 and a height of 1532, or 1340 when
     * reduced, since 1340.5 is truncated by the int cast.
     */
    public void setDialogLayoutParams() {

        float currentHeightRatio = heightRatio;
        if (isReducedWindow()) {
            currentHeightRatio = reducedHeightRatio;
        }

        final int width = (int) (App.getInstance().getScreenWidth() * widthRatio);
        final int height = (int) (App.getInstance().getScreenHeight() * currentHeightRatio);

        getDialog().getWindow().setLayout(width, height);
        // A transparent window background, so only the dialog layout's own drawing shows around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
    }

    //Lifecycle methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.d(LIFECYCLE_TAG, "onCreate " + TAG);

        setCancelable(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DLog.d(LIFECYCLE_TAG, "onCreateDialog " + TAG);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before any content is set, so it is done here,
        // right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Animation_Dialog;
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.d(LIFECYCLE_TAG, "onResume " + TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        DLog.d(LIFECYCLE_TAG, "onPause " + TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DLog.d(LIFECYCLE_TAG, "onDestroyView " + TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLog.d(LIFECYCLE_TAG, "onDestroy " + TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DLog.d(LIFECYCLE_TAG, "onAttach " + TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DLog.d(LIFECYCLE_TAG, "onDetach " + TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DLog.d(LIFECYCLE_TAG, "onViewCreated " + TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
        DLog.d(LIFECYCLE_TAG, "onStart " + TAG);

        // The size is applied in onStart because the dialog exists by then, and again on every
        // restart, so a change in screen size is picked up.
        setDialogLayoutParams();
    }

    @Override
    public void onStop() {
        super.onStop();
        DLog.d(LIFECYCLE_TAG, "onStop " + TAG);
    }

}
