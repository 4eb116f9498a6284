/*
 * Shows a swipeable pager of article pages and keeps the host's action bar bookmark icon in step
 * with whichever page is current. A settings panel offers customize, side menu and
 * save-and-continue actions, and save-and-continue posts the current style info to the server. The
 * arguments bundle is unpacked in onCreate into the article, list and push flag that the pager
 * adapter, page listener and bookmark logic all read. The host activity is cast to
 * ActivityArticleOwner for its action bar buttons and to ICustomizeCallback in onAttach.
 * showControls and hideControls fade the settings panel and, unless the action bar is static, the
 * action bar.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.ActivityComments;
import me.dwnld.ActivityPlanPurchase;
import me.dwnld.App;
import me.dwnld.ICustomizeCallback;
import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.articles.ConstructedArticleBin;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.toc.views.SettingsView;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.DLog;
import me.dwnld.utils.NavigationUtils;

/**
 * Fragment which shows a pager of articles.
 */
public class FragmentArticlesPager extends NavFragment implements IControlsHandler {

    /**
     * Taken once, when the class loads, so the purchase screen's result can be matched by this
     * code.
     */
    public static final int PLAN_PURCHASE_REQUEST_CODE = NavigationUtils.getFreshRequestCode();

    private static final String ARTICLE_KEY = "article";
    private static final String ARTICLE_LIST_KEY = "article list";
    private static final String IS_FROM_PUSH = "is from push";

    /**
     * The article to open first, and the source of every page's content when isFromPush is true.
     */
    private Article article;
    private boolean isFromPush;
    private ArrayList<Article> articleList;

    @Bind(R.id.vp_articles)
    ViewPager vpArticles;
    private ArticlesPagerAdapter adapter;

    private ImageView bookMark;
    private Drawable bookMarkDrawable;
    private Drawable bookMarkSelectedDrawable;
    private ProgressBar pbPublishProgress;
    @Bind(R.id.settingsView)
    SettingsView mSettingsView;

    /**
     * True for 300 ms after hideControls starts, so repeated hide calls during the fade are
     * ignored.
     */
    private boolean isFadingOut = false;

    private ICustomizeCallback mCustomizeCallback;

    /**
     * Wraps the article in a one-item list, so findArticlePosition will return 0.
     */
    public static FragmentArticlesPager newInstance(Article article, boolean isFromPush) {
        ArrayList<Article> articleList = new ArrayList<>();
        articleList.add(article);
        return newInstance(articleList, article, isFromPush);
    }

