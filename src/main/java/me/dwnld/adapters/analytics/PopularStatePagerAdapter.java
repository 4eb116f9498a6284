/*
 * Supplies the two pages of the Popular analytics pager and caches each fragment by position.
 * Later getItem calls therefore return the same instance, already given the base info. clear()
 * removes the cached fragments from the fragment manager, then drops both the cache and the
 * manager reference.
 */
package me.dwnld.adapters.analytics;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import java.util.HashMap;

import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;
import me.dwnld.settingsmenu.analytics.FragmentAnalyticsInfoUser;
import me.dwnld.settingsmenu.analytics.FragmentAnalyticsPopularShared;
import me.dwnld.settingsmenu.analytics.FragmentAnalyticsPopularViews;

/**
 * Two pages of the Popular analytics screen: most viewed (0) and most shared (1) articles. Each
 * page is made once per position and gets the base info at creation.
 */
public class PopularStatePagerAdapter extends FragmentStatePagerAdapter {

    private final BaseAnalyticsInfo mBaseAnalyticsInfo;
    /**
     * Position-to-page cache. When the base class destroys a page and later asks for it again, it
     * gets the same fragment object back.
     */
    private HashMap<Integer, Fragment> mPageReferenceMap = new HashMap<>();
    private FragmentManager mFragmentManager;

    public PopularStatePagerAdapter(FragmentManager fm, BaseAnalyticsInfo baseAnalyticsInfo, Context context) {
        super(fm);
        mFragmentManager = fm;
        mBaseAnalyticsInfo = baseAnalyticsInfo;
    }

    @Override
    public Fragment getItem(int i) {
        if (!mPageReferenceMap.containsKey(i)) {
            // Position 0 gives the views page; every other position gives the shared page.
            FragmentAnalyticsInfoUser page = i == 0 ? new FragmentAnalyticsPopularViews() : new FragmentAnalyticsPopularShared();
            page.setBaseAnalyticsInfo(mBaseAnalyticsInfo);
            mPageReferenceMap.put(i, page);
        }
        return mPageReferenceMap.get(i);
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Removes the pages from the fragment manager; the adapter cannot be used after this.
     */
    public void clear() {
        for (Fragment f : mPageReferenceMap.values()) {
            // Each removal is committed in its own transaction, allowing state loss, so clear does
            // not throw if the host has already saved its state.
            mFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
        }
        mPageReferenceMap.clear();
        mPageReferenceMap = null;
        mFragmentManager = null;
    }
}
