/*
 * Implemented by the host screen so customizing can make it refresh its action bar, branding,
 * comments, topics, contents layout and menu, or react to dialog events.
 */
package me.dwnld;

/**
 * Host callbacks of the customize dialog and the welcome wizard.
 */
public interface ICustomizeCallback {

    void onUpdateActionBar();

    void onUpdateBrandingLogo(boolean changeLogoImage);

    void onUpdateArticleComments();

    void onUpdateDiscussionTopics();

    void onUpdateTocLayout(int layoutId);

    void onUpdateMenu();

    void customizeClicked();

    void closeCustomizeDialog();

    void onPhotoPick();

    void onCustomizeDialogClosed();
}
