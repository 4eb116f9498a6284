/*
 * First welcome screen. It is inflated once from a fixed layout and shown at once with the shared
 * toolbar hidden. Its slides move the toolbar in the opposite direction: the toolbar arrives as
 * this screen leaves and goes as it returns.
 */
package me.dwnld.fragments.welcome.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dwnld.R;
import me.dwnld.fragments.welcome.WelcomeAnimationHelper;

public class WelcomeGetStartedStep extends WelcomeStep {

	@Override
	public void hideToLeft() {
		WelcomeAnimationHelper.moveToLeft(layout);
		WelcomeAnimationHelper.moveFromRight(rlToolbar);
	}

	@Override
	public void showFromRight() {//no action
	}

	@Override
	public void showFromLeft() {
		WelcomeAnimationHelper.moveFromLeft(layout);
		WelcomeAnimationHelper.moveToRight(rlToolbar);
	}

	@Override
	public void hideToRight() {//no action
	}

	@Override
	public WelcomeGetStartedStep initLayout(View containerView) {
		Context context  = containerView.getContext();
		if (layout == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = (ViewGroup) inflater.inflate(R.layout.fragment_dialog_welcome_start, (ViewGroup) containerView.findViewById(R.id.fl_screens_container), false);
		}
		layout.setVisibility(View.VISIBLE);
		// The toolbar starts invisible because only the customization steps use it; hideToLeft
		// brings it in later.
		containerView.findViewById(R.id.rl_welcome_toolbar).setVisibility(View.INVISIBLE);
		rlToolbar = containerView.findViewById(R.id.rl_welcome_toolbar);
		return this;
	}
}
