/*
 * Shows the table of contents for one issue: on a fresh start it asks the API for the issues, then
 * for the first issue's channels, filters them, stores them in ChannelManager and builds the list;
 * after a recreation with a saved list state it rebuilds from the channels ChannelManager still
 * holds and restores the scroll position. setLayout merges the channels' articles and calls
 * updateLayout, which picks the layout type, background, blurred image and header through
 * TableOfContentHelper and installs a BlurListener that hides or shows controls as the list
 * scrolls. mCurrentChannel, mChannels, mArticles, mIssues and mIssueIndex are shared by these
 * steps, and a channel this class picks is also handed to ChannelManager. loadViews must run
 * before loadIssues, since the helper and header views it creates are used by every later step.
 */
package me.dwnld.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.viewpagerindicator.CirclePageIndicator;

import icepick.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.dwnld.ActivityMain;
import me.dwnld.ActivityPlanPurchase;
import me.dwnld.App;
import me.dwnld.ChannelManager;
import me.dwnld.CustomViewPager;
import me.dwnld.ICustomizeCallback;
import me.dwnld.R;
import me.dwnld.adapters.AdapterCategories;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.base.AbstractNavFragment;
import me.dwnld.controllers.ActionBarController;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.Issue;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.objects.ChannelsResponse;
import me.dwnld.fragments.welcome.view.DialogFragmentWelcome;
import me.dwnld.toc.TableOfContentHelper;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.toc.tocadapters.TopThreeArticlesViewPagerAdapter;
import me.dwnld.toc.views.BaseTocView;
import me.dwnld.toc.views.SettingsView;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.BlurTask;
import me.dwnld.utils.ImageLoadingSimpleListener;
import me.dwnld.utils.NavigationUtils;
import me.dwnld.utils.ScrollListenerWrapper;
import me.dwnld.utils.Utils;
import me.dwnld.view.AutoLoadTextView;

public class FragmentTableOfContent extends AbstractNavFragment {

    /**
     * Passed to updateLayout to mean no explicit type: updateLayout then reads the layout type
     * from StyleInfo.
     */
    public static final int NO_UPDATE_LAYOUT_TYPE = -1;
    /**
     * Layout type updateLayout forces when the current channel is of social type, whatever type it
     * was given.
     */
    public static final int TYPE_SOCIAL = 100;
    /**
     * Taken once, when the class is initialised, from NavigationUtils; launchPublishFlow starts
     * the plan purchase screen with it.
     */
    public static final int PLAN_PURCHASE_REQUEST_CODE = NavigationUtils.getFreshRequestCode();
    /**
     * Bundle key that onActivityCreated reads a saved channel from.
     */
    private static final String CURRENT_CHANNEL = "CURRENT_CHANNEL";
    /**
     * Index into mIssues of the issue loaded after a fetch and by the reload button.
     */
    private static final int START_ISSUE_INDEX = 0;
    /**
     * Pull-to-refresh refetches the issue list; since fetchIssuesFromCMS clears mChannels before
     * asking, its success path normally goes on to request the first issue's channels again.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            fetchIssuesFromCMS();
        }
    };
    @Bind(R.id.iv_blured_image)
    ImageView mBlurredImage;
    @Bind(R.id.iv_latest_image)
    ImageView mContentLatestImage;
    @Bind(R.id.lv_categories)
    ListView mCategoriesListView;
    @Bind(R.id.no_articles_error_layout)
    View mArticlesLayout;
    @Bind(R.id.container_for_lists)
    FrameLayout mListsContainer;
    /**
     * Created in loadViews with pause on scroll and pause on fling both on; BlurListener forwards
     * every scroll event to it so ImageLoader holds back loads while the list moves.
     */
    PauseOnScrollListener mPauseOnScrollListener;
    @Bind(R.id.iv_publish)
    ImageView mPublishIcon;
    @Bind(R.id.progress_publish)
    ProgressBar mPbPublishProgress;
    @Bind(R.id.settingsView)
    SettingsView mSettingsView;
    /**
     * Rebuilt on every updateLayout from the same articles as the list and set on the freshly
     * inflated header pager.
     */
    TopThreeArticlesViewPagerAdapter mTopArticlesPagerAdapter;
    TableOfContentHelper mTableOfContentHelper;
    /**
     * Adapter returned by the helper for the current layout; cleared and dropped in onDestroyView.
     */
    TOCAdapter mCurrentTableOfContentAdapter;
    @Bind(R.id.progressBar)
    View mPbContentProgress;
    /**
     * Both transparent headers come from the same layout; the first is used by Header lists, the
     * second by ParallaxHeader lists, and setHeadersHeight stretches each to the container's
     * height.
     */
    LinearLayout mTransparentHeaderParallaxList;
    LinearLayout mTransparentHeaderSimpleList;
    CirclePageIndicator mContentPagerIndicator;
    CustomViewPager mContentViewPager;
    /**
     * Layout type last chosen by updateLayout after the social and NO_UPDATE_LAYOUT_TYPE
     * substitutions but before any per-channel style override, which applies to one rebuild only.
     */
    int mLayoutType;
    /**
     * Scroll state of the current list, taken by setListState and kept across recreation by the
     * state helper; a non-null value together with channels in ChannelManager makes loadIssues
     * restore instead of fetching.
     */
    @State
    Parcelable mListState;
    String mIssueName;
    /**
     * Channel whose articles are listed; null means the merged mArticles are shown, and setLayout
     * replaces null with the first channel whenever it is given any channels.
     */
    @State
    Channel mCurrentChannel;
    /**
     * Channel the response marks as static, kept apart from mChannels and handed to the activity's
     * menu.
     */
    Channel mStaticChannel;
    /**
     * Index into mIssues of the issue last passed to getArticles; updateLayout uses it to pick the
     * issue's image.
     */
    private int mIssueIndex;
    private FragmentTableOfContentsCallback mFragmentTableOfContentsCallback;
    private ICustomizeCallback mCustomizeCallback;
    /**
     * All articles of mChannels in one list, newest first, as built by getArticlesFromChannels.
     */
    private ArrayList<Article> mArticles;
    private ArrayList<Channel> mChannels;
    private int mBackGroundColor;
    private int mTextColor;
    private ArrayList<Issue> mIssues;
    private ViewGroup mParallaxHeaderView;
    private String mTitleText;
    private DialogFragmentWelcome mWelcomeDialog;
    /**
     * Snapshot of StyleInfo.isBlurBG() taken in updateLayout; the scroll listener and the delayed
     * restore only raise the blurred image's alpha when it is set.
     */
    private boolean mIsBlurBg;
    /**
     * Listener installed by the latest updateLayout; while it is null the delayed restore in
     * loadIssues leaves the blurred image alone.
     */
    private BlurListener mBlurListener;

