/*
 * Runs the app's whole flow in one activity. A fresh start shows a splash, then loadStyle fetches
 * the partner's style and ad options, and onStyleLoaded sends a signed-in user to the contents and
 * anyone else to sign-in. Each sign-in callback (password, invite code, password reset, new
 * password) shows the shared progress dialog, calls the API and dismisses the dialog; on success
 * it stores the preview info and credentials before showPreview. Every full screen goes through
 * replaceContent into content_frame, tagged with its class name so later lookups by tag find it.
 * Screens opened over the contents go on the back stack, and showPreview pops it to return. The
 * side menus are visibility toggles on menu_frame and left_menu_frame, and onBackPressed closes
 * them before anything is popped.
 */
package me.dwnld;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.articles.ArticleSearchActivity;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.AdDisplayOptions;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.Issue;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.parse.Comment;
import me.dwnld.core.models.parse.Topic;
import me.dwnld.core.models.parse.User;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.core.network.objects.ForgotPasswordReq;
import me.dwnld.core.network.objects.PasswordReq;
import me.dwnld.core.network.objects.UserData;
import me.dwnld.fragments.FragmentAdSettings;
import me.dwnld.fragments.FragmentArticlesPager;
import me.dwnld.fragments.FragmentBannerAd;
import me.dwnld.fragments.FragmentChoosePassword;
import me.dwnld.fragments.FragmentIssuesNewDesign;
import me.dwnld.fragments.FragmentLeftMenu;
import me.dwnld.fragments.FragmentLibrary;
import me.dwnld.fragments.FragmentMenu;
import me.dwnld.fragments.FragmentPartners;
import me.dwnld.fragments.FragmentSplash;
import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.fragments.LoginFragment;
import me.dwnld.menus.AddCommentFragment;
import me.dwnld.menus.CommentsFragment;
import me.dwnld.menus.DiscussionAddTopicFragment;
import me.dwnld.menus.DiscussionFragment;
import me.dwnld.push.NewNotificationFragment;
import me.dwnld.push.PushNotificationFragment;
import me.dwnld.settingsmenu.analytics.FragmentAnalyticsFreePlan;
import me.dwnld.settingsmenu.analytics.FragmentAnalyticsShowcase;
import me.dwnld.settingsmenu.analytics.FragmentBaseAnalytics;
import me.dwnld.settingsmenu.analytics.FragmentSimpleAnalytics;
import me.dwnld.toc.views.SettingsView;
import me.dwnld.utils.Utils;

/**
 * The launcher and main screen: splash, sign-in, the app's contents with its side menus, and the
 * admin screens the left menu opens, all in R.id.content_frame.
 */
