/*
 * Base for the app's fragments: it logs every lifecycle callback under one shared tag, followed by
 * the concrete fragment's own tag, so the order of callbacks across fragments can be read from a
 * single log stream. It also gives subclasses a main-thread Handler, a default back-press answer
 * and a check that the fragment is still attached to an activity.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import me.dwnld.utils.DLog;
import me.dwnld.utils.Utils;

public abstract class BaseFragment extends Fragment implements IBackstackHandler {
    /**
     * Built from getClass(), so it names the concrete subclass, not BaseFragment, and each
     * lifecycle log line appends it after the callback name.
     */
    protected final String TAG = Utils.createLogTag(getClass());
    private static final String LIFECYCLE_TAG = "LIFECYCLE_TAG";
    /**
     * Bound to the main looper, so runnables posted here from any thread run on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLog.d(LIFECYCLE_TAG, "onCreate " + TAG);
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
    }

    @Override
    public void onStop() {
        super.onStop();
        DLog.d(LIFECYCLE_TAG, "onStop " + TAG);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * True only while the fragment is added and still has an activity, so late callbacks can check
     * it before touching getActivity().
     */
    protected boolean isPresent() {
        return isAdded() && getActivity() != null;
    }
}
