/*
 * Lets the user browse TOC layouts in a ViewPager backed by LayoutsAdapter, with a "current/total"
 * page label. Selecting a page saves its index as the TOC layout type, asks the host to refresh
 * the TOC with that index and updates the label. The advanced icon opens
 * CustomizeLayoutAdvancedScreen for the layout being shown. The pager starts on the stored layout
 * type, so stored type and page index use the same numbering.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.adapters.customize.LayoutsAdapter;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.models.StyleInfo;

public class CustomizeLayoutScreen extends CustomizeAnimatedScreen {

    /**
     * Formats as current/total. Page index 2 of 5 pages is shown as "3/5", since callers add 1 to
     * the index.
     */
    private static final String PAGER_INDICATOR_TEMPLATE = "%d/%d";
    private TextView mPagerIndicatorTextView;
    private FragmentManager mFragmentManager;

    public CustomizeLayoutScreen(Context context, FragmentManager fragmentManager) {
        super(context);
        mFragmentManager = fragmentManager;
    }

    @Override
    protected void init() {
        super.init();
        setTitle(mContext.getString(R.string.layout));
        setIcon(R.drawable.icon_customization_templates);

        mPagerIndicatorTextView = (TextView) mView.findViewById(R.id.tv_paging_indicator);
        final ViewPager viewPager = (ViewPager) mView.findViewById(R.id.vp_layouts);
        final LayoutsAdapter adapter = new LayoutsAdapter(mFragmentManager, mContext);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int i) {
                // Saving, refreshing and relabeling wait 250 ms, while the analytics event is
                // logged at once. The runnable uses the captured index i, not the pager's item at
                // run time.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StyleInfo.saveTOCLayoutType(i, mContext);
                        notifyUpdateTocLayout(i);
                        updatePagerIndicator(i + 1, adapter.getCount());
                    }
                }, 250);
                AnalyticsApp.getInstance().partnerAppCustomize("changed");
            }
        });
        viewPager.setAdapter(adapter);
        // The listener is attached before this call, so when the stored type is not 0, this can
        // fire onPageSelected, which re-saves the same type after the delay.
        viewPager.setCurrentItem(StyleInfo.getTOCLayoutType(mContext));
        // Sets the label right away, which also covers a stored type of 0, where no selection
        // event occurs.
        updatePagerIndicator(StyleInfo.getTOCLayoutType(mContext) + 1, adapter.getCount());

        ImageView ivMore = (ImageView) mView.findViewById(R.id.iv_advanced);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout name is taken from the adapter for the pager's current item at click
                // time.
                notifyOpenScreen(
                        new CustomizeLayoutAdvancedScreen(mContext, adapter.getCurrentLayoutName(viewPager.getCurrentItem()))
                );
                AnalyticsApp.getInstance().partnerAppCustomize("changed");

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customize_layout;
    }

    private void updatePagerIndicator(int currentPage, int pageCount) {
        mPagerIndicatorTextView.setText(String.format(PAGER_INDICATOR_TEMPLATE, currentPage, pageCount));
    }
}
