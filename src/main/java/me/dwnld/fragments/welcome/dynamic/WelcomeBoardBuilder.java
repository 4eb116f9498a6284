/*
 * Puts together the welcome board: chained setters store the current layout type and accent color,
 * and build() turns the host dialog and two views into a WelcomeBoard. build() records the dialog
 * as both the fragment host and the CustomizationAction target. It then creates the get-started
 * step and five customization steps in a fixed order and commits them. Each customization step
 * takes its layout, toolbar icon, title and positive-button text from four maps keyed by Step. The
 * setters have to run before build(), since the steps read the stored values while they are being
 * constructed.
 */
package me.dwnld.fragments.welcome.dynamic;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Build;
import android.view.View;

import java.util.HashMap;

import me.dwnld.R;
import me.dwnld.fragments.welcome.data.CustomizationAction;
import me.dwnld.fragments.welcome.data.WelcomeBoard;
import me.dwnld.fragments.welcome.data.WelcomeCustomizationColorsStep;
import me.dwnld.fragments.welcome.data.WelcomeCustomizationFontsStep;
import me.dwnld.fragments.welcome.data.WelcomeCustomizationInfoStep;
import me.dwnld.fragments.welcome.data.WelcomeCustomizationLayoutsStep;
import me.dwnld.fragments.welcome.data.WelcomeCustomizationOverlayInfoStep;
import me.dwnld.fragments.welcome.data.WelcomeGetStartedStep;
import me.dwnld.fragments.welcome.data.WelcomeStep;
import me.dwnld.fragments.welcome.data.WelcomeSteps;
import me.dwnld.fragments.welcome.view.DialogFragmentWelcome;

public class WelcomeBoardBuilder {
    /**
     * Each of the four maps has an entry for every Step that build(Step) receives; GetStarted has
     * none because it is built separately without resources.
     */
    private final HashMap<Step, Integer> titlesResId = new HashMap<Step, Integer>() {{
        put(Step.CustomizationStart, R.string.customization);
        put(Step.Layout, R.string.layout);
        put(Step.Colors, R.string.colors);
        put(Step.Fonts, R.string.fonts);
        put(Step.CustomizationFinish, R.string.customization);
    }};
    private final HashMap<Step, Integer> positiveButtonsTextResId = new HashMap<Step, Integer>() {{
        put(Step.CustomizationStart, R.string.next);
        put(Step.Layout, R.string.next);
        put(Step.Colors, R.string.next);
        put(Step.Fonts, R.string.next);
        // Only the last step's positive button reads as finish; every earlier one reads next.
        put(Step.CustomizationFinish, R.string.finish);
    }};
    private final HashMap<Step, Integer> titleIconsResId = new HashMap<Step, Integer>() {{
        put(Step.CustomizationStart, R.drawable.icon_customization_colors);
        put(Step.Layout, R.drawable.icon_customization_templates);
        put(Step.Colors, R.drawable.ic_color_rings);
        put(Step.Fonts, R.drawable.icon_customization_type);
        put(Step.CustomizationFinish, R.drawable.icon_customization_colors);
    }};
    private final HashMap<Step, Integer> layoutsResId = new HashMap<Step, Integer>() {{
        put(Step.CustomizationStart, R.layout.fragment_dialog_welcome_customization);
        put(Step.Layout, R.layout.fragment_dialog_welcome_layouts);
        put(Step.Colors, R.layout.fragment_dialog_welcome_colors);
        put(Step.Fonts, R.layout.fragment_dialog_welcome_fonts);
        put(Step.CustomizationFinish, R.layout.fragment_dialog_welcome_finish);
    }};

    private DialogFragment dialogFragment;

    /**
     * Stays 0 when withCurrentLayoutType is not called, and accentColor likewise stays 0 without
     * withColors.
     */
    private int currentLayoutType;
    private int accentColor;

    private CustomizationAction customizationAction;

    private enum Step {
        GetStarted, CustomizationStart, Layout, Colors, Fonts, CustomizationFinish
    }

    public WelcomeBoardBuilder() {

    }

    public WelcomeBoardBuilder withCurrentLayoutType(int type) {
        currentLayoutType = type;
        return this;
    }

    public WelcomeBoardBuilder withColors(int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    public WelcomeBoard build(DialogFragmentWelcome parentDialog, View contentRoot, View navBarRoot) {
        // Both fields must be set before the build(Step) calls below, which read them for the
        // fragment manager, the activity and the step callbacks.
        dialogFragment = parentDialog;
        customizationAction = parentDialog;

        // Adding order is navigation order; commitSteps then puts the cursor after the get-started
        // step.
        final WelcomeSteps welcomeSteps = new WelcomeSteps()
                .putGetStarted(buildGetStarted())
                .addStep(build(Step.CustomizationStart))
                .addStep(build(Step.Layout))
                .addStep(build(Step.Colors))
                .addStep(build(Step.Fonts))
                .addStep(build(Step.CustomizationFinish))
                .commitSteps();

        return new WelcomeBoard(contentRoot, navBarRoot, welcomeSteps);
    }

    private WelcomeStep buildGetStarted() {
        return new WelcomeGetStartedStep();
    }

    private WelcomeStep build(WelcomeBoardBuilder.Step welcomeStepName) {
        final FragmentManager fragmentManager;
        // getChildFragmentManager exists from API level 17; earlier devices fall back to the
        // dialog's own fragment manager.
        if (Build.VERSION.SDK_INT >= 17) {
            fragmentManager = dialogFragment.getChildFragmentManager();
        } else {
            fragmentManager = dialogFragment.getFragmentManager();
        }
        final WelcomeCustomizationInfoStep welcomeStep;
        switch (welcomeStepName) {
            case Layout:
                welcomeStep = new WelcomeCustomizationLayoutsStep(customizationAction, fragmentManager, currentLayoutType);
                break;
            case Colors:
                welcomeStep = new WelcomeCustomizationColorsStep(customizationAction, fragmentManager,
                        accentColor);
                break;
            case Fonts:
                welcomeStep = new WelcomeCustomizationFontsStep(customizationAction, fragmentManager);
                break;
            case CustomizationStart:
                welcomeStep = new WelcomeCustomizationOverlayInfoStep(dialogFragment.getActivity());
                break;
            // Of the values passed in here, only CustomizationFinish reaches this branch, and it
            // gets a plain info step.
            default:
                welcomeStep = new WelcomeCustomizationInfoStep();
        }
        return welcomeStep.withLayout(layoutsResId.get(welcomeStepName))
                .withToolbarIcon(titleIconsResId.get(welcomeStepName))
                .withToolbarTitle(titlesResId.get(welcomeStepName))
                .withPositiveButtonText(positiveButtonsTextResId.get(welcomeStepName));
    }
}
