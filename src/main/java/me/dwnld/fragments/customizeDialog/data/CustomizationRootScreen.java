/*
 * The first customization screen, holding a pager of menu rows. Clicks arrive in OnItemSelected as
 * view ids and are looked up in a SparseArray of sub-screens, all built in the constructor. A
 * matching sub-screen is initialized and passed to notifyOpenScreen for the outer navigation to
 * show. hideToLeft and showFromLeft also fade the toolbar's back button in and out, together with
 * this screen's title. As a result, the back button is visible only while a sub-screen covers the
 * root.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.animation.Animator;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.CirclePageIndicator;

import me.dwnld.R;
import me.dwnld.fragments.customizeDialog.adapter.CustomizationRootScreenAdapter;
import me.dwnld.fragments.welcome.WelcomeAnimationHelper;

public class CustomizationRootScreen extends CustomizeScreen
		implements CustomizationRootScreenAdapter.OnItemSelectedListener
{
	private static final String TAG = CustomizationRootScreen.class.getSimpleName();

	private FragmentManager mFragmentManager;
	private View mToolbar;
	/**
	 * Keys are the row view ids from the pager pages, so a new menu entry needs both a row id in a
	 * page layout and a matching put here.
	 */
	private SparseArray<CustomizeScreen> mCustomizationScreenArray;

	public CustomizationRootScreen(Context context, FragmentManager fragmentManager, View toolbar)
	{
		super(context);
		mToolbar = toolbar;
		mFragmentManager = fragmentManager;
		mCustomizationScreenArray = new SparseArray<CustomizeScreen>();
		mCustomizationScreenArray.put(R.id.ll_layout, new CustomizeLayoutScreen(mContext, fragmentManager));
		mCustomizationScreenArray.put(R.id.ll_colors, new CustomizeColorsScreen(mContext));
		mCustomizationScreenArray.put(R.id.ll_fonts, new CustomizeFontScreen(mContext));
		mCustomizationScreenArray.put(R.id.ll_nav_bar, new CustomizeNavBarScreen(mContext, fragmentManager));
		mCustomizationScreenArray.put(R.id.ll_menu, new CustomizeMenuScreen(mContext));
		mCustomizationScreenArray.put(R.id.ll_article, new CustomizeArticleScreen(mContext, fragmentManager));
		mCustomizationScreenArray.put(R.id.ll_branding, new CustomizeBrandingScreen(mContext));
		mCustomizationScreenArray.put(R.id.ll_discussion, new CustomizeDiscussionScreen(mContext));
		// Runs after the array is filled; init creates the adapter with this screen as its click
		// listener.
		init();
	}

	@Override
	public void OnItemSelected(int itemId)
	{
		CustomizeScreen customizeScreen = mCustomizationScreenArray.get(itemId);

		// An id with no registered screen is ignored.
		if(customizeScreen != null)
		{
			// init runs on every selection, so a sub-screen rebuilds its content each time it
			// opens.
			customizeScreen.init();
			notifyOpenScreen(customizeScreen);
		}
	}

	@Override
	public void hideToLeft(final ViewGroup rootView)
	{
		WelcomeAnimationHelper.fadeIn(mToolbar.findViewById(R.id.btnNegative));
		WelcomeAnimationHelper.fadeOut(mView.findViewById(R.id.tvTitle));
		WelcomeAnimationHelper.moveToLeft(mView, new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// The view is removed only once the slide finishes. The listener is then cleared
				// because the view's animator keeps it, and it would otherwise fire on later
				// animations of the same view.
				rootView.removeView(mView);
				mView.animate().setListener(null);
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}
		});
	}

	@Override
	public void showFromLeft(ViewGroup rootView)
	{
		WelcomeAnimationHelper.fadeOut(mToolbar.findViewById(R.id.btnNegative));
		// The base class handles the view before moveFromLeft animates it.
		super.showFromLeft(rootView);
		WelcomeAnimationHelper.moveFromLeft(mView);
		WelcomeAnimationHelper.fadeIn(mView.findViewById(R.id.tvTitle));
	}

	@Override
	protected void init()
	{
		super.init();
		// The back button starts fully transparent because the root is the first screen and has
		// nothing to go back to.
		mToolbar.findViewById(R.id.btnNegative).setAlpha(0f);

		ViewPager viewPager = (ViewPager) mView.findViewById(R.id.vp_customize_pages);
		// A limit of 2 keeps both menu pages alive while paging.
		viewPager.setOffscreenPageLimit(2);
		CirclePageIndicator pageIndicator = (CirclePageIndicator) mView.findViewById(R.id.customize_pages_indicator);
        pageIndicator.setFillColor(Color.GRAY);
        pageIndicator.setStrokeColor(Color.GRAY);
		viewPager.setAdapter(new CustomizationRootScreenAdapter(mFragmentManager, this));
		pageIndicator.setViewPager(viewPager);

		setTitle(mContext.getString(R.string.customization));
		setIcon(R.drawable.icon_customization_colors);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_customize_dialog_pager;
	}
}
