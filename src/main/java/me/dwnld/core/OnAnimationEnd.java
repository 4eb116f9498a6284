/*
 * Callback interface that receives the Animator whose animation has finished.
 */
package me.dwnld.core;

import android.animation.Animator;

public interface OnAnimationEnd {
    public void onAnimationEnd(Animator animation);
}
