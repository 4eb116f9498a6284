/*
 * Keeps a stack of customization screens and animates moves between them. init shows the root
 * screen and pushes it onto mCustomizeScreenList. Each onOpenScreen slides the current screen out
 * to the left, slides the next in from the right, becomes its listener and pushes it. The
 * toolbar's back button pops the stack, and when only the root is left it closes the dialog
 * through ICustomizeCallback. Color and font requests open pickers via DialogUtil in
 * fl_pickers_container. Other events from screens go to the callback unchanged.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

import me.dwnld.App;
import me.dwnld.ICustomizeCallback;
import me.dwnld.R;
import me.dwnld.fragments.customizeDialog.OnColorPickedListener;
import me.dwnld.fragments.customizeDialog.OnFontPickedListener;
import me.dwnld.utils.DialogUtil;

public class CustomizationScreens implements CustomizeScreen.CustomizationScreenListener
{
	/**
	 * The last element is the visible screen; the first is the root.
	 */
	private List<CustomizeScreen> mCustomizeScreenList;
	private ViewGroup mRootView;
	private View mToolbar;
	private Context mContext;
	private FragmentManager mFragmentManager;
	private ICustomizeCallback mCustomizeCallback;

	public CustomizationScreens(Context context, ICustomizeCallback customizeCallback, View toolbar,
								ViewGroup view, FragmentManager fragmentManager, DialogFragment dialogFragment)
	{
		mToolbar = toolbar;
		mRootView = view;
		mContext = context;
		mFragmentManager = fragmentManager;
		mCustomizeCallback = customizeCallback;
		mCustomizeScreenList = new LinkedList<CustomizeScreen>();

		// The same holo_blue tint is applied to the back and close buttons.
		PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(App.getInstance().getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP);

		ImageView btnBack = (ImageView) toolbar.findViewById(R.id.btnNegative);
		btnBack.setColorFilter(mColorFilter);
		btnBack.setOnClickListener(new OnBackClickListener());

		ImageView btnClose = (ImageView) toolbar.findViewById(R.id.btnSee);
        btnClose.setColorFilter(mColorFilter);
		btnClose.setOnClickListener(new OnCloseClickListener());
	}

	public void init()
	{
		CustomizeScreen customizationRootScreen = new CustomizationRootScreen(mContext, mFragmentManager, mToolbar);
		customizationRootScreen.showFromRight(mRootView);
		customizationRootScreen.setCustomizationScreenListener(this);
		mCustomizeScreenList.add(customizationRootScreen);
	}

	@Override
	public void onOpenScreen(CustomizeScreen prevScreen, CustomizeScreen nextScreen)
	{
		// The outgoing screen starts leaving before the new one enters, and the new one only
		// becomes the top of the stack after it is shown.
		prevScreen.hideToLeft(mRootView);
		nextScreen.showFromRight(mRootView);
		nextScreen.setCustomizationScreenListener(this);
		mCustomizeScreenList.add(nextScreen);
	}

	@Override
	public void onPickColor(OnColorPickedListener onColorPickedListener, int currentColor)
	{
		DialogUtil.showColorPicker(R.id.fl_pickers_container,
				mFragmentManager, onColorPickedListener, currentColor);
	}

	@Override
	public void onPickFont(OnFontPickedListener onFontPickedListener, String currentFontName)
	{
		DialogUtil.showFontPicker(R.id.fl_pickers_container,
				mFragmentManager, onFontPickedListener, currentFontName);
	}

	@Override
	public void onPhotoPick()
	{
		mCustomizeCallback.onPhotoPick();
	}

	@Override
	public void onUpdateBrandingLogo(boolean isEmpty)
	{
		mCustomizeCallback.onUpdateBrandingLogo(isEmpty);
	}

	@Override
	public void onUpdateMenu()
	{
		mCustomizeCallback.onUpdateMenu();
	}

	@Override
	public void onUpdateTocLayout(int layoutType)
	{
		mCustomizeCallback.onUpdateTocLayout(layoutType);
	}

	@Override
	public void onUpdateActionBar()
	{
		mCustomizeCallback.onUpdateActionBar();
	}

	@Override
	public void onUpdateDiscussionTopics()
	{
		mCustomizeCallback.onUpdateDiscussionTopics();
	}

	@Override
	public void onUpdateArticleComments()
	{
		mCustomizeCallback.onUpdateArticleComments();
	}

	private class OnBackClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// A single entry is the root, so back closes the whole dialog instead of popping it.
			if (mCustomizeScreenList.size() == 1)
			{
				mCustomizeCallback.closeCustomizeDialog();
			}
			else
			{
				// For example, with root and one sub-screen (size 2), the sub-screen is removed
				// and slides out right, then the root slides back in from the left.
				if (mCustomizeScreenList.size() > 0)
				{
					CustomizeScreen currentScreen = mCustomizeScreenList.remove(mCustomizeScreenList.size() - 1);
					currentScreen.hideToRight(mRootView);
				}

				if (mCustomizeScreenList.size() > 0)
				{
					CustomizeScreen previousScreen = mCustomizeScreenList.get(mCustomizeScreenList.size() - 1);
					previousScreen.showFromLeft(mRootView);
				}
			}
		}
	}

	private class OnCloseClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			mCustomizeCallback.closeCustomizeDialog();
		}
	}

	/**
	 * Drops the callback, context and fragment manager references.
	 */
	public void destroy()
	{
		this.mCustomizeCallback = null;
		this.mContext = null;
		this.mFragmentManager = null;
	}
}
