/*
 * Abstract subclass of BaseActivity that adds no members of its own.
 */
package me.dwnld;

public abstract class ActivityForViewPager extends BaseActivity {
}
