/*
 * Builds and swaps the scrolling article view shown in a table-of-contents container. Each view is
 * wrapped in a new SwipeRefreshLayout, tinted from the app's style colors, inserted at child index
 * 2 of the container and wired to the refresh listener. updateLayout removes the current wrapper
 * and picks a list, grid, parallax, album, expandable, video or social view by a numeric code. Its
 * item clicks either scroll past a header row or report an article index to the fragment callback,
 * and it attaches a paging scroll listener. The constructor installs a staggered waterfall view,
 * so currentList and swipeRefreshLayout are set before any other call.
 */
package me.dwnld.toc;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.nirhart.parallaxscroll.views.ParallaxListView;

import java.util.ArrayList;

import me.dwnld.R;
import me.dwnld.adapters.toc.AlbumAdapter;
import me.dwnld.adapters.toc.ListOfAlbumsAdapter;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.AppColors;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.fragments.FragmentTableOfContent.FragmentTableOfContentsCallback;
import me.dwnld.toc.tocadapters.TOCAdapter;
import me.dwnld.toc.views.AlbumView;
import me.dwnld.toc.views.ArticleCardsView;
import me.dwnld.toc.views.BaseTocView;
import me.dwnld.toc.views.ExpandableCategoriesView;
import me.dwnld.toc.views.FullImagesView;
import me.dwnld.toc.views.MixedGridView;
import me.dwnld.toc.views.SlideImageWithTextView;
import me.dwnld.toc.views.SmallImageSquaresView;
import me.dwnld.toc.views.SmallSquaresView;
import me.dwnld.toc.views.SocialContentView;
import me.dwnld.toc.views.TextOnlyView;
import me.dwnld.toc.views.VideoWallView;
import me.dwnld.toc.views.WaterFallListView;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.PagingScrollListener;
import me.dwnld.utils.UIHelper;
import me.dwnld.utils.Utils;

public class TableOfContentHelper {

    private static final String TAG = Utils.createLogTag(TableOfContentHelper.class);
    /**
     * Receives the refresh wrapper at index 2, so ViewGroup.addView needs it to hold at least two
     * other children already.
     */
    ViewGroup listContainer;
    /**
     * View wrapper now shown; replaced by updateLayout and, when addToView is true, by the album
     * and expandable builders.
     */
    BaseTocView currentList;

