/*
 * Hosts one article inside a pager fragment, opened with an Article passed as a parcelable extra
 * (for example by startArticleActivity in ActivityArticleOwner). onCreate sets the layout, builds
 * the article action bar and loading dialog, and adds the first pager only on a fresh start. Back
 * presses go first to the owner's fragment popping and finish the activity only when nothing was
 * handled. Selecting an article from a list either opens it in a web view or stacks a new pager
 * that can be popped with back.
 */
package me.dwnld;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import me.dwnld.controllers.ActionBarController;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.FragmentArticlesPager;
import me.dwnld.fragments.NavFragment;
import me.dwnld.toc.views.SettingsView;
import me.dwnld.utils.DLog;

public class ActivityArticle extends ActivityArticleOwner {

    public static final String ARTICLE = "article";
    public static final String IS_STATIC = "is static";
    private boolean isStatic;
    private Drawable bookMarkSelectedDrawable;
    private Drawable bookMarkDrawable;
    private NavFragment fragmentArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame_for_push_article);

        initActionBar();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));

        Intent intent = getIntent();
        Article article = intent.getParcelableExtra(ARTICLE);
        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores the existing pager and adding another would stack a second one
        // on top.
        if (savedInstanceState == null) {
            startArticleFragment(article);
        }
        isStatic = intent.getBooleanExtra(IS_STATIC, false);

    }

    public void startArticleFragment(Article article) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        fragmentArticle = FragmentArticlesPager.newInstance(article, true);
        ft.add(R.id.content_frame, fragmentArticle);
        ft.commit();
    }

    /**
     * Replaces the action bar controller that setContentView already built with one set up for
     * articles, and wires the left button to the same path as the system back key.
     */
    private void initActionBar() {
        actionBarController = new ActionBarController(findViewById(R.id.action_bar_layout));
        actionBarController.setContentView(findViewById(R.id.content_frame));
        actionBarController.initArticleActionBar();

        actionBarController.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both bookmark icons are tinted with the style's nav bar button color; SRC_ATOP keeps
        // each icon's shape and swaps only its color.
        bookMarkSelectedDrawable = getResources().getDrawable(R.drawable.icon_bookmark_selected);
        bookMarkSelectedDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));

        bookMarkDrawable = getResources().getDrawable(R.drawable.icon_bookmark);
        bookMarkDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    public void onBackPressed() {
        DLog.d(TAG, "onBackPressed");
        // tryPopFragment returns true when a stacked fragment consumed or was popped, so the
        // activity finishes only when there is nothing left to go back to.
        if (!tryPopFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pauses the app-wide player, so audio started from this article stops when the activity
        // is destroyed.
        App.getInstance().pausePlayer();
    }


    /**
     * This screen has no side menu, so the menu request closes the activity and returns to the
     * previous screen.
     */
    @Override
    public void showLeftMenu() {
        finish();
    }

    @Override
    protected void popFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public int getActionBarHeight() {
        return actionBarController.getHeight();
    }

    @Override
    public void startArticlesFragment(int position, ArrayList<Article> articles) {
        Article article = articles.get(position);
        // A non-empty web URL takes priority: the article opens in ActivityWebView with "url" and
        // "title" extras, and the fragments here are left unchanged.
        if (!TextUtils.isEmpty(article.getWebUrl())) {
            Intent startWebArticle = new Intent(this, ActivityWebView.class);
            startWebArticle.putExtra("url", article.getWebUrl());
            startWebArticle.putExtra("title", article.getTitle());
            startActivity(startWebArticle);

        } else {
            getActionBarController().show();
            FragmentTransaction ft = getFragmentManager().beginTransaction();

            FragmentArticlesPager fragmentArticles = FragmentArticlesPager.newInstance(articles,
                    articles.get(position), false);

            // The four animators are, in order, enter, exit, pop-enter and pop-exit, so going back
            // reverses the slide.
            ft.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right,
                    R.animator.slide_in_right, R.animator.slide_out_left);
            ft.replace(R.id.content_frame, fragmentArticles, fragmentArticles.getClass().getName());
            // Because the transaction is on the back stack under the class name, a later back
            // press pops it and the previous pager comes back.
            ft.addToBackStack(fragmentArticles.getClass().getName());
            ft.commit();
        }
    }

    @Override
    public void onCustomizeDialogClosed() {
        SettingsView settingsView = (SettingsView) findViewById(R.id.settingsView);
        // The settings view is refreshed only if it exists in the current layout and the build is
        // not automated.
        if(settingsView != null && !PropertyManager.getInstance().isAutomatedBuild()) {
            settingsView.update();
        }
    }
}
