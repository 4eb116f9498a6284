/*
 * Hosts the customization flow in a dialog: it inflates a layout with a toolbar and a screens
 * container and hands both to CustomizationScreens, together with the host activity's
 * ICustomizeCallback. The init and destroy calls on that object are tied to the creation and
 * destruction of this dialog's view. When the dialog is dismissed, the callback, if still
 * attached, is told through onCustomizeDialogClosed.
 */
package me.dwnld.fragments.customizeDialog.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dwnld.ICustomizeCallback;
import me.dwnld.R;
import me.dwnld.fragments.BaseDialogFragment;
import me.dwnld.fragments.customizeDialog.data.CustomizationScreens;

/**
 * Dialog which hosts the customization screens
 */
public class FragmentDialogCustomize extends BaseDialogFragment {

    private CustomizationScreens customizationSteps;
    private ICustomizeCallback mCustomizeCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ICustomizeCallback; otherwise this cast throws
        // ClassCastException at attach time.
        mCustomizeCallback = (ICustomizeCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog holds no activity reference after detaching; onDismiss checks for
        // null because of this.
        mCustomizeCallback = null;
    }

    @Override
    public boolean isReducedWindow() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_welcome_core, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View toolbar = view.findViewById(R.id.rl_welcome_toolbar);
        ViewGroup screensContainer = (ViewGroup) view.findViewById(R.id.fl_screens_container);

        // Fragment.getChildFragmentManager exists in the platform fragments only from API 17
        // (JELLY_BEAN_MR1); older devices fall back to the fragment manager this dialog itself
        // belongs to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            customizationSteps = new CustomizationScreens(getActivity(), mCustomizeCallback, toolbar, screensContainer, getChildFragmentManager(), this);
        } else {
            customizationSteps = new CustomizationScreens(getActivity(), mCustomizeCallback, toolbar, screensContainer, getFragmentManager(), this);
        }

        customizationSteps.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set in onViewCreated, so this relies on the view having been created before it is
        // destroyed.
        customizationSteps.destroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // This runs after onDetach has cleared the callback only if dismissal comes late; the
        // callback may be null here.
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onCustomizeDialogClosed();
        }
    }
}