public class ActivityMain extends ActivityArticleOwner implements
        FragmentTableOfContent.FragmentTableOfContentsCallback,
        FragmentMenu.FooterItemClickCallback,
        LoginFragment.LoginFragmentCallback,
        DiscussionFragment.DiscussionFragmentCallbacks,
        DiscussionAddTopicFragment.DiscussionAddTopicFragmentCallback,
        CommentsFragment.CommentsFragmentCallback,
        AddCommentFragment.AddCommentFragmentCallback {

    /**
     * Handed to other screens through getMenu; it holds no state and only hides both menu frames.
     */
    private final SideMenu mSideMenu = new SideMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mProgressDialog is not declared in this class, so it comes from the parent; it is
        // created here because every sign-in and password call below shows and dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));
        // Only on a fresh start: after a re-creation the fragment manager restores the content
        // fragment that was showing, and adding the splash again would replace it.
        if (savedInstanceState == null) {
            replaceContent(new FragmentSplash(), false);
        }
    }

    /**
     * Fetches the partner's style and ad options, then goes on to the sign-in or the contents.
     */
    public void loadStyle() {
        // The partner id is read from the preview already stored in the gateway, so this relies on
        // previewInfoGet returning a preview; the same id serves both requests below.
        final String partnerId = Gateway.content().previewInfoGet().getPartnerApiId();
        ApiHelper.getApi().getStyleInfo(partnerId, new ApiCallback<StyleInfo>() {
            @Override
            public void onSuccess(StyleInfo styleInfo) {
                Gateway.content().styleInfoUpdate(styleInfo);
                // Only the first style ever fetched is saved as the original, so later fetches
                // change the current style without overwriting that baseline.
                if (PropertyManager.getInstance().getOriginalStyleInfo() == null) {
                    PropertyManager.getInstance().saveOriginalStyleInfo(styleInfo);
                }
                // Ad options are requested only after the style succeeds, and their failure is not
                // fatal: both branches go on to onStyleLoaded, the success branch after storing
                // the options.
                ApiHelper.getApi().getAdSettings(partnerId, new ApiCallback<AdDisplayOptions>() {
                    @Override
                    public void onSuccess(AdDisplayOptions adDisplayOptions) {
                        Gateway.content().adDisplayOptionsUpdate(adDisplayOptions);
                        onStyleLoaded();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        onStyleLoaded();
                    }
                });
            }

            // A style failure stops the flow here: only a toast is shown, neither sign-in nor the
            // contents open, and the current screen stays.
            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(ActivityMain.this, R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Branches on the stored sign-in flag. The sign-in screen replaces the content with no back
     * stack entry, so there is nothing behind it to return to.
     */
    protected void onStyleLoaded() {
        if (Utils.isLogIn()) {
            showPreview();
        } else {
            replaceContent(new LoginFragment(), false);
        }
    }

    /**
     * The class-name tag is what getTableOfContent and ifAlreadyExistFragment look up, and it also
     * names the back stack entry. commitAllowingStateLoss lets this run from network callbacks
     * that arrive after the activity state was saved; the change is then lost if the activity is
     * re-created.
     */
    private void replaceContent(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The fragment now in content_frame, or null when none has been added yet.
     */
    private Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.content_frame);
    }

    public View getContentView() {
        return findViewById(R.id.content_frame);
    }

    /************************
     * SIGN-IN
     ************************/
    @Override
    public void performLogin(final String userName, final String userPassword, final String partnerId, final boolean savePartnerId) {
        mProgressDialog.show();
        // HTTP Basic credentials: for user "ann" and password "pw" the header is "Basic " followed
        // by Base64 of "ann:pw", and NO_WRAP keeps the encoding on one line.
        String token = "Basic " + Base64.encodeToString((userName + ":" + userPassword).getBytes(), Base64.NO_WRAP);
        ApiHelper.getApi().getPreviewInfo(partnerId, token, new ApiCallback<PreviewInfo>() {
            @Override
            public void onSuccess(PreviewInfo previewInfo) {
                // Stores the credentials, and the partner id only when the user asked to keep it.
                // The preview is stored before the signed-in flag is set and the contents are
                // shown.
                mProgressDialog.dismiss();
                PropertyManager pm = PropertyManager.getInstance();
                pm.setLoginEmail(userName);
                pm.saveLoginPassword(userPassword);
                if (savePartnerId) {
                    pm.savePartnerId(partnerId);
                }
                onPreviewInfoReceived(previewInfo);
                Utils.logIn(true);
                showPreview();
            }

            @Override
            public void onFailure(Throwable throwable) {
                mProgressDialog.dismiss();
                // Any failed sign-in clears the demo flag as well as showing the invalid email
                // message.
                PropertyManager.getInstance().setIsDemo(false);
                Toast.makeText(ActivityMain.this, R.string.invalid_email, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onInviteCodeSubmit(final String code) {
        mProgressDialog.show();
        // The invite code is sent as "Token " followed by the code. On success the user has a
        // preview but no password yet, so the next screen is for choosing one.
        ApiHelper.getApi().getInviteCodeLogin("Token " + code, new ApiCallback<PreviewInfo>() {
            @Override
            public void onSuccess(PreviewInfo previewInfo) {
                mProgressDialog.dismiss();
                onPreviewInfoReceived(previewInfo);
                AnalyticsApp.getInstance().partnerInviteReceived(code, true);
                // On the back stack, so back reaches FragmentChoosePassword.onBackPressed and returns to sign-in.
                replaceContent(FragmentChoosePassword.newInstance(previewInfo.getUserEmail(),
                        previewInfo.getPartnerApiId(), previewInfo.getUserApiId(), previewInfo.getSigningKey()), true);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mProgressDialog.dismiss();
                // Analytics records every invite attempt with the code and whether it worked.
                AnalyticsApp.getInstance().partnerInviteReceived(code, false);
                Toast.makeText(ActivityMain.this, R.string.invite_code_unknown, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRestorePasswordSubmit(String email) {
        // The email is wrapped in a user object inside the request. The sign-in state does not
        // change on either outcome; only a toast reports it.
        UserData userData = new UserData();
        userData.setEmail(email);
        ForgotPasswordReq request = new ForgotPasswordReq();
        request.setUser(userData);
        mProgressDialog.show();
        ApiHelper.getApi().postRestorePassword(request, new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                mProgressDialog.dismiss();
                Toast.makeText(ActivityMain.this, R.string.password_reset_sent, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Throwable throwable) {
                mProgressDialog.dismiss();
                Toast.makeText(ActivityMain.this, R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On success this stores the email and password and sets the signed-in flag, as a password
     * sign-in does, then shows the contents.
     */
    public void setPassword(final String email, final String password, String partnerId, String userApiId, String signingKey) {
        PasswordReq request = new PasswordReq();
        request.setPassword(password);
        mProgressDialog.show();
        // The second argument is the current Unix time in whole seconds, as a string: 12345678 ms
        // becomes "12345".
        ApiHelper.getApi().postPassword(partnerId, "" + System.currentTimeMillis() / 1000L, request, new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                mProgressDialog.dismiss();
                PropertyManager.getInstance().setLoginEmail(email);
                PropertyManager.getInstance().saveLoginPassword(password);
                AnalyticsApp.getInstance().partnerUpdatePassword(true);
                Utils.logIn(true);
                showPreview();
            }

            @Override
            public void onFailure(Throwable throwable) {
                mProgressDialog.dismiss();
                Toast.makeText(ActivityMain.this, R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Used by both the password and invite-code paths. The Parse application id and client key are
     * stored only when the preview carries Parse info; otherwise earlier stored values stay as
     * they were.
     */
    private void onPreviewInfoReceived(PreviewInfo previewInfo) {
        Gateway.content().previewInfoUpdate(previewInfo);
        PropertyManager.getInstance().putPartnerEmail(previewInfo.getUserEmail());
        if (previewInfo.getParseInfo() != null) {
            PropertyManager.getInstance().putParseAppInfo(previewInfo.getParseInfo().applicationId);
            PropertyManager.getInstance().putParseClientKey(previewInfo.getParseInfo().clientKey);
        }
    }

    @Override
    public void loginFragmentInit() {
        // The sign-in screen hides the action bar both when it is created and on every resume, so
        // the bar stays hidden even after another screen showed it.
        getActionBarController().setGone();
    }

    @Override
    public void onLoginFragmentResume() {
        getActionBarController().setGone();
    }

    /************************
     * CONTENTS
     ************************/
    /**
     * Back to the contents under the screens the menus opened, or to new contents.
     */
    public void showPreview() {
        // Pops every back stack entry, dropping the screens opened over the contents (library,
        // partners, admin, discussion). The immediate pop lets the check below see the fragment
        // left afterwards.
        getFragmentManager().popBackStackImmediate(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // If popping uncovered the contents, they are kept with their state. Otherwise, coming
        // from the splash or sign-in (which were never stacked), new contents replace the content.
        if (!(getCurrentFragment() instanceof FragmentTableOfContent)) {
            replaceContent(new FragmentTableOfContent(), false);
        }
    }

    private FragmentTableOfContent getTableOfContent() {
        // Finds the contents by the class-name tag replaceContent gave them; null when they are
        // not added.
        return (FragmentTableOfContent) getFragmentManager().findFragmentByTag(FragmentTableOfContent.class.getName());
    }

    public boolean ifAlreadyExistFragment(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        // True only when a fragment with that tag is added and visible; a hidden or absent one
        // gives false.
        return fragment != null && fragment.isVisible();
    }

    public void inflateMenu(ArrayList<Channel> channels, ArrayList<Issue> issues, int currentIssue, Channel staticChannel) {
        // Each call builds a new right menu from the given lists and replaces any earlier one in
        // menu_frame.
        getFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, FragmentMenu.newInstance(channels, issues, currentIssue, staticChannel))
                .commitAllowingStateLoss();
    }

    public void inflateLeftMenu() {
        getFragmentManager().beginTransaction()
                .replace(R.id.left_menu_frame, new FragmentLeftMenu())
                .commitAllowingStateLoss();
    }

    public SideMenu getMenu() {
        return mSideMenu;
    }

    /**
     * Opens the right menu when it is closed, and closes it when it is open.
     */
    public void showMenu() {
        View menu = findViewById(R.id.menu_frame);
        // VISIBLE becomes GONE, and anything else (GONE or INVISIBLE) becomes VISIBLE.
        menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onRightMenuClicked() {
        // Hides the left menu first, so opening the right menu never leaves both open.
        findViewById(R.id.left_menu_frame).setVisibility(View.GONE);
        showMenu();
    }

    @Override
    public void onLeftMenuClicked() {
        showLeftMenu();
    }

    @Override
    public void showLeftMenu() {
        // The left menu fragment is created on its first opening and reused after that. The right
        // menu is hidden first, as in onRightMenuClicked.
        if (getFragmentManager().findFragmentById(R.id.left_menu_frame) == null) {
            inflateLeftMenu();
        }
        findViewById(R.id.menu_frame).setVisibility(View.GONE);
        View leftMenu = findViewById(R.id.left_menu_frame);
        leftMenu.setVisibility(leftMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void filterArticlesByChannel(Channel channel) {
        // Both channel filtering and issue switching act only when the contents are added;
        // otherwise the call does nothing.
        FragmentTableOfContent tableOfContent = getTableOfContent();
        if (tableOfContent != null) {
            tableOfContent.setChannel(channel);
        }
    }

    public void setIssue(int issueId, int position) {
        FragmentTableOfContent tableOfContent = getTableOfContent();
        if (tableOfContent != null) {
            tableOfContent.getArticles(issueId, position, true);
        }
    }

    public void startIssuesFragment(ArrayList<Issue> issues) {
        // Adds the issues list on top of what menu_frame already holds, with no back stack entry.
        // Back therefore only hides the frame through showContent; it does not remove this
        // fragment.
        getFragmentManager().beginTransaction()
                .add(R.id.menu_frame, FragmentIssuesNewDesign.newInstance(issues))
                .commitAllowingStateLoss();
    }

    /**
     * A screen that replaced the contents on the back stack (similar apps) goes back to them.
     */
    public void deleteFragment(Fragment fragment) {
        // Removing the shown content pops the back stack, which assumes that content was added
        // with an entry. A fragment that is not current is removed directly.
        if (fragment == getCurrentFragment()) {
            popFragment();
        } else {
            getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void startLibraryFragment() {
        replaceContent(new FragmentLibrary(), true);
    }

    public void startPartnersFragment() {
        // Hides the right menu before the partners screen goes on the back stack.
        findViewById(R.id.menu_frame).setVisibility(View.GONE);
        replaceContent(new FragmentPartners(), true);
    }

    @Override
    public void onTableOfContentArticleClick(int index, ArrayList<Article> articles) {
        startArticlesFragment(index, articles);
    }

    @Override
    public void startArticlesFragment(int position, ArrayList<Article> articles) {
        // position must be a valid index into articles. An article with a web URL opens in the web
        // view activity with "url" and "title" extras; only the others go to the pager.
        Article article = articles.get(position);
        if (!TextUtils.isEmpty(article.getWebUrl())) {
            Intent startWebArticle = new Intent(this, ActivityWebView.class);
            startWebArticle.putExtra("url", article.getWebUrl());
            startWebArticle.putExtra("title", article.getTitle());
            startActivity(startWebArticle);
        } else {
            getActionBarController().show();
            // The pager gets the whole list plus the chosen article, so it can page through the
            // rest.
            FragmentArticlesPager fragmentArticles = FragmentArticlesPager.newInstance(articles, article, false);
            // The four animators are enter, exit, pop enter and pop exit, so going back slides the
            // other way. Plain commit throws if the activity state was already saved.
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right,
                            R.animator.slide_in_right, R.animator.slide_out_left)
                    .replace(R.id.content_frame, fragmentArticles, fragmentArticles.getClass().getName())
                    .addToBackStack(fragmentArticles.getClass().getName())
                    .commit();
            // The banner goes with the articles (the pager removes it when it leaves); it shows
            // itself only when the ad options enable banners and name a banner unit.
            getFragmentManager().beginTransaction().replace(R.id.fl_ad_banner, new FragmentBannerAd()).commit();
        }
    }

    @Override
    public void blurListenerActionBarHide() {
        getActionBarController().hide();
    }

    @Override
    public void blurListenerActionBarShow() {
        getActionBarController().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search returns one article in the extras; it is shown as a one-item list at position
        // 0.
        if (requestCode == ActionBarController.SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<Article> articles = new ArrayList<>();
            articles.add((Article) data.getParcelableExtra(ArticleSearchActivity.ARTICLE_KEY));
            startArticlesFragment(0, articles);
        }
    }

    /************************
     * ADMIN SCREENS
     ************************/
    private void startAdminFragment(Fragment fragment) {
        // Admin screens close any open side menu, show the action bar and go on the back stack, so
        // back or showPreview returns to the contents.
        mSideMenu.showContent();
        getActionBarController().show();
        replaceContent(fragment, true);
    }

    public boolean isInAdvertising() {
        return getCurrentFragment() instanceof FragmentAdSettings;
    }

    public void startAdSettingsFragment() {
        startAdminFragment(new FragmentAdSettings());
    }

    public boolean isInAnalytic() {
        return getCurrentFragment() instanceof FragmentBaseAnalytics;
    }

    public void startAnalyticsFreePlanFragment() {
        startAdminFragment(new FragmentAnalyticsFreePlan());
    }

    public void startSimpleAnalyticsFragment() {
        startAdminFragment(FragmentSimpleAnalytics.instance());
    }

    public void startAnalyticsProFragment() {
        startAdminFragment(new FragmentAnalyticsShowcase());
    }

    public boolean isInPush() {
        return getCurrentFragment() instanceof PushNotificationFragment;
    }

    public void startPushFragment() {
        startAdminFragment(new PushNotificationFragment());
    }

    public void newNotification() {
        // Does not go through startAdminFragment, so the menus and the action bar are left as they
        // are.
        replaceContent(new NewNotificationFragment(), true);
    }

    public void showPlans() {
        startActivity(new Intent(this, ActivityPlanPurchase.class));
    }

    public void restartActivity() {
        Intent intent = new Intent(this, ActivityMain.class);
        // CLEAR_TOP with NEW_TASK starts a new instance, and this one finishes first. The new one
        // gets no saved state, so it begins again from the splash with an empty fragment stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }

    /************************
     * DISCUSSION
     ************************/
    @Override
    public void onDiscussionSelected(View v) {
        // The discussion screen brings its own toolbar, so the right menu and the action bar are
        // hidden before it goes on the back stack.
        findViewById(R.id.menu_frame).setVisibility(View.GONE);
        getActionBarController().setGone();
        replaceContent(DiscussionFragment.getDiscussionFragmentInstance(), true);
    }

    /**
     * The up arrow that the discussion screens put on their toolbars goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void discussionFragmentOnResume() {
        getActionBarController().setGone();
    }

    @Override
    public void openCommentsForCurrentTopic(Topic topic, boolean isTopicCreatedByAdmin) {
        // The comments screen gets the topic's details up front. A null favorite list counts as 0,
        // and a missing creator gives a null photo URL; the creator is still passed to getUsername
        // as it is.
        User creator = topic.getCreator();
        replaceContent(CommentsFragment.getCommentsFragmentInstance(null, topic.getObjectId(),
                ParseHelper.getInstance().getUsername(creator), ParseHelper.getInstance().getTimeAgoFromObject(topic),
                topic.getFavoriteUsers() == null ? 0 : topic.getFavoriteUsers().size(), topic.getCommentCount(),
                topic.getTitle(), topic.getBody(), creator == null ? null : creator.getProfilePhotoURL(),
                topic.isClosed(), isTopicCreatedByAdmin), true);
    }

    @Override
    public void closeDiscussionsFragment() {
        // Pops the top screen and makes the action bar visible again for the screen beneath.
        getFragmentManager().popBackStack();
        getActionBarController().setVisible();
    }

    @Override
    public void startAddTopicSequence() {
        replaceContent(DiscussionAddTopicFragment.getDiscussionAddTopicFragmentInstance(), true);
    }

    @Override
    public void discussionAddTopicFragmentOnResume() {
        getActionBarController().setGone();
    }

    @Override
    public void cancelTopicCreation() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void addComment(String topicId, int articleId) {
        replaceContent(AddCommentFragment.newInstance(articleId, null, topicId), true);
    }

    @Override
    public void onCommentReplyClicked(Comment parentComment, int articleId) {
        // A reply keeps the parent comment and takes its topic id from the parent's topic, which
        // must be set.
        replaceContent(AddCommentFragment.newInstance(articleId, parentComment, parentComment.getTopic().getObjectId()), true);
    }

    @Override
    public void commentsLoadingCompleted() {
        // CommentsFragment hides its own progress bar; the host has nothing more to show.
    }

    /************************
     * HOST
     ************************/
    @Override
    public void onBackPressed() {
        // Back closes an open side menu first. Otherwise the parent's tryPopFragment gets a turn,
        // then the contents may consume it; only when none of these handles it does the activity's
        // default run.
        if (findViewById(R.id.menu_frame).getVisibility() == View.VISIBLE
                || findViewById(R.id.left_menu_frame).getVisibility() == View.VISIBLE) {
            mSideMenu.showContent();
        } else if (!tryPopFragment() && !(getCurrentFragment() instanceof FragmentTableOfContent
                && ((FragmentTableOfContent) getCurrentFragment()).onBackPressed())) {
            // The contents, shown with no back stack, slide their categories back in first.
            super.onBackPressed();
        }
    }

    @Override
    protected void popFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public int getActionBarHeight() {
        // Reads the height from the parent's actionBarController field.
        return actionBarController.getHeight();
    }

    /************************
     * CUSTOMIZE: a change in the dialog shows at once on the contents behind it
     ************************/
    private FragmentTableOfContent getShownTableOfContent() {
        // The customize callbacks below act only when the contents are added and visible; behind
        // another screen they do nothing.
        FragmentTableOfContent tableOfContent = getTableOfContent();
        return tableOfContent != null && tableOfContent.isVisible() ? tableOfContent : null;
    }

    @Override
    public void onUpdateTocLayout(int layoutId) {
        FragmentTableOfContent tableOfContent = getShownTableOfContent();
        if (tableOfContent != null) {
            tableOfContent.updateLayout(layoutId);
        }
    }

    @Override
    public void onUpdateMenu() {
        // menu_frame may hold another fragment, such as the issues list added on top; only a
        // FragmentMenu is restyled.
        Fragment menu = getFragmentManager().findFragmentById(R.id.menu_frame);
        if (menu instanceof FragmentMenu) {
            ((FragmentMenu) menu).updateStyle();
        }
    }

    @Override
    public void onUpdateBrandingLogo(boolean changeLogoImage) {
        // The branding logo is refreshed only while the contents are shown.
        if (getShownTableOfContent() != null) {
            getActionBarController().initBrandingLogo(changeLogoImage);
        }
    }

    @Override
    public void updateActionBar() {
        // Shown contents set up the action bar themselves; otherwise the parent's default applies.
        FragmentTableOfContent tableOfContent = getShownTableOfContent();
        if (tableOfContent != null) {
            tableOfContent.updateActionBar();
        } else {
            super.updateActionBar();
        }
    }

    @Override
    public void onCustomizeDialogClosed() {
        SettingsView settingsView = (SettingsView) findViewById(R.id.settingsView);
        // Refreshes the settings view only when it is in the layout and the build is not
        // automated.
        if (settingsView != null && !PropertyManager.getInstance().isAutomatedBuild()) {
            settingsView.update();
        }
    }

    /**
     * The two side menus over the content: showContent closes whichever is open.
     */
    public class SideMenu {
        /**
         * Hiding both frames is idempotent: with neither menu open, nothing changes.
         */
        public void showContent() {
            findViewById(R.id.menu_frame).setVisibility(View.GONE);
            findViewById(R.id.left_menu_frame).setVisibility(View.GONE);
        }
    }
}