    /**
     * The layout type is read after loadViews, and loadIssues runs last because it needs the
     * helper and the headers loadViews creates.
     */
    @Override
    public void onFragmentInit(View rootView, Bundle savedInstanceState) {
        loadViews(rootView);
        mLayoutType = StyleInfo.getTOCLayoutType(getActivity());
        mArticlesLayout.setVisibility(View.GONE);

        loadIssues();

        // The welcome dialog is shown each time PropertyManager has no record of it for the
        // current partner API id.
        if (!PropertyManager.getInstance().isWelcomeDialogShowed(Gateway.content().previewInfoGet().getPartnerApiId())) {
            mWelcomeDialog = DialogFragmentWelcome.newInstance();
            mWelcomeDialog.show(getFragmentManager(), DialogFragmentWelcome.class.getSimpleName());
        }
    }

    /************************
     * LIFE CYCLE METHODS
     ************************/
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host activity implements the two
        // interfaces; loadViews passes the first one to TableOfContentHelper, so attaching has to
        // happen before onFragmentInit.
        mFragmentTableOfContentsCallback = (FragmentTableOfContentsCallback) activity;
        mCustomizeCallback = (ICustomizeCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentTableOfContentsCallback = null;
        mCustomizeCallback = null;
    }

    @Override
    public void onResume() {
        // processActionBar runs before the superclass's onResume and also registers a new one-time
        // header sizing listener.
        processActionBar();
        super.onResume();
        mSettingsView.activityOrFragmentOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ImageLoader is a singleton, so this empties its in-memory cache for the whole app,
        // not just for this screen.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter belongs to the destroyed view, so it is cleared and dropped; a new one comes
        // from the next updateLayout.
        if (mCurrentTableOfContentAdapter != null)
            mCurrentTableOfContentAdapter.clear();

        mCurrentTableOfContentAdapter = null;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.t_o_c;
    }

