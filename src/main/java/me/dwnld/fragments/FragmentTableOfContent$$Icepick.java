/*
 * Writes the fragment's list scroll state and current channel into a Bundle and reads them back,
 * each under a key made of the class-name prefix plus the field name; restore skips a null bundle
 * and sets both fields before the superclass restore, whereas save calls the superclass first.
 */
package me.dwnld.fragments;

import android.os.Bundle;

import icepick.Injector;

import me.dwnld.core.models.Channel;

public class FragmentTableOfContent$$Icepick<T extends me.dwnld.fragments.FragmentTableOfContent> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("me.dwnld.fragments.FragmentTableOfContent$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null)
        return;
    target.mListState = (android.os.Parcelable) H.getParcelable(state, "mListState");
    target.mCurrentChannel = (Channel) H.getSerializable(state, "mCurrentChannel");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "mListState", target.mListState);
    H.putSerializable(state, "mCurrentChannel", target.mCurrentChannel);
  }
}
