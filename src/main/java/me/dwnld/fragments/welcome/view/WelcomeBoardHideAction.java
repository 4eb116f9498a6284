/*
 * The two ways the welcome board closes its host dialog.
 */
package me.dwnld.fragments.welcome.view;

public interface WelcomeBoardHideAction {
    void onHideNeed();
    void onFinish();
}