    private void loadViews(View rootView) {
        PropertyManager pm = PropertyManager.getInstance();
        // The container is looked up straight from rootView because TableOfContentHelper builds
        // its lists inside it and calls mOnRefreshListener on pull-to-refresh;
        // mFragmentTableOfContentsCallback must already be set by onAttach.
        ViewGroup containerForLists = (ViewGroup) rootView.findViewById(R.id.container_for_lists);
        mTableOfContentHelper = new TableOfContentHelper(containerForLists, mOnRefreshListener,
                mFragmentTableOfContentsCallback);

        // The left menu is inflated only when PropertyManager does not report an automated build.
        if (!pm.isAutomatedBuild())
            ((ActivityMain) getActivity()).inflateLeftMenu();


        // Each header's arrow text view gets the FontAwesome font from the app's assets, so its
        // text renders as an icon glyph.
        mTransparentHeaderSimpleList = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.transparent_header, null);
        ((TextView) mTransparentHeaderSimpleList.findViewById(R.id.tv_arrow_down)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome-webfont.ttf"));
        mPbPublishProgress.setVisibility(View.INVISIBLE);

        if (pm.isDemo()) {
            mSettingsView.getSaveAndContinueButton().setVisibility(View.GONE);
        } else {
            mSettingsView.getSaveAndContinueButton().setVisibility(View.GONE);
        }
        // SRC_ATOP paints holo_blue only over the icon's opaque pixels, so its shape stays and
        // only its colour changes.
        mPublishIcon.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP));

        // The article lists start visible and the categories list hidden; setLayout may later fade
        // the categories in instead.
        mListsContainer.setVisibility(View.VISIBLE);
        mCategoriesListView.setVisibility(View.GONE);

        mTransparentHeaderParallaxList = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.transparent_header, null);
        ((TextView) mTransparentHeaderParallaxList.findViewById(R.id.tv_arrow_down)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome-webfont.ttf"));
        // First parallax header; recreateParallaxedHeaderWithViewPager throws it away and inflates
        // a new one on every layout update.
        mParallaxHeaderView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.top_view_pager, null);

        mContentViewPager = (CustomViewPager) mParallaxHeaderView.findViewById(R.id.pager);
        mContentPagerIndicator = (CirclePageIndicator) mParallaxHeaderView.findViewById(R.id.indicator);
        mPauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        // Heights can only be measured after layout, so this registers a listener rather than
        // sizing the headers now.
        setHeadersHeight();

        StyleInfo styleInfo = StyleInfo.getStyleInfo();
        if (styleInfo != null ) {
            int savedLayoutType = styleInfo.getTocLayoutStyleIndex(getActivity());
            if(mCurrentTableOfContentAdapter != null && savedLayoutType != 8 && mLayoutType == FragmentTableOfContent.TYPE_SOCIAL) {
                mCurrentTableOfContentAdapter.updateListView(mTableOfContentHelper.getLayoutByType(savedLayoutType));
            }
        }
    }

    /**
     * Rebuilds from ChannelManager only when it already holds channels and a list state was
     * restored, as after a recreation; a fresh start, or channels without a saved state, goes to
     * the network.
     */
    private void loadIssues() {
        if (!ChannelManager.getInstance().getAllChannels().isEmpty() && mListState != null) {
            mChannels = ChannelManager.getInstance().getAllChannels();
            mStaticChannel = ChannelManager.getInstance().getStaticChannel();
            // false keeps the categories hidden, so the restored list rather than the category
            // picker is what appears.
            setLayout(mChannels, mLayoutType, false);

            if ( null != mListState ) {
                // setLayout has just built the list, so its view exists here and can take the
                // saved state; the header is rebuilt and attached again first.
                View list = mTableOfContentHelper.getCurrentList().getMainView();
                recreateParallaxedHeaderWithViewPager();
                updateParallaxHeader();
                if ( list instanceof  AbsListView ) {
                    final AbsListView listView = (AbsListView) list;
                    listView.onRestoreInstanceState(mListState);

                    // After 700 ms, if the restored first visible row is above 1 (for example 5),
                    // the blurred image gets the darkening BlurListener reaches at its clamped
                    // alpha of 1, and full opacity when blur backgrounds are on; the check needs
                    // mBlurListener, so it is skipped before any updateLayout.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ( null != mBlurListener && null != listView && null != mBlurredImage && listView.getFirstVisiblePosition() > 1) {
                                mBlurredImage.setColorFilter(Utils.darkenColor(1.0f));
                                if ( mIsBlurBg ) {
                                    mBlurredImage.setAlpha(1.0f);
                                }
                            }
                        }
                    }, 700);
                } else if ( list instanceof RecyclerView) {
                    // RecyclerView keeps its scroll state in its layout manager, so that is where
                    // the state goes, matching how setListState took it.
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) list).getLayoutManager();
                    layoutManager.onRestoreInstanceState(mListState);
                }
            }
        } else {
            fetchIssuesFromCMS();
        }
    }

    private void fetchIssuesFromCMS() {
        // Clearing mChannels first makes the success path request channels for the first issue,
        // and stops setListState from saving the state of whatever list is shown until new
        // channels arrive.
        mChannels = null;
        String partnerId = Gateway.content().previewInfoGet().getPartnerApiId();
        ApiHelper.getApi().getIssues(partnerId, new ApiCallback<List<Issue>>() {
            @Override
            public void onSuccess(final List<Issue> issues) {
                // The reply can come after the fragment is gone, so nothing touches views unless
                // isPresent() still holds.
                if (!isPresent()) {
                    return;
                }
                // A null or empty issue list is handled like a failure: a toast, the progress view
                // faded out, the refresh spinner stopped, and the old list left as it was.
                if (issues == null || issues.size() == 0) {
                    Toast.makeText(App.getInstance(), getString(R.string.error), Toast.LENGTH_SHORT).show();

                    AnimationHelper.fadeOut(mPbContentProgress);
                    mTableOfContentHelper.getSwipeRefreshLayout().setRefreshing(false);
                } else {
                    mIssues = new ArrayList<>(issues);
                    if (mChannels == null) {
                        // Only the first issue's channels are requested, without fading the
                        // content progress view in.
                        getArticles(issues.get(START_ISSUE_INDEX).getId(), START_ISSUE_INDEX, false);
                    } else {
                        // mChannels is only non-null here if channels were stored while the
                        // request was out; then the list is rebuilt from them after 500 ms instead
                        // of fetching again.
                        mListsContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setLayout(mChannels, mLayoutType, false);
                                mTableOfContentHelper.getSwipeRefreshLayout().setRefreshing(false);
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (!isPresent()) {
                    return;
                }
                Toast.makeText(App.getInstance(), getString(R.string.error), Toast.LENGTH_SHORT).show();

                AnimationHelper.fadeOut(mPbContentProgress);
                mTableOfContentHelper.getSwipeRefreshLayout().setRefreshing(false);
            }
        });
    }

    /**
     * Requires mIssues to be loaded and issueIndex to be a valid index into it, since the title is
     * read from it before any request. Both lists are faded out while the channels load; on
     * success setLayout fades one of them back in, on failure the article lists return.
     */
    public void getArticles(int issueId, final int issueIndex, boolean showProgressBar) {
        AnimationHelper.fadeOutGone(mListsContainer);
        AnimationHelper.fadeOutGone(mCategoriesListView);
        mIssueIndex = issueIndex;
        if(showProgressBar) {
            AnimationHelper.fadeIn(mPbContentProgress);
        }

        // With blur backgrounds the lists are made transparent so the blurred image behind them
        // shows.
        if (StyleInfo.isBlurBG()) {
            mTableOfContentHelper.setBackgroundColor(Color.TRANSPARENT);
        }

        mIssueName = mIssues.get(issueIndex).getTitle();
        mTitleText = mIssueName;
        final ActivityMain activityMain = (ActivityMain) getActivity();
        // The issue id is sent as its decimal string, for example 42 as "42".
        ApiHelper.getApi().getChannelsForIssue(Gateway.content().previewInfoGet().getPartnerApiId(), "" + issueId, new ApiCallback<ChannelsResponse>() {
            @Override
            public void onSuccess(final ChannelsResponse response) {
                // Channels are stored in ChannelManager even if the fragment is gone; only the UI
                // work below waits for isPresent().
                mStaticChannel = response.getStaticChannel();

                // Channels with no articles and premium channels are left out of the shown list, so
                // the menu, the categories and the article list never show them; ChannelManager
                // keeps the premium ones apart for the locks and the search.
                ArrayList<Channel> channels = new ArrayList<>();
                for (Channel channel : response.getChannels()) {
                    if (channel.getArticles().isEmpty()) {
                        continue;
                    }

                    if(Channel.TYPE_PREMIUM.equals(channel.getType())) {
                        continue;
                    }

                    channels.add(channel);
                }

                ChannelManager.getInstance().setChannels(channels, response.getChannels());
                ChannelManager.getInstance().setStaticChannel(mStaticChannel);
                mChannels = new ArrayList<>(channels);
                // The shown channel is taken from the new response: the same channel after a
                // refresh, none (so the first) when the new issue does not have it.
                int shownChannel = mChannels.indexOf(mCurrentChannel);
                // For example, with mCurrentChannel null indexOf returns -1 because the new list
                // holds no null, so the value stays null and setLayout later picks the first
                // channel.
                mCurrentChannel = shownChannel < 0 ? null : mChannels.get(shownChannel);
                ChannelManager.getInstance().setCurrentChannel(mCurrentChannel);
                if (isPresent()) {
                    // activityMain was taken when the request started; the menu gets the filtered
                    // channels, all issues and the index of the one now shown.
                    activityMain.inflateMenu(mChannels, mIssues, issueIndex, mStaticChannel);

                    // true lets setLayout open on the categories list when the style enables
                    // categories.
                    setLayout(mChannels, mLayoutType, true);

                    mTableOfContentHelper.getSwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the article lists are faded back in so the previous content stays
                // usable, and the error's own message is shown.
                if (isPresent()) {
                    AnimationHelper.fadeOut(mPbContentProgress);
                    AnimationHelper.fadeIn(mListsContainer);

                    Toast.makeText(App.getInstance(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

                    mTableOfContentHelper.getSwipeRefreshLayout().setRefreshing(false);
                }
            }
        });
    }

    /**
     * BlurTask blurs the bitmap and hands the result to onPostExecute, which sets it on
     * mBlurredImage; isPresent() and the view are checked again because the fragment can go away
     * while the blur runs.
     */
    private void setBlurredBG(Bitmap bitmap) {
        if (isPresent()) {
            new BlurTask() {
                protected void onPostExecute(Bitmap bitmap) {
                    if (isPresent() && null != mBlurredImage) {
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        mBlurredImage.setImageDrawable(drawable);
                        // When the branded header is used, for no channel or a generated one, the
                        // blurred image stays fully transparent and the sharp image from
                        // loadLatestImage is what shows.
                        if (StyleInfo.isShowBrandedHeader() && currentChannelNullOrLatest()) {
                            mBlurredImage.setAlpha(0f);
                        } else {
                            mBlurredImage.setAlpha(1f);
                        }
                    }
                }
            }.execute(bitmap);
        }
    }

    /**
     * True for the two cases where the branded header is used: no channel chosen, or a channel of
     * generated type.
     */
    private boolean currentChannelNullOrLatest() {
        return mCurrentChannel == null || mCurrentChannel.getType() == Channel.ChannelType.generated;
    }

    /**
     * This and showBlurredBG only write alpha when it is not already at the target value.
     */
    private void hideBlurredBG() {
        if (mBlurredImage.getAlpha() > 0) {
            mBlurredImage.setAlpha(0f);
        }
    }

    private void showBlurredBG() {
        if (mBlurredImage.getAlpha() < 1) {
            mBlurredImage.setAlpha(1f);
        }
    }

    /**
     * Shows the publish progress, sends the current style info to the API, and on success makes it
     * the saved original style and refreshes the settings view. The plan purchase screen, when
     * in-app payment is enabled, is started right away without waiting for the reply.
     */
    private void launchPublishFlow() {
        // Toasts use the application context, which does not depend on the fragment still being
        // attached when the reply comes.
        final Context context = App.getInstance();
        mPbPublishProgress.setVisibility(View.VISIBLE);

        final StyleInfo styleInfo = Gateway.content().styleInfoGet();
        // The timestamp is whole seconds since the epoch: 1234567 ms becomes "1234".
        ApiHelper.getApi()
                .postPublish(Gateway.content().previewInfoGet().getPartnerApiId(), "" + System.currentTimeMillis() / 1000L, styleInfo, new ApiCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        Gateway.content().styleInfoUpdate(styleInfo);
                        PropertyManager.getInstance().saveOriginalStyleInfo(styleInfo);
                        mSettingsView.update();

                        // mPbPublishProgress is nulled by unbind, so it is checked before use.
                        if (null != mPbPublishProgress) {
                            mPbPublishProgress.setVisibility(View.INVISIBLE);
                        }

                        Toast.makeText(context, context.getString(R.string.customize_settings_saved), Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (null != mPbPublishProgress) {
                            mPbPublishProgress.setVisibility(View.INVISIBLE);
                        }

                        Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_SHORT).show();
                        // Analytics record only the failed publish here.
                        AnalyticsApp.getInstance().partnerAppChangesPublished(false);
                    }
                });
        mPbPublishProgress.setVisibility(View.VISIBLE);
        if (Gateway.content().previewInfoGet().isShowInAppPayment())
            startActivityForResult((new Intent(getActivity(), ActivityPlanPurchase.class)), PLAN_PURCHASE_REQUEST_CODE);
        else
            mSettingsView.getSaveAndContinueButton().setVisibility(View.GONE);
    }

    /************************
     * EXPOSED METHODS
     ************************/

    public void customizeClicked() {
        mCustomizeCallback.customizeClicked();
    }

    /**
     * Registers a one-time layout listener that, once the container has been laid out, sets both
     * transparent headers to the container's full height and match-parent width, so each takes up
     * the whole visible list area. A header with no layout params yet, because it is not attached
     * to a list, is skipped. Runs from loadViews and every processActionBar, each time adding a
     * fresh listener.
     */
    public void setHeadersHeight() {
        mListsContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                int listHeaderHeight = mListsContainer.getHeight();
                ViewGroup.LayoutParams params = mTransparentHeaderSimpleList.getLayoutParams();
                if (params != null) {
                    params.height = listHeaderHeight;
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    mTransparentHeaderSimpleList.setLayoutParams(params);
                }

                ViewGroup.LayoutParams headerParams = mTransparentHeaderParallaxList.getLayoutParams();
                if (headerParams != null) {
                    headerParams.height = listHeaderHeight;
                    headerParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    mTransparentHeaderParallaxList.setLayoutParams(headerParams);
                }

                // The listener removes itself after its first call, so each registration sizes the
                // headers once; the deprecated call is why the method suppresses deprecation
                // warnings.
                mListsContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        boolean channelShown = false;
        // Returns true, consuming the back press, only when the categories list is hidden and the
        // style enables categories; it then slides the categories in. Otherwise false lets the
        // activity handle back.
        if (mCategoriesListView.getVisibility() != View.VISIBLE && StyleInfo.isShowCategories()) {
            fromTocTOCategoriesAnim();
            channelShown = true;
        }
        return channelShown;
    }

    public ArrayList<Article> getMArticles() {
        return mArticles;
    }

    /**
     * Rebuilds the list for the current channel and returns its articles; when the fragment is not
     * present it changes nothing and only returns them.
     */
    public ArrayList<Article> updateLayout(int paramLayoutType) {
        int layoutType = paramLayoutType;

        ArrayList<Article> channelArticles = getCachedArticles();

        if (isPresent()) {
            ((ActivityMain)getActivity()).getContentView().setBackgroundColor(StyleInfo.getArticleBackgroundColor());

            mIsBlurBg = StyleInfo.isBlurBG();

            // Example: asked for type 3 while a social channel is shown, the type becomes
            // TYPE_SOCIAL; asked for NO_UPDATE_LAYOUT_TYPE otherwise, it becomes StyleInfo's type.
            if (mCurrentChannel != null && mCurrentChannel.getType() == Channel.TYPE_SOCIAL) {
                layoutType = TYPE_SOCIAL;
            }

            if (layoutType == NO_UPDATE_LAYOUT_TYPE) {
                layoutType = StyleInfo.getTOCLayoutType(getActivity());
            }

            // mLayoutType is stored before the current channel's own style can replace the type,
            // so the channel's style affects only the helper call below.
            mLayoutType = layoutType;

            // Check for channel styles
            if (mCurrentChannel != null && mCurrentChannel.getStyleInfo() != null) {
                layoutType = mCurrentChannel.getStyleInfo().getTocLayoutStyleIndex(getActivity());
            }

            mBackGroundColor = StyleInfo.getBGColor();
            mTextColor = StyleInfo.getTextColor();

            processActionBar();

            // The helper builds the list for the chosen layout with these articles and returns its
            // adapter; header and listener setup below works on the helper's current list.
            TOCAdapter tableOfContentAdapter = mTableOfContentHelper.updateLayout(layoutType, channelArticles, mCurrentChannel, mChannels);
            mCurrentTableOfContentAdapter = tableOfContentAdapter;

            if (StyleInfo.isBlurBG()) {
                mTableOfContentHelper.setBackgroundColor(Color.TRANSPARENT);
                String latestImageUrl = null;
                // The branded header image is the issue's URL unless it is null or the text
                // "null", else the first article with an image; loadLatestImage is called even
                // when none is found.
                if (StyleInfo.isShowBrandedHeader()) {
                    List<Article> articles = mCurrentChannel == null ? mArticles : mCurrentChannel.getArticles();
                    if (null != mIssues && mIssues.get(mIssueIndex).getUrl() != null && !mIssues.get(mIssueIndex).getUrl().equals("null")) {
                        latestImageUrl = mIssues.get(mIssueIndex).getUrl();
                    } else if (articles != null) {
                        for (Article article : articles) {
                            if (article.getImageUrl() != null && !article.getImageUrl().equals("null")) {
                                latestImageUrl = article.getImageUrl();
                                break;
                            }
                        }
                    }

                    loadLatestImage(latestImageUrl);
                }

                // A blurred background is loaded when a channel is chosen or the branded header is
                // off: the issue's image only when no channel is chosen, otherwise the first
                // usable article image of the channel, or of mArticles.
                if ((mCurrentChannel != null || !StyleInfo.isShowBrandedHeader())) {
                    String bgurl = null;
                    if (mCurrentChannel == null && mIssues != null && mIssues.get(mIssueIndex).getUrl() != null && !mIssues.get(mIssueIndex).getUrl().equals("null")) {
                        bgurl = mIssues.get(mIssueIndex).getUrl();
                    } else {
                        ArrayList<Article> articles = mCurrentChannel == null ? mArticles : mCurrentChannel.getArticles();
                        if (articles != null) {
                            for (Article article : articles) {
                                if (article.getImageUrl() != null && !article.getImageUrl().equals("null")) {
                                    bgurl = article.getImageUrl();
                                    break;
                                }
                            }
                        }
                    }
                    if (bgurl != null) {
                        loadBlurBg(bgurl);
                    }
                }
            } else {
                // Later checks overwrite earlier ones: for layout 5 with theme 0 the first block
                // sets the white shadow drawable and the second replaces it with mBackGroundColor;
                // layouts 4 and 1 keep the plain colour.
                if (layoutType == 4 || layoutType == 1)
                    mTableOfContentHelper.setBackgroundColor(mBackGroundColor);
                else {
                    if (StyleInfo.getColorThemeStatic() != 1)
                        mTableOfContentHelper.setBackgroundResource(R.drawable.shadow_white_bg);
                    else
                        mTableOfContentHelper.setBackgroundResource(R.drawable.shadow_black_green);
                }

                if (layoutType == 5 || layoutType == 0) {
                    if (StyleInfo.getColorThemeStatic() == 1)
                        mTableOfContentHelper.setBackgroundResource(R.drawable.shadow_black_green);
                    else
                        mTableOfContentHelper.setBackgroundColor(mBackGroundColor);
                }

                if (layoutType == TYPE_SOCIAL) {
                    if (StyleInfo.getColorThemeStatic() == 0)
                        mTableOfContentHelper.setBackgroundResource(R.drawable.shadow_white_bg);
                    else
                        mTableOfContentHelper.setBackgroundResource(R.drawable.shadow_black_green);
                }

                // Without blur the blurred image is hidden and the container gets its own
                // background.
                mBlurredImage.setVisibility(View.INVISIBLE);

                setContentViewBackGround();
            }

            // The header pager is rebuilt with the new articles, then updateParallaxHeader chooses
            // which header goes on the list.
            mTopArticlesPagerAdapter = new TopThreeArticlesViewPagerAdapter(channelArticles, mFragmentTableOfContentsCallback);
            recreateParallaxedHeaderWithViewPager();
            updateParallaxHeader();

            // Simple lists get a listener with no header, so scrolling only hides and shows
            // controls; Header and ParallaxHeader lists get the matching transparent header, whose
            // position drives the darkening.
            switch (mTableOfContentHelper.getCurrentList().getType()) {
                case Simple:
                    mBlurListener = new BlurListener(null);
                    mTableOfContentHelper.setBlurScrollListener(mBlurListener);
                    break;
                case Header:
                    mBlurListener = new BlurListener(mTransparentHeaderSimpleList);
                    mTableOfContentHelper.setBlurScrollListener(mBlurListener);
                    break;
                case ParallaxHeader:
                    mBlurListener = new BlurListener(mTransparentHeaderParallaxList);
                    mTableOfContentHelper.setBlurScrollListener(mBlurListener);
                    break;
            }

        }
        return channelArticles;
    }

    /**
     * Returns the current channel's article list as getArticles gives it, or a new list holding
     * mArticles, empty when mArticles is null.
     */
    @NonNull
    public ArrayList<Article> getCachedArticles() {
        ArrayList<Article> channelArticles;
        if (mCurrentChannel != null) {
            channelArticles = mCurrentChannel.getArticles();
        } else {
            channelArticles = new ArrayList<>();
            if (mArticles != null) {
                channelArticles.addAll(mArticles);
            }
        }
        return channelArticles;
    }

    public View getCurrentView() {
        return mTableOfContentHelper.getCurrentList().getMainView();
    }

    /*************************
     * PRIVATE METHODS
     ***********************/
    private void loadLatestImage(String latestImageUrl) {
        final String finalUrl = latestImageUrl;
        // Displays the image into mContentLatestImage; once loaded, in the branded case (no
        // channel or a generated one) it fades the sharp image in and the blurred one out, and in
        // every case the same bitmap is sent on to be blurred.
        ImageLoader.getInstance().displayImage(finalUrl, mContentLatestImage, new ImageLoadingSimpleListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    if (StyleInfo.isShowBrandedHeader() && currentChannelNullOrLatest()) {
                        AnimationHelper.fadeIn(mContentLatestImage);
                        AnimationHelper.fadeOut(mBlurredImage);
                        setBlurredBG(loadedImage);
                    } else {
                        setBlurredBG(loadedImage);
                    }
                }
            }
        });
    }

    /**
     * All three possible headers are removed from the current list first, so the one being
     * replaced is not left attached next to the new one.
     */
    private void recreateParallaxedHeaderWithViewPager() {
        if (null != mTableOfContentHelper.getCurrentList()) {
            mTableOfContentHelper.getCurrentList().removeHeaderView(mParallaxHeaderView);
            mTableOfContentHelper.getCurrentList().removeHeaderView(mTransparentHeaderParallaxList);
            mTableOfContentHelper.getCurrentList().removeHeaderView(mTransparentHeaderSimpleList);
        }

        mContentViewPager = null;
        mParallaxHeaderView.removeAllViews();
        mParallaxHeaderView = null;
        // A new header is inflated each time rather than reused; the pager gets the adapter built
        // just before in updateLayout, or the older one when called from loadIssues.
        mParallaxHeaderView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.top_view_pager, null);
        mContentViewPager = (CustomViewPager) mParallaxHeaderView.findViewById(R.id.pager);
        mContentPagerIndicator = (CirclePageIndicator) mParallaxHeaderView.findViewById(R.id.indicator);
        mContentViewPager.setAdapter(mTopArticlesPagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the shown one alive.
        mContentViewPager.setOffscreenPageLimit(2);
        // The pager gets a 4:3 height from the screen width, with integer division first: width
        // 1080 gives 270 * 3 = 810, and 1081 also gives 810.
        mContentViewPager.getLayoutParams().height = App.getInstance().getScreenWidth() / 4 * 3;

        mContentPagerIndicator.setViewPager(mContentViewPager);
        mContentPagerIndicator.setFillColor(Color.WHITE);
        mContentPagerIndicator.setStrokeColor(Color.WHITE);
    }

    /**
     * Theme 1 uses the black-green shadow drawable; any other theme uses mBackGroundColor from the
     * last updateLayout.
     */
    private void setContentViewBackGround() {
        if (StyleInfo.getColorThemeStatic() == 1) {
            mListsContainer.setBackgroundResource(R.drawable.shadow_black_green);
        } else {
            mListsContainer.setBackgroundColor(mBackGroundColor);
        }
    }

    /**
     * channels must not be null. Article merging runs before updateLayout because the layout reads
     * mArticles when no channel is chosen; categories are rebuilt after it, and the content
     * progress is always faded out at the end.
     */
    private void setLayout(ArrayList<Channel> channels, int layoutType, boolean showCategories) {
        if (null == mCurrentChannel && !channels.isEmpty()) {
            mCurrentChannel = channels.get(0);
            ChannelManager.getInstance().setCurrentChannel(mCurrentChannel);
        }
        getArticlesFromChannels(channels);
        updateLayout(layoutType);
        inflateCategories();
        // The categories list is shown only when both the style and the caller ask for it;
        // otherwise the article lists are faded in.
        if (StyleInfo.isShowCategories() && showCategories) {
            showCategories();
        } else {
            AnimationHelper.fadeIn(mListsContainer);
        }

        AnimationHelper.fadeOut(mPbContentProgress);
    }

    private void showCategories() {
        AnimationHelper.fadeIn(mCategoriesListView);
    }

    /************************
     * CATEGORIES SHOW/ HIDE
     ************************/

    private void inflateCategories() {
        // Social channels and channels with no articles are left out; the click listener indexes
        // the same final list, so a row's position maps straight to its channel.
        final ArrayList<AdapterCategories.CategoryItem> categories = new ArrayList<>();
        for (Channel channel : mChannels) {
            if (!Channel.TYPE_SOCIAL.equals(channel.getType()) && channel.getArticles() != null
                    && channel.getArticles().size() > 0) {
                categories.add(new AdapterCategories.CategoryItem(channel));
            }
        }

        mCategoriesListView.setAdapter(new AdapterCategories(getActivity(),
                R.layout.item_categories_list, categories));

        mCategoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Channel channel = categories.get(position).getChannel();
                // The click only records the channel in ChannelManager and asks the activity to
                // filter; this fragment's own mCurrentChannel is not changed here.
                ChannelManager.getInstance().setCurrentChannel(channel);
                ((ActivityMain) getActivity()).filterArticlesByChannel(channel);
            }
        });
    }

    /**
     * Slides the lists in from the right while the categories move half a width left: with width
     * 1080 the lists go from 1080 to 0 and the categories from 0 to -540, over 350 ms.
     */
    private void fromCategoriesToTocAnim() {
        AnimatorSet animations = new AnimatorSet();
        mListsContainer.setVisibility(View.VISIBLE);
        animations
                .play(ObjectAnimator.ofFloat(mListsContainer, View.X, mListsContainer.getWidth(), 0))
                .with(
                        ObjectAnimator.ofFloat(mCategoriesListView, View.X, 0, -mListsContainer.getWidth() / 2));

        animations.setDuration(350);
        animations.setInterpolator(new DecelerateInterpolator());
        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the categories are hidden and both X positions reset to 0, so the
                // next slide starts from the resting layout.
                mCategoriesListView.setVisibility(View.GONE);
                mCategoriesListView.setX(0);
                mListsContainer.setX(0);
            }
        });
        animations.start();
    }

    /**
     * The reverse slide: the lists move from their current X to the container width and the
     * categories come in from minus half the width to 0; on end the lists are hidden and both X
     * values reset.
     */
    private void fromTocTOCategoriesAnim() {
        AnimatorSet animations = new AnimatorSet();
        mCategoriesListView.setVisibility(View.VISIBLE);
        animations
                .play(ObjectAnimator.ofFloat(mListsContainer, View.X, mListsContainer.getWidth()))
                .with(
                        ObjectAnimator.ofFloat(mCategoriesListView, View.X, -mListsContainer.getWidth() / 2, 0));

        animations.setDuration(350);
        animations.setInterpolator(new DecelerateInterpolator());
        animations.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mListsContainer.setVisibility(View.GONE);
                mListsContainer.setX(0);
                mCategoriesListView.setX(0);
            }
        });
        animations.start();
    }

    /**
     * Puts the issue name into both transparent headers, then attaches one header to the current
     * list: a transparent header matching the list type when the branded header is used, else the
     * pager header, in which case the blurred image is made visible and fully opaque.
     */
    private void updateParallaxHeader() {
        boolean showBrandedHeader = StyleInfo.isShowBrandedHeader();
        ((AutoLoadTextView) mTransparentHeaderSimpleList.findViewById(R.id.tv_issue_in_header)).setText(mIssueName);
        ((AutoLoadTextView) mTransparentHeaderParallaxList.findViewById(R.id.tv_issue_in_header)).setText(mIssueName);
        if (showBrandedHeader && currentChannelNullOrLatest()) {
            if (mTableOfContentHelper.getCurrentList().getType() == BaseTocView.Type.ParallaxHeader) {
                mTableOfContentHelper.getCurrentList().setHeaderView(mTransparentHeaderParallaxList, showBrandedHeader);
            } else {
                mTableOfContentHelper.getCurrentList().setHeaderView(mTransparentHeaderSimpleList, showBrandedHeader);
            }
        } else {
            mTableOfContentHelper.getCurrentList().setHeaderView(mParallaxHeaderView, showBrandedHeader);
            if (null != mBlurredImage) {
                if ( View.VISIBLE != mBlurredImage.getVisibility() ) {
                    mBlurredImage.setVisibility(View.VISIBLE);
                }
                mBlurredImage.setAlpha(1.0f);
            }
        }
    }

    /**
     * Needs an ActivityMain host; sets up the table-of-contents action bar with mTitleText, so the
     * title shows the issue or the channel chosen last.
     */
    private void processActionBar() {
        ActionBarController controller = ((ActivityMain) getActivity()).getActionBarController();
        controller.initTocActionBar();
        controller.initBrandingLogo(true);
        controller.setTitle(mTitleText);
        setHeadersHeight();
    }

    /**
     * Makes the channel current here and in ChannelManager, titles the screen with its name,
     * slides back from the categories if they are showing, and rebuilds the layout; channel and
     * its article list must not be null.
     */
    public void setChannel(Channel channel) {
        mCurrentChannel = channel;
        ChannelManager.getInstance().setCurrentChannel(mCurrentChannel);
        mTitleText = channel.getName();
        if (mCategoriesListView.getVisibility() == View.VISIBLE)
            fromCategoriesToTocAnim();
        // A social channel's rebuild runs 200 ms later through updateLayout(TYPE_SOCIAL); other
        // channels reload the style's layout type and rebuild at once.
        if (channel.getType() == Channel.TYPE_SOCIAL) {
            mCategoriesListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLayout(TYPE_SOCIAL);
                }
            }, 200);
        } else {
            mLayoutType = StyleInfo.getTOCLayoutType(getActivity());
            updateLayout(mLayoutType);
        }

        // The blurred background comes from the first article image that is neither null nor the
        // text "null"; with none, the old background stays.
        String backgroundImage = null;
        for (Article article : channel.getArticles()) {
            if (article.getImageUrl() != null && !article.getImageUrl().equals("null")) {
                backgroundImage = article.getImageUrl();
                break;
            }
        }
        if (backgroundImage != null) {
            loadBlurBg(backgroundImage);
        }
        if (StyleInfo.isBlurBG()) {
            showBlurredBG();
        }
    }

    public void updateActionBar() {
        processActionBar();
    }

    /**
     * Merges every channel's articles, tags each with its channel's name, and sorts newest first
     * by comparing rhs to lhs: published values 5 and 9 come out as 9, 5. The same Article object
     * in two channels is added twice and keeps the later channel's name.
     */
    private ArrayList<Article> getArticlesFromChannels(ArrayList<Channel> channels) {
        ArrayList<Article> articles = new ArrayList<>();
        for (Channel channel : channels) {
            if (channel.getArticles() != null) {
                for (Article article : channel.getArticles()) {
                    article.setChannel(channel.getName());

                    articles.add(article);
                }
            }
        }

        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article lhs, Article rhs) {
                return (rhs.getPublished().compareTo(lhs.getPublished()));
            }
        });

        mArticles = articles;
        // An empty result shows the no-articles layout; any article hides it.
        mArticlesLayout.setVisibility(mArticles.size() == 0 ? View.VISIBLE : View.GONE);
        return articles;
    }

    private void loadBlurBg(String imagePath) {
        // Does nothing without blur backgrounds. The image is decoded at an eighth of the
        // container's size: a 1080 by 1920 container asks for 135 by 240.
        if (StyleInfo.isBlurBG()) {
            // take smaller images for blurred background

            ImageSize imageSize = new ImageSize(mListsContainer.getWidth() / 8,
                    mListsContainer.getHeight() / 8);

            ImageLoader.getInstance().loadImage(imagePath, imageSize, new ImageLoadingSimpleListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    if (isPresent()) {
                        setBlurredBG(loadedImage);
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mSettingsView.activityOrFragmentOnPause();
        setListState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // setListState runs before the superclass call, so mListState is current when state is
        // written; onPause takes it as well.
        setListState();
        super.onSaveInstanceState(outState);
    }

    private void setListState() {
        // Until the channels arrive the list is the helper's placeholder grid, whose state no
        // loaded layout can take back.
        if (null != mTableOfContentHelper && null != mTableOfContentHelper.getCurrentList() && null != mChannels) {
            // AbsListView keeps its own state and RecyclerView keeps it in its layout manager; any
            // other view leaves mListState as it was.
            View list = mTableOfContentHelper.getCurrentList().getMainView();
            if ( list instanceof AbsListView ) {
                mListState = ((AbsListView)list).onSaveInstanceState();
            } else if ( list instanceof RecyclerView) {
                mListState = ((RecyclerView)list).getLayoutManager().onSaveInstanceState();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With saved state, a channel stored under CURRENT_CHANNEL replaces the field, and
        // whatever mCurrentChannel then holds, even null, is handed to ChannelManager.
        if ( null != savedInstanceState ) {
            if (savedInstanceState.containsKey(CURRENT_CHANNEL)) {
                mCurrentChannel = (Channel) savedInstanceState.getSerializable(CURRENT_CHANNEL);
            }
            ChannelManager.getInstance().setCurrentChannel(mCurrentChannel);
        }
    }

    /************************
     * CALLBACKS AND CLASSES
     ************************/

    public interface FragmentTableOfContentsCallback {
        void onTableOfContentArticleClick(int index, ArrayList<Article> articles);

        void onLeftMenuClicked();

        /**
         * BlurListener calls these two on scroll direction changes unless the style makes the
         * action bar static.
         */
        void blurListenerActionBarHide();

        void blurListenerActionBarShow();
    }

    /**
     * Scroll listener for the current list: forwards every event to mPauseOnScrollListener, hides
     * or shows controls by scroll direction, and, when given a header, darkens and reveals the
     * blurred image as the header scrolls away.
     */
    public class BlurListener extends ScrollListenerWrapper {
        private LinearLayout header;
        /**
         * First visible row at the previous event; a rise means scrolling down the list.
         */
        private int oldFirstVisibleItem = 0;
        /**
         * True for 300 ms after a hide, so repeated downward events do not hide the settings
         * controls and action bar again.
         */
        private boolean isFadingOut = false;

        public BlurListener(LinearLayout header) {
            this.header = header;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mPauseOnScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mPauseOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

            // Row 3 after row 2 hides the controls, row 2 after row 3 shows them, and an unchanged
            // row does nothing.
            if (oldFirstVisibleItem != firstVisibleItem) {
                if (firstVisibleItem > oldFirstVisibleItem) {
                    hideControls();
                } else {
                    showControls();
                }
            }
            oldFirstVisibleItem = firstVisibleItem;

            if (header != null) {
                // Darkening grows with how far the header has scrolled up relative to the
                // container: top -300 over height 1200 gives 0.25 and a blurred image alpha of
                // 0.5; top -1500 gives 1.25, clamped to 1.
                float alpha = -header.getTop() / (float) mListsContainer.getHeight();
                if (alpha > 1) {
                    alpha = 1;
                }

                mBlurredImage.setColorFilter(Utils.darkenColor(alpha));

                // At alpha 0, with the header at rest, the filter is set but the image's alpha is
                // left alone.
                if (alpha != 0 && mIsBlurBg) {
                    if (View.VISIBLE != mBlurredImage.getVisibility()) {
                        mBlurredImage.setVisibility(View.VISIBLE);
                    }
                    mBlurredImage.setAlpha(alpha * 2);
                }
            }
        }

        /**
         * The activity callback runs on every downward change; the settings controls and action
         * bar are hidden at most once per 300 ms window, reset by a runnable posted on the
         * customize button.
         */
        private void hideControls() {
            if ( !StyleInfo.isDefaultActionBarStatic() ) {
                mFragmentTableOfContentsCallback.blurListenerActionBarHide();
            }

            if (!isFadingOut) {
                isFadingOut = true;
                mSettingsView.hideControls();

                if ( !StyleInfo.isDefaultActionBarStatic() ) {
                    ((ActivityMain) getActivity()).getActionBarController().hide();
                }

                mSettingsView.getCustomizeButton().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFadingOut = false;
                    }
                }, 300);
            }
        }

        /**
         * Showing has no such window, so every upward change shows the controls again.
         */
        private void showControls() {
            if ( !StyleInfo.isDefaultActionBarStatic() ) {
                mFragmentTableOfContentsCallback.blurListenerActionBarShow();
            }

            mSettingsView.showControls();
        }
    }

    /**
     * END OF CLASSES AND CALLBACKS
     **/

    /************************
     * ONCLICK EVENTS
     ************************/

    @OnClick(R.id.foreground_shadow)
    void foregroundShadowOnClick() {
        // Tapping the foreground shadow acts like back, sliding the categories in when they are
        // hidden and enabled.
        onBackPressed();
    }

    @OnClick(R.id.ll_publish)
    void publishOnClick() {
        launchPublishFlow();
    }

    @OnClick(R.id.iv_customize)
    void onCustomizeClicked() {
        customizeClicked();
    }

    @OnClick(R.id.iv_left_menu)
    void leftMenuOnClick() {
        mFragmentTableOfContentsCallback.onLeftMenuClicked();
    }

    @OnClick(R.id.tvReloadContent)
    void onReloadContentClicked() {
        // Reloads the channels of the first issue whatever issue is shown; mIssues must already be
        // loaded.
        getArticles(mIssues.get(START_ISSUE_INDEX).getId(), START_ISSUE_INDEX, false);
    }

}
