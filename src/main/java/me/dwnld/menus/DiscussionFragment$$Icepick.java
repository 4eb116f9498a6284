/*
 * Keeps the fragment's recent/popular toggle across recreation by writing it to a Bundle under a
 * fixed key and reading it back, chaining to the parent injector for inherited fields.
 */
package me.dwnld.menus;

import android.os.Bundle;

import icepick.Injector;

public class DiscussionFragment$$Icepick<T extends me.dwnld.menus.DiscussionFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("me.dwnld.menus.DiscussionFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // No bundle means there is nothing to restore, so the field keeps its current value.
    if (state == null) return;
    target.discussionFragmentRecentPopularToggle = H.getBoolean(state, "discussionFragmentRecentPopularToggle");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "discussionFragmentRecentPopularToggle", target.discussionFragmentRecentPopularToggle);
  }
}