    /**
     * A new wrapper is made on every addToContainer call, so a caller holding the result of
     * getSwipeRefreshLayout must fetch it again after a layout change.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnRefreshListener onRefreshListener;
    private FragmentTableOfContentsCallback mTableOfContentHelperCallback;


    public TableOfContentHelper(ViewGroup container, OnRefreshListener onRefreshListener, FragmentTableOfContentsCallback tableOfContentHelperCallback) {
        this.onRefreshListener = onRefreshListener;
        this.listContainer = container;
        mTableOfContentHelperCallback = tableOfContentHelperCallback;
        // A staggered waterfall grid is the starting view, so calls on currentList and the wrapper
        // work before updateLayout runs.
        currentList = new WaterFallListView(new StaggeredGridView(container.getContext()));
        addToContainer(currentList.getMainView());
    }

    /**
     * Wraps the view in a fresh refresh layout and inserts it; no earlier wrapper is removed here,
     * which updateLayout does before calling this.
     */
    private void addToContainer(View mainView) {
        swipeRefreshLayout = new SwipeRefreshLayout(listContainer.getContext());
        setPullToRefreshStyle(swipeRefreshLayout);
        swipeRefreshLayout.addView(mainView);
        listContainer.addView(swipeRefreshLayout, 2);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Colors apply only when style info and its app colors exist; otherwise SwipeRefreshLayout
     * keeps its own default colors.
     */
    private static void setPullToRefreshStyle(SwipeRefreshLayout swipeRefreshLayout) {
        StyleInfo styleInfo = Gateway.content().styleInfoGet();
        if (styleInfo != null && styleInfo.getAppColors() != null) {
            AppColors appColors = styleInfo.getAppColors();
            // The spinner uses the navigation title color, its circle background the navigation
            // bar color.
            swipeRefreshLayout.setColorSchemeColors(appColors.getNavTitleColor());
            swipeRefreshLayout.setProgressBackgroundColorSchemeColor(appColors.getNavBarColor());
        }
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Applies to the view current at call time; a view built later by updateLayout does not get
     * this listener from here.
     */
    public void setBlurScrollListener(FragmentTableOfContent.BlurListener blurScrollListener) {
        currentList.setBlurListener(blurScrollListener);
    }

    public BaseTocView getCurrentList() {
        return currentList;
    }

    /**
     * Colors the current main view, not the wrapper; a view built later starts without it.
     */
    public void setBackgroundColor(int color) {
        currentList.getMainView().setBackgroundColor(color);
    }

    public void setBackgroundResource(int resId) {
        currentList.getMainView().setBackgroundResource(resId);
    }

    /**
     * Replaces the shown view with the one chosen by tocLayout and returns its adapter, or null
     * for codes 8, 9, 10 and unknown codes, which make no TOCAdapter. articles feeds the list
     * layouts, channel drives paging and the album choice, and channelsAll feeds the album and
     * expandable layouts.
     */
    public TOCAdapter updateLayout(int tocLayout, final ArrayList<Article> articles, Channel channel, ArrayList<Channel> channelsAll) {
        // The old wrapper is emptied, detached and stripped of its refresh listener before the new
        // one is added, and the old view's listeners are cleared.
        if (currentList != null) {
            swipeRefreshLayout.removeAllViews();
            listContainer.removeView(swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(null);
            currentList.clearListeners();
        }
        TOCAdapter result = null;
        // Starts as the current view, so an unknown code puts the same view back into a fresh
        // wrapper.
        BaseTocView newList = currentList;

        final Context context = listContainer.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (tocLayout) {
            case 0:
                GridView gridView = new GridView(context);
                gridView.setGravity(Gravity.CENTER);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                // Column count comes from an integer resource, so it can vary by screen
                // configuration.
                gridView.setNumColumns(context.getResources().getInteger(R.integer.grid_columns));
                SmallImageSquaresView smallImageSquaresView = new SmallImageSquaresView(gridView);
                result = smallImageSquaresView.initAdapter(context, articles);
                final GridView finalGridView = gridView;
                finalGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the first cell only scrolls row 1 to the top; other taps do
                        // nothing in this layout.
                        if (position == 0) {
                            finalGridView.smoothScrollToPositionFromTop(1, 0);
                        }
                    }
                });
                newList = smallImageSquaresView;
                break;
            case 1: //parallax
                final ParallaxListView parallaxListViewParalax = (ParallaxListView) layoutInflater.inflate(R.layout.parallax_list_toc, null);
                SlideImageWithTextView slideImageWithTextView = new SlideImageWithTextView(parallaxListViewParalax);
                result = slideImageWithTextView.initAdapter(context, articles);
                parallaxListViewParalax.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// -1 for the parallax layout
                        // Row 0 scrolls down; other rows report position - 1 + offset, where
                        // offset is 3, the article count when there are 3 or fewer, and 0 with a
                        // branded header. E.g. 10 articles without a branded header: row 2 gives
                        // index 4.
                        int offset = 3;
                        if (articles.size() <= 3){
                            offset = articles.size();
                        }
                        if (StyleInfo.isShowBrandedHeader()) {
                            offset = 0;
                        }
                        if (position == 0) {
                            parallaxListViewParalax.smoothScrollToPositionFromTop(1, 0);
                        } else {
                            // Passes the list given to updateLayout, not the adapter's data at
                            // click time.
                            mTableOfContentHelperCallback.onTableOfContentArticleClick(position - 1 + offset, articles);
                        }
                    }
                });
                parallaxListViewParalax.setDividerHeight(1);
                newList = slideImageWithTextView;
                break;
            case 2:
                final ListView happyList = new ListView(context);
                happyList.setDivider(context.getResources().getDrawable(R.color.gray));
                // One dp converted to pixels for the device density.
                happyList.setDividerHeight(UIHelper.dpToPx(1, context));
                FullImagesView fullImagesView = new FullImagesView(happyList);
                result = fullImagesView.initAdapter(context, articles);
                final TOCAdapter finalResult = result;
                happyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // With a branded header, row 0 is the header: tapping it scrolls to row 1
                        // and article rows shift down by one, e.g. row 3 reports index 2. Without
                        // it, row 0 is an article and its position is passed unchanged.
                        int offset = 0;
                        if (StyleInfo.isShowBrandedHeader()) {
                            offset = 1;
                        }
                        if (position == 0 && offset == 1) {
                            happyList.smoothScrollToPositionFromTop(1, 0);
                        } else {
                            // Reads the adapter's data at click time rather than the list passed
                            // in here.
                            mTableOfContentHelperCallback.onTableOfContentArticleClick(position - offset, finalResult.getData());
                        }
                    }
                });
                newList = fullImagesView;
                break;
            case 3: //parallax
                final ParallaxListView parallaxListViewWaterfall = (ParallaxListView) layoutInflater.inflate(R.layout.parallax_list_toc, null);
                ArticleCardsView articleCardsView = new ArticleCardsView(parallaxListViewWaterfall);
                result = articleCardsView.initAdapter(context, articles);
                parallaxListViewWaterfall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only row 0 reacts, scrolling row 1 to the top; article taps are not
                        // reported from this listener.
                        if (position == 0) {
                            parallaxListViewWaterfall.smoothScrollToPositionFromTop(1, 0);
                        }
                    }
                });
                // A divider height of 0 hides the dividers between cards.
                parallaxListViewWaterfall.setDividerHeight(0);
                newList = articleCardsView;
                break;
            case 4: //parallax
                final ParallaxListView parallaxListView4 = (ParallaxListView) layoutInflater.inflate(R.layout.parallax_list_toc, null);
                SmallSquaresView smallSquaresView = new SmallSquaresView(parallaxListView4);
                result = smallSquaresView.initAdapter(context, articles);
                parallaxListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same as the card layout: only row 0 reacts, scrolling row 1 to the top.
                        if (position == 0) {
                            parallaxListView4.smoothScrollToPositionFromTop(1, 0);
                        }
                    }
                });
                parallaxListView4.setDividerHeight(0);
                newList = smallSquaresView;
                break;
            case 5:
                final ListView textOnlyList = new ListView(context);
                textOnlyList.setDivider(context.getResources().getDrawable(R.color.gray));
                textOnlyList.setDividerHeight(UIHelper.dpToPx(1, context));

                TextOnlyView textOnlyView = new TextOnlyView(textOnlyList);
                result = textOnlyView.initAdapter(context, articles);
                final TOCAdapter textAdapter = result;
                textOnlyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same header handling as the full-image list: a branded header shifts
                        // reported indexes down by one.
                        int offset = 0;
                        if (StyleInfo.isShowBrandedHeader()) {
                            offset = 1;
                        }
                        if (position == 0 && offset == 1) {
                            textOnlyList.smoothScrollToPositionFromTop(1, 0);
                        } else {
                            mTableOfContentHelperCallback.onTableOfContentArticleClick(position - offset, textAdapter.getData());
                        }
                    }
                });
                newList = textOnlyView;
                break;
            case 6: //parallax

                final ParallaxListView parallaxListView5 = (ParallaxListView) layoutInflater.inflate(R.layout.parallax_list_toc, null);
                MixedGridView mixedGridView = new MixedGridView(parallaxListView5);
                result = mixedGridView.initAdapter(context, articles);
                parallaxListView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only row 0 reacts here as well; article rows report nothing.
                        if (position == 0) {
                            parallaxListView5.smoothScrollToPositionFromTop(1, 0);
                        }
                    }
                });
                parallaxListView5.setDividerHeight(0);
                newList = mixedGridView;
                break;
            case 7:
                // Inflated from a layout resource, unlike the grid built in the constructor.
                StaggeredGridView staggeredGridView = (StaggeredGridView) layoutInflater.inflate(R.layout.waterfall_list_toc, null);
                WaterFallListView waterFallListView = new WaterFallListView(staggeredGridView);
                final TOCAdapter tocAdapter = waterFallListView.initAdapter(context, articles);
                result = tocAdapter;
                staggeredGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // No header offset: the tapped position is the article index in the
                        // adapter's current data.
                        mTableOfContentHelperCallback.onTableOfContentArticleClick(position, tocAdapter.getData());
                    }
                });
                newList = waterFallListView;
                break;
            //Albums view
            case 8: {
                // With no channel, or a generated one, the album layout lists all filtered
                // channels instead of one channel's articles.
                if (nullOrLatest(channel)){
                    newList = setLayoutAlbumForLatest(channelsAll, channel, false);
                } else {
                    View albumView = layoutInflater.inflate(R.layout.album_view_toc, null);
                    AlbumView albumViewPresenter = new AlbumView(albumView);
                    TextView channelTitleTV = (TextView) albumView.findViewById(R.id.tv_channel);

                    RecyclerView recyclerView = (RecyclerView) albumView.findViewById(R.id.list_album);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // Each item gets two thirds of the container width, e.g. 900 px gives 900 -
                    // 300 = 600; getWidth returns 0 until the container has been laid out.
                    recyclerView.setAdapter(new AlbumAdapter(articles, context, listContainer.getWidth() - listContainer.getWidth() / 3, true));
                    channelTitleTV.setText(channel.getName());
                    Utils.setSubHeadlineParameters(channelTitleTV);
                    // This branch leaves result null, so the paging listener below gets no
                    // adapter.
                    newList = albumViewPresenter;
                }
            } break;
            case 9: {
                // The expandable layouts build their own adapters from the channel list and return
                // no TOCAdapter.
                newList = initExpandableLayout1(channelsAll, channel, false);
            } break;
            case 10: {
                newList = initExpandableLayout2(channelsAll, channel, false);
            } break;
            case 11: {
                // A plain ListView with 1 dp gray dividers; no item click listener is set for this
                // layout.
                ListView recyclerView = new ListView(context);
                recyclerView.setDivider(context.getResources().getDrawable(R.color.gray));
                recyclerView.setDividerHeight(UIHelper.dpToPx(1, context));
                VideoWallView videoWallView = new VideoWallView(recyclerView);
                result = videoWallView.initAdapter(context, articles);
                newList = videoWallView;
            } break;
            case 100: {
                // Code 100 gets no dividers and no click listener here.
                ListView sgvSocialContent = new ListView(context);
                SocialContentView socialContentView = new SocialContentView(sgvSocialContent);
                result = socialContentView.initAdapter(context, articles);
                newList = socialContentView;
            } break;
            default:
                break;
        }
        if (newList != null) {
            // A listener the view already holds is reused; otherwise a new one pages the given
            // channel and refreshes result, which may be null.
            PagingScrollListener pagingScrollListener = newList.getPagingScrollListener();
            if (pagingScrollListener == null) {
                pagingScrollListener = new ArticlesPagingScrollListener(channel, result);
            }

            // The new view is wrapped and shown first; currentList then switches and the paging
            // listener is attached.
            addToContainer(newList.getMainView());
            currentList = newList;
            newList.setPagingScrollListener(pagingScrollListener);
        }
        return result;
    }

    private boolean nullOrLatest(Channel channel) {
        // True for a missing channel or one of the generated type.
        return channel == null || channel.getType() == Channel.ChannelType.generated;
    }

    /**
     * Ignores type and casts the current main view; throws ClassCastException when that view is
     * not an AbsListView, e.g. a RecyclerView.
     */
    public AbsListView getLayoutByType(int type) {
        return (AbsListView) currentList.getMainView();
    }

    /**
     * Lists the filtered channels through a ListOfAlbumsAdapter set straight on the ListView,
     * bypassing FullImagesView.initAdapter, so no TOCAdapter exists; channel is unused. With
     * addToView the view is shown at once and becomes current.
     */
    public FullImagesView setLayoutAlbumForLatest(ArrayList<Channel> channelsAll, Channel channel, boolean addToView) {
        ArrayList<Channel> channels = getFilteredChannels(channelsAll);
        final Context context = listContainer.getContext();

        // Display each channel in a list.
        final ListView albumList = new ListView(context);
        albumList.setDivider(context.getResources().getDrawable(R.color.gray));
        albumList.setDividerHeight(UIHelper.dpToPx(1, context));

        FullImagesView fullImagesView = new FullImagesView(albumList);

        ListOfAlbumsAdapter adapter = new ListOfAlbumsAdapter(context, -1, channels);

        albumList.setAdapter(adapter);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a branded header row reacts, scrolling row 1 to the top; channel rows do
                // nothing here.
                int offset = 0;
                if (StyleInfo.isShowBrandedHeader()) {
                    offset = 1;
                }
                if (position == 0 && offset == 1) {
                    albumList.smoothScrollToPositionFromTop(1, 0);
                }
            }
        });
        albumList.setBackgroundColor(Color.TRANSPARENT);
        if (addToView) {
            addToContainer(fullImagesView.getMainView());
            currentList = fullImagesView;
        }
        return fullImagesView;
    }

    /**
     * Shows the filtered channels in an expandable recycler through initAdapter; with addToView it
     * is shown at once and becomes current.
     */
    public BaseTocView initExpandableLayout1(ArrayList<Channel> channelsAll, Channel channel, boolean addToView) {
        final Context context = listContainer.getContext();

        RecyclerView expandableRecycler = new RecyclerView(context);
        ExpandableCategoriesView expandableCategoriesView = new ExpandableCategoriesView(expandableRecycler);
        ArrayList<Channel> channels = getFilteredChannels(channelsAll);
        expandableCategoriesView.initAdapter(channels, channel);

        if (addToView) {
            addToContainer(expandableCategoriesView.getMainView());
            currentList = expandableCategoriesView;
        }
        return expandableCategoriesView;
    }

    public BaseTocView initExpandableLayout2(ArrayList<Channel> channelsAll, Channel channel, boolean addToView) {
        final Context context = listContainer.getContext();
        RecyclerView expandableRecycler = new RecyclerView(context);
        ExpandableCategoriesView expandableCategoriesView = new ExpandableCategoriesView(expandableRecycler);
        ArrayList<Channel> channels = getFilteredChannels(channelsAll);
        // Differs from initExpandableLayout1 only in using initAdapter2 and fading the view in.
        expandableCategoriesView.initAdapter2(channels, channel);

        AnimationHelper.fadeIn(expandableCategoriesView.getMainView());
        if (addToView) {
            addToContainer(expandableCategoriesView.getMainView());
            currentList = expandableCategoriesView;
        }
        return expandableCategoriesView;
    }

    /**
     * Keeps channels that are non-null, have an article list and are not social; null input gives
     * an empty list, never null. E.g. [null, social, news without articles, news with articles]
     * keeps only the last.
     */
    private ArrayList<Channel> getFilteredChannels(ArrayList<Channel> channelsAll) {
        ArrayList<Channel> channels = new ArrayList<>();
        if (channelsAll != null) {
            for (Channel channel: channelsAll) {
                if (channel != null && channel.getArticles() != null && channel.getType() != Channel.TYPE_SOCIAL) {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }
}
