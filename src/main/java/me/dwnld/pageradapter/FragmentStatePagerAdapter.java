/*
 * Keeps two lists indexed by position: live fragments for pages now in the pager, and saved states
 * for pages that were removed. instantiateItem and destroyItem only queue adds and removes on one
 * shared transaction, and finishUpdate commits it at the end of each pager update. setPrimaryItem
 * moves menu visibility and the user-visible hint to the current page. saveState and restoreState
 * carry both lists through a Bundle, so pages get their state back after the host is recreated.
 */
package me.dwnld.pageradapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter whose pages are framework fragments (android.app.Fragment). Pages that leave the
 * pager are removed and only their saved state is kept, which they get back when they return.
 * Subclasses give getItem and getCount.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    /**
     * Indexed by page position. An entry is null for a page never destroyed, or for one that was
     * not added when it was destroyed.
     */
    private final ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    /**
     * Null at positions whose page is not in the pager. Both lists are padded with nulls as higher
     * positions appear.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The page that last became primary, remembered so its flags can be turned off when another
     * page takes over.
     */
    private Fragment mCurrentPrimaryItem;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * The fragment shown at a position.
     */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page already held for this position, including one brought back by restoreState, is
        // returned as is and no new fragment is made.
        if (mFragments.size() > position && mFragments.get(position) != null) {
            return mFragments.get(position);
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // The saved state must be applied before the fragment is added, because
        // setInitialSavedState works only on a fragment that is not yet attached.
        if (mSavedState.size() > position && mSavedState.get(position) != null) {
            fragment.setInitialSavedState(mSavedState.get(position));
        }
        // Pads with nulls so set(position) is valid: a first call for position 2 on an empty list
        // gives [null, null, page].
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        // New pages start hidden; only setPrimaryItem turns the menu and hint on for the current
        // page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        // A page that was never added has no state to save, so null is stored and the page comes
        // back fresh.
        mSavedState.set(position, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        if (mFragments.size() > position) {
            mFragments.set(position, null);
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The same page again changes nothing, so repeated calls while scrolling do not toggle the
        // flags.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Committed synchronously so that added fragments have their views when the pager
            // calls isViewFromObject. State loss is allowed, so an update after the host saved its
            // state does not throw.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares against the fragment's own view, which exists only after its add has been
        // committed.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // null is returned when there is nothing to save, and restoreState then returns early.
        if (mSavedState.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] states = new Fragment.SavedState[mSavedState.size()];
            mSavedState.toArray(states);
            state.putParcelableArray("states", states);
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Live pages are stored as fragment manager references under "f" plus the
                // position, for example "f3".
                mFragmentManager.putFragment(state, "f" + i, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        // The class loader is set before reading, so the SavedState parcelables can be unpacked.
        bundle.setClassLoader(loader);
        mSavedState.clear();
        mFragments.clear();
        Parcelable[] states = bundle.getParcelableArray("states");
        if (states != null) {
            for (Parcelable s : states) {
                mSavedState.add((Fragment.SavedState) s);
            }
        }
        for (String key : bundle.keySet()) {
            // Besides "states", only the keys written by saveState are read; the number after "f"
            // is the page position.
            if (key.startsWith("f")) {
                int index = Integer.parseInt(key.substring(1));
                Fragment f = mFragmentManager.getFragment(bundle, key);
                if (f != null) {
                    while (mFragments.size() <= index) {
                        mFragments.add(null);
                    }
                    // Restored pages start with their menus hidden until setPrimaryItem picks the
                    // current one.
                    f.setMenuVisibility(false);
                    mFragments.set(index, f);
                }
            }
        }
    }
}
