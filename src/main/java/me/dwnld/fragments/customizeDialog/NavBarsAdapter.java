/*
 * Two-page pager of nav-bar previews. Position 0 is a classic bar with a background view, title
 * and menu button; any other position is a modern bar with only a menu button. getItem builds each
 * page once and caches it by position in mPageReferenceMap. The adapter's setters push a style
 * change into those cached pages. They read entries 0 and 1 directly, so both pages must already
 * have been created and, because the page setters touch views, have their views inflated. Title
 * color and font only go to page 0.
 */
package me.dwnld.fragments.customizeDialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.BaseFragment;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;
import me.dwnld.utils.TypefaceHelper;

/**
 * Nav Bars Adapter for Customize Dialog
 */
public class NavBarsAdapter extends FragmentStatePagerAdapter {

	/**
	 * Keyed by pager position; setters below depend on it holding the very instances the pager
	 * displays.
	 */
	public HashMap<Integer, NavBarFragment> mPageReferenceMap = new HashMap<Integer, NavBarFragment>();

	public NavBarsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		NavBarFragment fragment;
		
		// The cached fragment is returned again, so later style changes reach the instance on
		// screen rather than a new copy.
		if(mPageReferenceMap.containsKey(i)) {
			fragment = mPageReferenceMap.get(i);
		} else {
			fragment = new NavBarFragment();
			Bundle args = new Bundle();
	        args.putInt(NavBarFragment.POSITION, i);
	        fragment.setArguments(args);
			mPageReferenceMap.put(i, fragment);
		}
        return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at two, matching keys 0 and 1 read by the setters.
		return 2;
	}
	
	public void setBackGroundColor(int color) {
		mPageReferenceMap.get(0).setBackGroundColor(color);
		mPageReferenceMap.get(1).setBackGroundColor(color);
	}
	
	public void setButtonColor(int color) {
		mPageReferenceMap.get(0).setButtonColor(color);
		mPageReferenceMap.get(1).setButtonColor(color);
	}
	
	/**
	 * Only the classic page has a title view, so title color and font skip page 1.
	 */
	public void setTitleColor(int color) {
		mPageReferenceMap.get(0).setTitleColor(color);
	}
	
	public void setTitleFont(Typeface typeface) {
		mPageReferenceMap.get(0).setTypeface(typeface);
	}

	public static class NavBarFragment extends BaseFragment {
		public static final String POSITION = "position";
		private int position;
		View mBackGround;
		TextView tvTitle;
		ImageView ivButton;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Position comes from the arguments set in getItem and decides which layout is
			// inflated.
			position = getArguments().getInt(POSITION);
			
			View rootView;
			if(position == 0) {
				rootView = inflater.inflate(R.layout.for_view_pager_nav_bar_classic, null);
				mBackGround = rootView.findViewById(R.id.fl_back_ground);
				tvTitle = (TextView) rootView.findViewById(R.id.tv_sample_title);
				ivButton = (ImageView) rootView.findViewById(R.id.bt_menu);
			} else {
				rootView = inflater.inflate(R.layout.for_view_pager_nav_bar_modern, null);
				ivButton = (ImageView) rootView.findViewById(R.id.iv_menu_sample);
			}
			
			// tvTitle is only found on the classic page, so the modern page keeps its default
			// typeface.
			if(tvTitle != null) {
				String fontName = Gateway.content().styleInfoGet().getTextStyles().getNavTitle().getFontName();
				Typeface fontTypeface = TypefaceHelper.getFontByName(fontName);
				tvTitle.setTypeface(fontTypeface);
			}
			
			// Initial colors come from the current StyleInfo, so a freshly built page matches the
			// saved style before any setter runs.
			int bgColor = StyleInfo.getNavBarBGColor();
			setBackGroundColor(bgColor);
			
			int btColor = StyleInfo.getNavBarButtonColor();
			setButtonColor(btColor);
			
			int titleColor = StyleInfo.getNavBarTitleColor();
			setTitleColor(titleColor);
			
			return rootView;
		}
		
		/**
		 * The classic page colors its background view. The modern page has no mBackGround, so the
		 * color goes to the menu button's background, which must be a GradientDrawable for the
		 * cast to work.
		 */
		public void setBackGroundColor(int color) {
			if(mBackGround != null) {
				mBackGround.setBackgroundColor(color);
			} else {
				((GradientDrawable) ivButton.getBackground()).setColor(color);
			}
		}
		
		public void setButtonColor(int color) {
			// SRC_ATOP paints the color only where the icon is opaque, keeping the icon's shape in
			// the new color.
			Drawable drawable = getResources().getDrawable(R.drawable.ic_drawer);
			drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
			ivButton.setImageDrawable(drawable);
		}
		
		public void setTitleColor(int color) {
			if(tvTitle != null) {
				tvTitle.setTextColor(color);
			}
		}
		
		public void setTypeface(Typeface typeface) {
			if(tvTitle != null) {
				tvTitle.setTypeface(typeface);
			}
		}
	}
	

}
