/*
 * Dialog that hosts the welcome board and applies the customization choices its steps report. On
 * attach it requires the activity to implement ICustomizeCallback. On view creation it builds the
 * board from the saved layout type and accent color, starts it, and logs a presented event. Each
 * choice is saved through StyleInfo or Gateway's style info, and the activity is then asked to
 * refresh its TOC layout or menu. onHideNeed and onFinish both tell the activity to close the
 * customize dialog and then dismiss. Whenever onDismiss runs, the dialog is recorded as shown for
 * the current partner API id.
 */
package me.dwnld.fragments.welcome.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dwnld.ICustomizeCallback;
import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.BaseDialogFragment;
import me.dwnld.fragments.welcome.data.CustomizationAction;
import me.dwnld.fragments.welcome.data.WelcomeBoard;
import me.dwnld.fragments.welcome.dynamic.WelcomeBoardBuilder;
import me.dwnld.utils.DLog;

public class DialogFragmentWelcome extends BaseDialogFragment
        implements WelcomeBoardHideAction, CustomizationAction {

    private static final String TAG = DialogFragmentWelcome.class.getSimpleName();

    private View toolbar;

    /**
     * Holds the host activity from onAttach until onDetach and is null outside that window.
     */
    private ICustomizeCallback mICustomizeCallback;
    private WelcomeBoard welcomeBoard;

    public static DialogFragmentWelcome newInstance() {
        DialogFragmentWelcome fragment = new DialogFragmentWelcome();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mICustomizeCallback = (ICustomizeCallback) activity;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity, so a host missing the interface fails
            // at attach time rather than at the first callback.
            throw new ClassCastException(activity.toString()
                    + " must implement ICustomizeCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_dialog_welcome_core, container, false);
        toolbar = view.findViewById(R.id.rl_welcome_toolbar);
        // Built only after the toolbar is found, because the board receives it as its nav bar
        // root; passing this makes the dialog both step host and customization target.
        welcomeBoard = new WelcomeBoardBuilder()
                .withCurrentLayoutType(StyleInfo.getTOCLayoutType(getActivity()))
                .withColors(Gateway.content().styleInfoGet().getAccentColor(getActivity(), "accent color"))
                .build(this, view, toolbar);
        welcomeBoard.start(this);

        AnalyticsApp.getInstance().partnerAppWizardAction("presented");
        return view;
    }

    @Override
    public void onHideNeed() {
        mICustomizeCallback.closeCustomizeDialog();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on any dismissal, including back or outside touches, not only after onFinish.
        PropertyManager.getInstance().setWelcomeDialogShowed(
                Gateway.content().previewInfoGet().getPartnerApiId());
    }

    @Override
    public void onFinish() {
        mICustomizeCallback.closeCustomizeDialog();
        dismiss();
        DLog.e(TAG, "Welcome finished without implementation!");
        AnalyticsApp.getInstance().partnerAppWizardAction("completed");
    }

    @Override
    public void onLayoutTypeChanged(int position) {
        StyleInfo.saveTOCLayoutType(position, getActivity().getApplicationContext());
        mICustomizeCallback.onUpdateTocLayout(position);
    }

    @Override
    public void onThemeColorChanged(int themeType) {
        StyleInfo.saveColorTheme(themeType);
        mICustomizeCallback.onUpdateMenu();
        // Every refresh that does not come from a layout choice passes -1 here.
        mICustomizeCallback.onUpdateTocLayout(-1);
    }

    @Override
    public void onColorPicked(int color) {
        // One picked color drives the accent, nav bar background, menu highlight and link colors,
        // and the nav bar title and button color is then derived from it.
        Gateway.content().styleInfoGet().saveAccentColor(getActivity(), color, "accent color");
        StyleInfo.saveNavBarBGColor(color);
        StyleInfo.saveMenuHighLightColor(color);
        StyleInfo.saveArticleLinkColor(color);
        updateNavBarTitleButtonColor(color);
        mICustomizeCallback.onUpdateTocLayout(-1);
        mICustomizeCallback.onUpdateMenu();
    }

    @Override
    public void onFontsChanged(String bodyFontName, String headLineFontName, String subHeadLineFontName) {
        // Writes straight into the shared text styles and refreshes only the TOC layout, not the
        // menu.
        Gateway.content().styleInfoGet().getTextStyles().getSubheadline().setFontName(bodyFontName);
        Gateway.content().styleInfoGet().getTextStyles().getHeadline().setFontName(headLineFontName);
        Gateway.content().styleInfoGet().getTextStyles().getBody().setFontName(subHeadLineFontName);
        mICustomizeCallback.onUpdateTocLayout(-1);
    }

    private void updateNavBarTitleButtonColor(int color) {
        final double threshold = 0.5; // {0.0, 1.0}
        // Weighted brightness over 0..255 channels, inverted: pure blue gives 1 - 0.114 = 0.886,
        // which yields white, while yellow gives 1 - 0.886 = 0.114, which yields black.
        final double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        // light backgrounds get black text and buttons, dark ones white
        final int resultColor = darkness < threshold ? Color.BLACK : Color.WHITE;
        StyleInfo.saveNavBarTitleColor(resultColor);
        StyleInfo.saveNavBarButtonColor(resultColor);
    }

    @Override
    public boolean isReducedWindow() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference releases the activity once the fragment detaches.
        if (null != mICustomizeCallback) {
            mICustomizeCallback = null;
        }
    }
}
