/*
 * Base for a welcome screen that holds its inflated layout and the shared toolbar view. Subclasses
 * inflate in initLayout and supply the four slide animations, and the listener setters return this
 * so calls can be chained.
 */
package me.dwnld.fragments.welcome.data;

import android.view.View;
import android.view.ViewGroup;

import me.dwnld.R;

public abstract class WelcomeStep {
	protected ViewGroup layout;
	protected View rlToolbar;

	public void release() {
	}

	public WelcomeStep withPositiveListener(View.OnClickListener positiveListener) {
		layout
				.findViewById(R.id.btnPositive)
				.setOnClickListener(positiveListener);
		return this;
	}

	public WelcomeStep withNegativeListener(View.OnClickListener negativeListener) {
		layout
				.findViewById(R.id.btnNegative)
				.setOnClickListener(negativeListener);
		return this;
	}

	public void addOnRootView(View rootView) {
		// The parent check means returning to a step does not add its view again; adding a view
		// that already has a parent would throw.
		if (layout.getParent() == null) {
			((ViewGroup) rootView).addView(layout);
		}
		layout.forceLayout();
	}

	public void addOnRootViewAsFirstChild(View rootView) {
		if (layout.getParent() == null) {
			((ViewGroup) rootView).addView(layout, 0);
		}
	}

	public abstract void hideToLeft();

	public abstract void showFromRight();

	public abstract void showFromLeft();

	public abstract void hideToRight();

	public abstract WelcomeStep initLayout(View containerView);
}