    /**
     * articleList must be non-null, since its size is logged here and it is indexed throughout.
     */
    public static FragmentArticlesPager newInstance(ArrayList<Article> articleList, Article article, boolean isFromPush) {

        FragmentArticlesPager fragmentArticle = new FragmentArticlesPager();
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList(ARTICLE_LIST_KEY, articleList);
        bundle.putSerializable(ARTICLE_KEY, article);
        bundle.putBoolean(IS_FROM_PUSH, isFromPush);

        fragmentArticle.setArguments(bundle);
        DLog.d(fragmentArticle.getClass().getSimpleName(), "newInstance; articles count : " + articleList.size());
        return fragmentArticle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // onCreateView depends on these three fields, so they must be read here first.
        article = (Article) getArguments().getSerializable(ARTICLE_KEY);
        isFromPush = getArguments().getBoolean(IS_FROM_PUSH);
        articleList = getArguments().getParcelableArrayList(ARTICLE_LIST_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles_pager, container, false);
        ButterKnife.bind(this, view);
        // Must run before changeIconBookmark below, because it sets bookMark, which
        // changeIconBookmark dereferences without a null check.
        initActionBar();
        // The framework Fragment gained getChildFragmentManager in API 17; older devices fall back
        // to the parent manager.
        if (Build.VERSION.SDK_INT >= 17) {
            adapter = new ArticlesPagerAdapter(getChildFragmentManager());
        } else {
            adapter = new ArticlesPagerAdapter(getFragmentManager());
        }

        vpArticles.setAdapter(adapter);
        vpArticles.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Looks up bookmark state by the selected page's entity id and rebinds the
                // bookmark button to that id.
                Article article = articleList.get(position);
                boolean isBookmark = Gateway.database().isBookmark(article.getEntityId());
                changeIconBookmark(isBookmark, article.getEntityId());

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // For example, if the opened article has the same entity id as the third list entry, this
        // gives 2; with no match it gives 0.
        int articlePosition = findArticlePosition(article);
        vpArticles.setCurrentItem(articlePosition);
        // Keeps two pages on each side of the current one alive.
        vpArticles.setOffscreenPageLimit(2);

        vpArticles.setPageTransformer(false, new ParallaxArticleTransformer());
        ((ActivityArticleOwner) getActivity()).initActionBarForArticle();

        // Sets the icon and listener for the starting page directly rather than relying on
        // onPageSelected. This local shadows the field.
        Article article = articleList.get(articlePosition);
        boolean isBookmark = Gateway.database().isBookmark(article.getEntityId());
        changeIconBookmark(isBookmark, article.getEntityId());

        pbPublishProgress = (ProgressBar) view.findViewById(R.id.progress_publish);
        // Hidden until launchPublishFlow shows it.
        pbPublishProgress.setVisibility(View.INVISIBLE);

        mSettingsView.getCustomizeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeClicked();
                AnimationHelper.viewClickedAnimation(v);
            }
        });

        ImageView ivPublishIcon = (ImageView) view.findViewById(R.id.iv_publish);
        // Tints the publish icon with the holo blue color.
        ivPublishIcon.
                setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP));

        mSettingsView.getLeftMenuButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftMenuClicked(mSettingsView.getLeftMenuButton());
            }
        });

        mSettingsView.getSaveAndContinueButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPublishFlow();
            }
        });

        mSettingsView.update();
        return view;
    }

    private void customizeClicked() {
        mCustomizeCallback.customizeClicked();
    }

    private void onLeftMenuClicked(View view) {
        //noinspection ConstantConditions
        ((ActivityArticleOwner) getActivity()).showLeftMenu();
    }

    /**
     * Shows progress, then publishes in either branch. With in-app payment it also opens the plan
     * purchase screen under PLAN_PURCHASE_REQUEST_CODE; otherwise it hides the save button.
     */
    private void launchPublishFlow() {
        pbPublishProgress.setVisibility(View.VISIBLE);

        if (Gateway.content().previewInfoGet().isShowInAppPayment()) {
            publish();
            startActivityForResult(new Intent(getActivity(), ActivityPlanPurchase.class), PLAN_PURCHASE_REQUEST_CODE);
        } else {
            publish();
            mSettingsView.getSaveAndContinueButton().setVisibility(View.GONE);
        }
    }

    /**
     * Posts the partner API id, the time in whole seconds as a string (1234567890123 ms becomes
     * "1234567890"), and the style info. The application context keeps the toasts usable even if
     * the fragment is gone when the reply arrives.
     */
    private void publish() {
        final Context context = App.getInstance();
        final StyleInfo styleInfo = Gateway.content().styleInfoGet();
        ApiHelper.getApi().postPublish(Gateway.content().previewInfoGet().getPartnerApiId(), "" + System.currentTimeMillis() / 1000,
                styleInfo, new ApiCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        // Only a successful post stores the style info as both the current and the
                        // original settings.
                        Gateway.content().styleInfoUpdate(styleInfo);
                        PropertyManager.getInstance().saveOriginalStyleInfo(styleInfo);
                        // The view may already be unbound by the time the callback runs.
                        if (mSettingsView != null) {
                            mSettingsView.update();
                        }
                        if (pbPublishProgress != null) {
                            pbPublishProgress.setVisibility(View.GONE);
                        }
                        Toast.makeText(context, context.getString(R.string.customize_settings_saved), Toast.LENGTH_SHORT).show();
                        AnalyticsApp.getInstance().partnerAppChangesPublished(true);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (pbPublishProgress != null) {
                            pbPublishProgress.setVisibility(View.GONE);
                        }
                        Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
                        AnalyticsApp.getInstance().partnerAppChangesPublished(false);
                    }
                });
    }

    /**
     * Linear scan comparing entity ids with equals. A null article would throw here.
     */
    private int findArticlePosition(Article article) {
        for (int i = 0; i < articleList.size(); i++) {
            if (articleList.get(i).getEntityId().equals(article.getEntityId()))
                return i;
        }
        return 0;
    }

    /**
     * Sets the icon from isBookmark and replaces the button's listener with one tied to entityId.
     * Each page change calls this again.
     */
    public void changeIconBookmark(final boolean isBookmark, final String entityId) {

        setBookmarkIcon(isBookmark);
        bookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the database instead of using the captured isBookmark, so repeated taps
                // toggle back and forth.
                boolean newBookmarkStatus = !Gateway.database().isBookmark(entityId);
                setBookmarkIcon(newBookmarkStatus);

                // Stores the article of the page shown. If it has not been constructed yet, the
                // icon changes but nothing is stored.
                Article current = articleList.get(vpArticles.getCurrentItem());
                ConstructedArticle constructedArticle = ConstructedArticleBin.getInstance().get(entityId);

                if (constructedArticle != null) {
                    // The bookmark is keyed by entityId but stored together with the article of
                    // the currently shown page.
                    Gateway.database().bookmarkSet(entityId, newBookmarkStatus, constructedArticle.toString(), current);
                }

            }
        });
    }

    /**
     * Leaves the icon unchanged when there is no bookmark button.
     */
    private void setBookmarkIcon(boolean isBookmark) {
        if (bookMark != null) {
            if (isBookmark) {
                bookMark.setImageDrawable(bookMarkSelectedDrawable);
            } else {
                bookMark.setImageDrawable(bookMarkDrawable);
            }
        }
    }

    /**
     * Both bookmark drawables are tinted with the navigation bar button color. The button starts
     * unselected with no listener until changeIconBookmark binds one. The comments button gets a
     * listener only when comments are enabled, and the left button triggers the activity's back
     * handling.
     */
    private void initActionBar() {
        bookMark = ((ActivityArticleOwner) getActivity()).getRightButtonFromActionBar();
        bookMarkSelectedDrawable = this.getResources().getDrawable(R.drawable.icon_bookmark_selected);
        bookMarkSelectedDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));

        bookMarkDrawable = this.getResources().getDrawable(R.drawable.icon_bookmark);
        bookMarkDrawable.setColorFilter(new PorterDuffColorFilter(StyleInfo.getNavBarButtonColor(), PorterDuff.Mode.SRC_ATOP));
        bookMark.setImageDrawable(bookMarkDrawable);
        bookMark.setOnClickListener(null);
        if (PropertyManager.getInstance().commentsEnabled()) {
            ((ActivityArticleOwner) getActivity()).getCommentsButtonFromActionBar().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Article article = articleList.get(vpArticles.getCurrentItem());
                        Intent intent = new Intent(getActivity(), ActivityComments.class);
                        // The comments screen takes an integer id: "42" becomes 42, while a
                        // non-numeric id throws and is handled below.
                        intent.putExtra("article_id", Integer.valueOf(article.getEntityId()));
                        startActivity(intent);
                    } catch (NumberFormatException e) {
                        DLog.logException(TAG, new RuntimeException(e));
                        Toast.makeText(App.getInstance(), R.string.error_fetching_comments, Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
        ((ActivityArticleOwner) getActivity()).getLeftButtonFromActionBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mSettingsView and vpArticles; the publish callback checks mSettingsView for
        // exactly this.
        ButterKnife.unbind(this);
        // Removes the ad banner fragment only once this fragment is no longer added. State loss is
        // allowed, and an IllegalStateException is logged rather than thrown.
        if (!isAdded()) {
            try {
                Fragment adFragment = getFragmentManager().findFragmentById(R.id.fl_ad_banner);
                if (adFragment != null) {
                    getFragmentManager().beginTransaction().remove(adFragment).commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                DLog.logException(TAG, e);
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager, so getItem runs only for
     * positions that have no page yet.
     */
    class ArticlesPagerAdapter extends FragmentPagerAdapter {

        public ArticlesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public ArticleFragment getItem(int pos) {
            // In push mode every position shows the single opened article.
            ArticleFragment articleFragment = ArticleFragment
                    .newInstance(isFromPush ? article : articleList.get(pos), isFromPush);
            return articleFragment;
        }

        @Override
        public int getCount() {
            // Push mode always has exactly one page, whatever the list length.
            return isFromPush ? 1 : articleList.size();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ICustomizeCallback, or this cast throws ClassCastException; the
        // reference is held only until onDetach.
        mCustomizeCallback = (ICustomizeCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCustomizeCallback = null;
    }

    @Override
    public void showControls() {
        // A static action bar stays visible; only the settings panel is shown.
        if (!StyleInfo.isDefaultActionBarStatic()) {
            ((ActivityArticleOwner) getActivity()).getActionBarController().show();
        }
        mSettingsView.showControls();
    }

    @Override
    public void hideControls() {
        if (!isFadingOut) {
            isFadingOut = true;

            mSettingsView.hideControls();

            if (!StyleInfo.isDefaultActionBarStatic()) {
                ((ActivityArticleOwner) getActivity()).getActionBarController().hide();
            }
            // Uses the customize button's handler just to clear the flag 300 ms later.
            mSettingsView.getCustomizeButton().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFadingOut = false;
                }
            }, 300L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the settings view; onResume forwards the matching resume.
        mSettingsView.activityOrFragmentOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSettingsView.activityOrFragmentOnResume();
    }
}
