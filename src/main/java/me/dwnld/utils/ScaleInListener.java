/*
 * Declares a single callback that receives two view groups, a CustomViewPager and a
 * TransitionDrawable background.
 */
package me.dwnld.utils;

import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;

import me.dwnld.CustomViewPager;

public interface ScaleInListener { void setScaleInListener(ViewGroup toEndLayout, CustomViewPager viewPager, ViewGroup header, TransitionDrawable background); }
