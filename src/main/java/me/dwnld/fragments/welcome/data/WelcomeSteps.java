/*
 * Keeps an ordered list of welcome steps and lets callers move forward and back through it,
 * telling one subscribed observer about each move. The first entry is the get-started step. The
 * steps after it are the ones walked through. Steps are appended through the same list iterator
 * that later serves as the navigation cursor. commitSteps then parks that cursor just after the
 * first entry, so the first next() lands on index 1. subscribeOnChanges must be called before
 * next() or previous(), because both call the observer without a null check.
 */
package me.dwnld.fragments.welcome.data;

import android.view.View;

import java.util.LinkedList;
import java.util.ListIterator;

import me.dwnld.fragments.welcome.dynamic.WelcomeStepObserver;

public class WelcomeSteps {
    private LinkedList<WelcomeStep> welcomeSteps;
    /**
     * The cursor sits between two elements: the step before it is the one currently shown, and the
     * step after it is the one next() will move to.
     */
    private ListIterator<WelcomeStep> stepIterator;

    private WelcomeStepObserver welcomeStepObserver;

    public WelcomeSteps() {
        welcomeSteps = new LinkedList<>();
        // ListIterator.add inserts before the cursor and advances past the new element, so
        // successive adds append in call order; changing the list any other way would invalidate
        // this iterator.
        stepIterator = welcomeSteps.listIterator();
    }

    public void subscribeOnChanges(WelcomeStepObserver welcomeStepObserver) {
        this.welcomeStepObserver = welcomeStepObserver;
    }

    /**
     * Same insertion as addStep, so it only ends up at index 0 (where getStepGetStarted reads it)
     * when called before any addStep.
     */
    public WelcomeSteps putGetStarted(WelcomeStep welcomeStep) {
        stepIterator.add(welcomeStep);
        return this;
    }

    public WelcomeStep getStepGetStarted() {
        return welcomeSteps.get(0);
    }

    public WelcomeSteps addStep(WelcomeStep welcomeStep) {
        stepIterator.add(welcomeStep);
        return this;
    }

    public WelcomeSteps commitSteps() {
        // Replacing the iterator discards the building cursor; with an empty list this throws
        // IndexOutOfBoundsException, and with only the get-started step hasNext() is false.
        stepIterator = welcomeSteps.listIterator(1); // skip GetStarted step
        return this;
    }

    public boolean hasNext() {
        return stepIterator.hasNext();
    }

    public boolean hasPrevious() {
        return stepIterator.hasPrevious();
    }

    /**
     * Right after commitSteps the cursor is at 1, so the step left is index 0 and the step entered
     * is index 1. Because previousIndex is 0, the observer gets onGetStartedStepIsPrevious(step 0)
     * followed by onNextStepSelected(step 1, null). The following call reports
     * onNextStepSelected(step 2, step 1).
     */
    public WelcomeStep next() {
        final WelcomeStep welcomeStep;
        if (hasNext()) {
            final WelcomeStep previousWelcomeStep;
            if (hasPrevious()) {
                previousWelcomeStep = welcomeSteps.get(stepIterator.previousIndex());
            } else {
                previousWelcomeStep = welcomeSteps.getFirst();
            }
            welcomeStep = welcomeSteps.get(stepIterator.nextIndex());
            // Read before stepIterator.next() so it describes the step being left, not the one
            // being entered.
            final boolean isCustomizedWelcomeStep = stepIterator.previousIndex() > 0;
            stepIterator.next();

            if (isCustomizedWelcomeStep) {
                welcomeStepObserver.onNextStepSelected(welcomeStep, previousWelcomeStep);
            } else {
                welcomeStepObserver.onGetStartedStepIsPrevious(previousWelcomeStep);
                welcomeStepObserver.onNextStepSelected(welcomeStep, null);
            }
        } else {
            welcomeStep = null;
        }
        return welcomeStep;
    }

    /**
     * From cursor 3, previous() moves the cursor to 2, so currentWelcomeStep is step 2 (the one
     * being left) and previousWelcomeStep is step 1. Because previousIndex 1 is above 0, this
     * reports the customization callback with (step 1, step 2) and returns step 1. Starting again
     * from cursor 2, it reports the get-started callback with (step 0, step 1).
     */
    public WelcomeStep previous() {
        final WelcomeStep welcomeStep;
        if (hasPrevious()) {
            stepIterator.previous();
            final WelcomeStep currentWelcomeStep;
            if (hasNext()) {
                currentWelcomeStep = welcomeSteps.get(stepIterator.nextIndex());
            } else {
                currentWelcomeStep = welcomeSteps.getLast();
            }
            final WelcomeStep previousWelcomeStep;
            if (hasPrevious()) {
                previousWelcomeStep = welcomeSteps.get(stepIterator.previousIndex());
            } else {
                previousWelcomeStep = welcomeSteps.getFirst();
            }
            final boolean isCustomizedWelcomeStep = stepIterator.previousIndex() > 0;
            if (isCustomizedWelcomeStep) {
                welcomeStepObserver.onPreviousStepSelectedIsCustomization(previousWelcomeStep, currentWelcomeStep);
            } else {
                welcomeStepObserver.onPreviousStepSelectedIsGetStarted(previousWelcomeStep, currentWelcomeStep);
            }
            // Returns the step now before the cursor, which is the one moved back to, not the
            // element that stepIterator.previous() returned.
            welcomeStep = previousWelcomeStep;
        } else {
            welcomeStep = null;
        }
        return welcomeStep;
    }

    public void initLayoutForEachCustomization(View contentRoot) {
        // Starts at 1 so the get-started step at index 0 never gets initLayout.
        for (int i = 1; i < welcomeSteps.size(); i++) {
            welcomeSteps.get(i).initLayout(contentRoot);
        }
    }
}
