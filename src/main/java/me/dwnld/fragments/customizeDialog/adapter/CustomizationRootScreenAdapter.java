/*
 * Pager for the root customization menu, with two pages of entries. Page 0 has six clickable rows
 * and page 1 has two. Each click passes the clicked view's id unchanged to the
 * OnItemSelectedListener handed to the adapter. The pages themselves do not know what an entry
 * does; the listener maps ids to actions.
 */
package me.dwnld.fragments.customizeDialog.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.dwnld.R;
import me.dwnld.fragments.BaseFragment;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;

public class CustomizationRootScreenAdapter extends FragmentStatePagerAdapter
{
	/**
	 * Must match onCreateView, where position 0 builds the first layout and every other position
	 * builds the second.
	 */
	private static final int PAGE_COUNT = 2;
	private OnItemSelectedListener mOnShowFragmentListener;

	public CustomizationRootScreenAdapter(FragmentManager fm, OnItemSelectedListener onItemSelectedListener)
	{
		super(fm);
		mOnShowFragmentListener = onItemSelectedListener;
	}

	@Override
	public Fragment getItem(int i)
	{
		// A new page is built on every call; the position is kept in arguments, the listener
		// only in a field that instantiateItem sets again.
		return FragmentCustomizePage.newInstance(i, mOnShowFragmentListener);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// A page restored by the system has no listener yet, so every page gets this one.
		FragmentCustomizePage page = (FragmentCustomizePage) super.instantiateItem(container, position);
		page.mOnShowFragmentListener = mOnShowFragmentListener;
		return page;
	}

	@Override
	public int getCount()
	{
		return PAGE_COUNT;
	}

	public static class FragmentCustomizePage extends BaseFragment implements View.OnClickListener
	{
		private static final String ARG_POSITION = "position";

		private OnItemSelectedListener mOnShowFragmentListener;

		/**
		 * The listener is not saved in arguments, so a page restored by the system gets it from
		 * the adapter's instantiateItem.
		 */
		public static FragmentCustomizePage newInstance(int position, OnItemSelectedListener onItemSelectedListener)
		{
			final FragmentCustomizePage fragmentCustomizePage = new FragmentCustomizePage();
			// The field also serves as the fallback when the arguments lack the key.
			fragmentCustomizePage.position = position;
			fragmentCustomizePage.mOnShowFragmentListener = onItemSelectedListener;
			final Bundle args = new Bundle();
			args.putInt(ARG_POSITION, position);
			fragmentCustomizePage.setArguments(args);

			return fragmentCustomizePage;
		}

		private int position;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
            // The holo_blue tint is applied to the discussion icon on the second page only.
            PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP);
			View view;
			if (getArguments() != null)
			{
				position = getArguments().getInt(ARG_POSITION, position);
			}

			if (position == 0)
			{
				// attachToRoot is false because the pager adds the returned view itself.
				view = inflater.inflate(R.layout.fragment_customize_page1, container, false);

				// Every row shares this page as click listener, so onClick tells them apart only
				// by view id.
				view.findViewById(R.id.ll_layout).setOnClickListener(this);
				view.findViewById(R.id.ll_colors).setOnClickListener(this);
				view.findViewById(R.id.ll_fonts).setOnClickListener(this);
				view.findViewById(R.id.ll_nav_bar).setOnClickListener(this);
				view.findViewById(R.id.ll_menu).setOnClickListener(this);
				view.findViewById(R.id.ll_article).setOnClickListener(this);
			}
			else
			{
				view = inflater.inflate(R.layout.fragment_customize_page2, container, false);

				view.findViewById(R.id.ll_branding).setOnClickListener(this);
				view.findViewById(R.id.ll_discussion).setOnClickListener(this);

                ((ImageView) view.findViewById(R.id.iv_discussion)).setColorFilter(mColorFilter);
			}

			return view;
		}

		@Override
		public void onClick(View v)
		{
			// Sends the raw view id; for example, tapping the fonts row sends R.id.ll_fonts. A
			// page with no listener throws here.
			mOnShowFragmentListener.OnItemSelected(v.getId());
		}
	}

	/**
	 * Receives the id of the clicked menu row.
	 */
	public interface OnItemSelectedListener
	{
		void OnItemSelected(int itemId);
	}
}
