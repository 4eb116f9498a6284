/*
 * Base fragment that logs every lifecycle callback under one shared tag, saves and restores
 * Icepick state, and asks to be retained across configuration changes. Subclasses supply a layout
 * and an init hook: onCreateView inflates the layout, binds ButterKnife views, then calls the
 * hook, and onDestroyView unbinds them.
 */
package me.dwnld.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import icepick.Icepick;

import me.dwnld.R;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.fragments.IBackstackHandler;
import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public abstract class AbstractBaseFragment extends Fragment implements IBackstackHandler {

    private static final String LIFECYCLE_TAG = "LIFECYCLE_TAG";
    /**
     * Built from the runtime class, so each subclass logs under its own tag.
     */
    protected final String TAG = Utils.createLogTag(getClass());
    /**
     * Runnables posted here run on the main thread, whichever thread posts them.
     */
    public final Handler mFragmentHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DLog.d(LIFECYCLE_TAG, "onSaveInstanceState " + TAG);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass onCreate body continues, so subclass code sees restored fields;
        // on first creation savedInstanceState is null.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // A retained fragment is not recreated on rotation, so onCreate runs once per instance
        // while its views are rebuilt.
        super.setRetainInstance(true);
        DLog.d(LIFECYCLE_TAG, "onCreate " + TAG);
    }

    /**
     * Final, so subclasses cannot skip inflation or binding and customize only through
     * getFragmentLayout and onFragmentInit.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DLog.d(LIFECYCLE_TAG, "onCreateView " + TAG);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(getFragmentLayout(), container, false);
        ButterKnife.bind(this, rootView);
        // Called after binding, so injected views are already set when the hook runs.
        onFragmentInit(rootView, savedInstanceState);
        return rootView;
    }

    public abstract int getFragmentLayout();

    public abstract void onFragmentInit(View root, Bundle savedInstanceState);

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
        // Drops bound view references, since a retained fragment outlives each of its views.
        ButterKnife.unbind(this);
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
    }

    @Override
    public void onStop() {
        super.onStop();
        DLog.d(LIFECYCLE_TAG, "onStop " + TAG);
    }

    @Override
    public boolean onBackPressed() {
        DLog.d(LIFECYCLE_TAG, "onBackPressed " + TAG);
        return false;
    }

    protected boolean isPresent() {
        // True only while attached with a host activity, so callers can guard getActivity use
        // after delayed work.
        return isAdded() && getActivity() != null;
    }

    public boolean isUserLoggedIn() {
        // A user with a null username counts as logged out.
        return ParseHelper.getCurrentUser() != null && ParseHelper.getCurrentUser().getUsername() != null;
    }

    public void setBackArrow () {
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // Gives this drawable its own state, so the color filter does not tint other uses of the
        // same resource.
        upArrow.mutate();
        upArrow.setColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    public void dismissKeyboard () {
        // Needs an attached activity; with no focused view nothing is hidden.
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
