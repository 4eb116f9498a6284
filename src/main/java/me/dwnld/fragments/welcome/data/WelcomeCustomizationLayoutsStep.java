/*
 * Customization step that pages through layout types in a ViewPager. It opens on the current type,
 * reports each newly selected page index as the layout type, and shows a counter such as "2/N" for
 * index 1.
 */
package me.dwnld.fragments.welcome.data;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.adapters.customize.LayoutsAdapter;

public class WelcomeCustomizationLayoutsStep extends WelcomeCustomizationInfoStep {
	FragmentManager fragmentManager;
	CustomizationAction customizationAction;
	int currentLayoutType;

	public WelcomeCustomizationLayoutsStep(CustomizationAction customizationAction, FragmentManager fragmentManager, int currentLayoutType) {
		this.fragmentManager = fragmentManager;
		this.customizationAction = customizationAction;
		this.currentLayoutType = currentLayoutType;
	}

	@Override
	public WelcomeCustomizationLayoutsStep initLayout(View rootView) {
		super.initLayout(rootView);
		final Context context = rootView.getContext();
		final ViewPager viewPager = (ViewPager) layout.findViewById(R.id.vp_welcome_layouts);
		final TextView tvPageIndicator = (TextView) layout.findViewById(R.id.tv_paging_indicator);
		final LayoutsAdapter adapter = new LayoutsAdapter(fragmentManager, context);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				viewPager.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The page position is used directly as the layout type, so the adapter's
						// page order must match the layout type values.
						customizationAction.onLayoutTypeChanged(position);
						tvPageIndicator.setText((position + 1) + "/" + adapter.getCount());
					}
				}, 250);
			}
		});
		viewPager.setAdapter(adapter);
		// The counter is set here directly because selection callbacks update it only after 250
		// ms. When currentLayoutType is 0, setCurrentItem selects the page that is already current
		// and fires no callback at all.
		tvPageIndicator.setText((currentLayoutType + 1) + "/" + adapter.getCount());
		viewPager.setCurrentItem(currentLayoutType);
		return this;
	}
}
