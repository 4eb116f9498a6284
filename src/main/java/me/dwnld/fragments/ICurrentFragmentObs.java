/*
 * Observer that is told which Fragment has become the current one.
 */
package me.dwnld.fragments;

import android.app.Fragment;

public interface ICurrentFragmentObs {
     void updateCurrentFragment(Fragment currentFragment);
}
