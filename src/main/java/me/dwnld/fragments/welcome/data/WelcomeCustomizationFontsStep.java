/*
 * Customization step that shows font sets in a ViewPager with a circle indicator, and reports the
 * body, headline and subheadline fonts of the selected page through CustomizationAction.
 */
package me.dwnld.fragments.welcome.data;

import android.app.FragmentManager;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

import me.dwnld.R;
import me.dwnld.adapters.customize.FontsAdapter;

public class WelcomeCustomizationFontsStep extends WelcomeCustomizationInfoStep {
	CustomizationAction customizationAction;
	FragmentManager fragmentManager;

	public WelcomeCustomizationFontsStep(CustomizationAction customizationAction, FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		this.customizationAction = customizationAction;
	}

	@Override
	public WelcomeCustomizationFontsStep initLayout(View rootView) {
		super.initLayout(rootView);
		final ViewPager viewPager = (ViewPager) layout.findViewById(R.id.vp_fonts);
		final FontsAdapter adapter = new FontsAdapter(fragmentManager);
		// Keeps two pages on each side of the current page alive, so swiping between nearby font
		// previews does not recreate them.
		viewPager.setOffscreenPageLimit(2);
		CirclePageIndicator pageIndicator = (CirclePageIndicator) layout.findViewById(R.id.indicator);
		pageIndicator.setFillColor(Color.GRAY);
		pageIndicator.setStrokeColor(Color.GRAY);
		// The listener is registered on the indicator rather than the pager; once setViewPager
		// binds the two, the indicator forwards the pager's page changes.
		pageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				// The report runs 250 ms after a selection; setAdapter does not fire
				// onPageSelected, so the first page's fonts are reported only after the user pages
				// away and back.
				viewPager.postDelayed(new Runnable() {
					@Override
					public void run() {
						FontsAdapter.FontsParameters fontParams = adapter.getFontParameters(position);
						customizationAction.onFontsChanged(fontParams.bodyFontName, fontParams.headLineFontName, fontParams.subHeadLineFontName);
					}
				}, 250);
			}
		});
		viewPager.setAdapter(adapter);
		pageIndicator.setViewPager(viewPager);
		return this;
	}
}
