/*
 * Runs the welcome flow: start prepares the get-started screen and every customization layout,
 * then subscribes an observer to WelcomeSteps. The observer receives step changes, wires the
 * buttons of the new step and plays the matching slide animations. The positive button goes to the
 * next step or, when there is none, calls hideAction.onFinish. The negative button goes back or,
 * when there is no previous step, calls hideAction.onHideNeed to skip. start must run before any
 * button is clicked, because the finish and skip listeners dereference hideAction.
 */
package me.dwnld.fragments.welcome.data;

import android.view.View;

import me.dwnld.R;
import me.dwnld.fragments.welcome.WelcomeAnimationHelper;
import me.dwnld.fragments.welcome.dynamic.WelcomeStepObserver;
import me.dwnld.fragments.welcome.view.WelcomeBoardHideAction;
import me.dwnld.utils.DLog;

/**
 * User need to initialize this object with specific layouts and views and than call {@link #start(WelcomeBoardHideAction)}.
 *
 * All initialised screens will be added to views container and shown one by one.
 * Adding screens will be animated via listener for StepGetStarted and for customization screens after previous appeared.
 */
public class WelcomeBoard {
	private static final String TAG = WelcomeBoard.class.getSimpleName();

	private View rootView;
	private View toolbar;
	private WelcomeSteps welcomeSteps;
	private WelcomeBoardHideAction hideAction;

	private final View.OnClickListener positiveAsNextListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			welcomeSteps.next();
		}
	};

	private final View.OnClickListener positiveAsFinishListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideAction.onFinish();
		}
	};

	private final View.OnClickListener negativeAsSkipListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideAction.onHideNeed();
		}
	};

	private final View.OnClickListener negativeAsBackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			welcomeSteps.previous();
		}
	};

	/**
	 * Button listeners are chosen on every forward move because hasNext and hasPrevious depend on
	 * the current position; on the last step, for example, the positive button becomes the finish
	 * button.
	 */
	private final WelcomeStepObserver welcomeStepObserver = new WelcomeStepObserver() {
		@Override
		public void onNextStepSelected(WelcomeStep currentStep, WelcomeStep previousStep) {
			DLog.i(TAG, "onNextStepSelected: start");
			// addOnRootView adds the step's view to the screens container only when it has no
			// parent, so a step that is revisited is not added twice.
			currentStep
					.withPositiveListener(welcomeSteps.hasNext() ? positiveAsNextListener : positiveAsFinishListener)
					.withNegativeListener(welcomeSteps.hasPrevious() ? negativeAsBackListener : negativeAsSkipListener)
					.addOnRootView(rootView.findViewById(R.id.fl_screens_container));
			DLog.i(TAG, "onNextStepSelected: finish");
			currentStep.showFromRight();
			// A null previousStep is skipped, so that selection only slides the new step in.
			if (previousStep != null) {
				previousStep.hideToLeft();
			}
		}

		@Override
		public void onPreviousStepSelectedIsGetStarted(WelcomeStep currentStep, WelcomeStep previousStep) {
			previousStep.hideToRight();
			currentStep.showFromLeft();
		}

		@Override
		public void onPreviousStepSelectedIsCustomization(WelcomeStep currentStep, WelcomeStep previousStep) {
			previousStep.hideToRight();
			currentStep.showFromLeft();
		}

		// Slides the given step out to the left and brings the shared toolbar in from the right.
		@Override
		public void onGetStartedStepIsPrevious(WelcomeStep currentStep) {
			currentStep.hideToLeft();
			WelcomeAnimationHelper.moveFromRight(toolbar);
		}
	};

	public WelcomeBoard(View rootView, View toolbar, WelcomeSteps welcomeSteps) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.welcomeSteps = welcomeSteps;
	}

	/**
	 * Call this to prepare layouts and start animations
	 */
	public void start(WelcomeBoardHideAction hideAction) {
		// This is stored before any listener is attached, since positiveAsFinishListener and
		// negativeAsSkipListener call it directly.
		this.hideAction = hideAction;
		// Index 0 puts the get-started screen first in drawing order, so customization screens
		// added later draw above it.
		welcomeSteps
				.getStepGetStarted()
				.initLayout(rootView)
				.withPositiveListener(positiveAsNextListener)
				.withNegativeListener(negativeAsSkipListener)
				.addOnRootViewAsFirstChild(rootView);
		welcomeSteps.initLayoutForEachCustomization(rootView);
		// Subscribing comes after layout init because the observer calls withPositiveListener and
		// addOnRootView, which need each step's layout to be inflated.
		welcomeSteps.subscribeOnChanges(welcomeStepObserver);
	}
}
