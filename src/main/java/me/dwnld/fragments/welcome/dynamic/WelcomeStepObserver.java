/*
 * Receives the moves made by WelcomeSteps. The first argument is the step entered or returned to,
 * and the second is the step being left.
 */
package me.dwnld.fragments.welcome.dynamic;

import me.dwnld.fragments.welcome.data.WelcomeStep;

public interface WelcomeStepObserver {
    /**
     * previousWelcomeStep is null when the step left was the get-started step.
     */
    void onNextStepSelected(WelcomeStep currentWelcomeStep, WelcomeStep previousWelcomeStep);
    void onPreviousStepSelectedIsGetStarted(WelcomeStep currentWelcomeStep, WelcomeStep previousWelcomeStep);
    void onPreviousStepSelectedIsCustomization(WelcomeStep currentWelcomeStep, WelcomeStep previousWelcomeStep);
    void onGetStartedStepIsPrevious(WelcomeStep previousWelcomeStep);
}
