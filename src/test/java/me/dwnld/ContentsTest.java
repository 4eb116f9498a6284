/*
 * Drives the signed-in main screen's table of contents under Robolectric, starting each test from
 * the three-row categories list that openContents waits for. Tests tap rows through tap and judge
 * the result through seen, adapterOf and locks. They check that each layout index opens a list
 * backed by the expected adapter, that paging stops at the last page, that premium articles are
 * locked, that the right menu and the issues screen switch the shown channel, and that
 * pull-to-refresh replaces the channel list. settle runs the main looper after each tap, so
 * assertions see the work the tap posted.
 */
package me.dwnld;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Channel;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.FragmentTableOfContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentsTest {

    /**
     * Set fresh by openContents before every test; categories is the lv_categories list inside
     * toc's view.
     */
    private ActivityMain activity;
    private FragmentTableOfContent toc;
    private ListView categories;

    /** Signs in; the seed style shows the first issue's channels as categories first. */
    @Before
    public void openContents() throws Exception {
        activity = TestUtil.startSignedIn();
        toc = (FragmentTableOfContent) TestUtil.content(activity);
        categories = (ListView) toc.getView().findViewById(R.id.lv_categories);
        // Tests tap rows 0 to 2 by index, and getChildAt returns null for a row not yet created,
        // so all three rows must be laid out first.
        TestUtil.waitFor(() -> categories.getChildCount() == 3);
    }

    /** Lets the network, the animations and the layout pass run. */
    private static void settle() {
        // Runs what is posted to the main looper up to one second of fake time ahead; without it a
        // tap's posted work would not run before the assertions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void tap(ListView list, int row) {
        // Row is used as position, id and child index; getChildAt counts from the first visible
        // child, so this matches the position only while the list is scrolled to the top.
        list.performItemClick(list.getChildAt(row), row, row);
        settle();
    }

    /** Shown, and neither it nor a view it sits in is transparent. */
    private static boolean seen(View view) {
        // isShown already covers the visibility of the view and its ancestors; the loop adds
        // alpha, so a view faded to 0 by an animation counts as not seen while still VISIBLE.
        boolean seen = view.isShown();
        for (View v = view; seen && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            seen = v.getAlpha() > 0;
        }
        return seen;
    }

    private static Object adapterOf(View list) {
        if (list instanceof AbsListView) {
            Object adapter = ((AbsListView) list).getAdapter();
            // Unwraps a HeaderViewListAdapter so the caller checks the list's own adapter class,
            // not the wrapper added for headers or footers.
            return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        }
        // A view that is neither kind of list is taken as a container of list_album; if that is
        // missing, getAdapter throws a NullPointerException.
        return (list instanceof RecyclerView ? (RecyclerView) list : (RecyclerView) list.findViewById(R.id.list_album)).getAdapter();
    }

    private static int locks(View view) {
        // Counts visible article_lock views depth first over the whole subtree; a hidden lock
        // counts 0, but its children are still searched.
        int locks = view.getId() == R.id.article_lock && view.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            locks += locks(((ViewGroup) view).getChildAt(i));
        }
        return locks;
    }

    @Test
    public void everyLayoutTheStyleNamesOpensOnSeedData() throws Exception {
        // The array index is the layout index handed to setTocLayoutStyleIndex, and an entry only
        // has to appear somewhere in the adapter's class name.
        String[] adapters = {"SmallImageSquares", "SlideImageWithText", "FullImages", "ArticleCards", "SmallSquares",
                "TextOnly", "MixedGrid", "WaterFall", "AlbumAdapter", "CategoriesOne", "CategoriesTwo", "VideoWall"};
        for (int layout = 0; layout < adapters.length; layout++) {
            // The style is read, changed and written back before the tap, so the list built for
            // the tapped category uses the new layout.
            StyleInfo style = Gateway.content().styleInfoGet();
            style.setTocLayoutStyleIndex(layout, activity);
            Gateway.content().styleInfoUpdate(style);
            tap(categories, 1);
            View list = toc.getCurrentView();
            // More than one child is required, so an empty list or one holding only a header
            // fails.
            assertTrue(layout + " shown", seen(list) && ((ViewGroup) list).getChildCount() > 1);
            assertTrue(layout + " " + adapterOf(list), adapterOf(list).getClass().getName().contains(adapters[layout]));
            activity.onBackPressed(); // slides the categories back in
            settle();
            // Back must bring the categories back rather than close the activity.
            assertTrue(layout + " back", seen(categories) && !activity.isFinishing());
        }
    }

    @Test
    public void pagingLoadsTheNextPageAndStopsAtTheLast() throws Exception {
        // Travel: the first channel's list is built behind the categories at the start and may be fetching its
        // second page already, and a list built for it again fetches that page again.
        tap(categories, 1);
        final Channel travel = ChannelManager.getInstance().getCurrentChannel();
        TestUtil.waitFor(() -> travel.getArticles().size() == 4);
        // A null next page after four articles means the channel has no more pages, so scrolling
        // to the end must not change the count.
        assertNull(travel.getNextPage());
        AbsListView list = (AbsListView) toc.getCurrentView();
        // Selecting the last position scrolls to the end, which is where a paging list asks for
        // another page; no toast may appear either.
        list.setSelection(list.getCount() - 1);
        settle();
        assertEquals(4, travel.getArticles().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumChannelsAreDroppedAndTheirArticlesLocked() throws Exception {
        assertEquals(3, ChannelManager.getInstance().getAllChannels().size());
        // The premium channel is kept apart from the three listed channels.
        assertEquals("Members Only", ChannelManager.getInstance().getPremiumChannels().get(0).getName());
        tap(categories, 0);
        // Category 0 holds no premium article, so none of its rows shows a lock.
        assertEquals(0, locks(toc.getCurrentView()));
        activity.onBackPressed();
        settle();
        tap(categories, 1); // Travel holds article 106, which is also in Members Only
        assertTrue(locks(toc.getCurrentView()) > 0);
    }

    @Test
    public void rightMenuFiltersByChannel() throws Exception {
        activity.findViewById(R.id.action_bar_right_button).performClick();
        settle();
        View menu = activity.findViewById(R.id.menu_frame);
        tap((ListView) menu.findViewById(R.id.lv_chanels), 2);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals("Watch & Listen", ChannelManager.getInstance().getCurrentChannel().getName());
        assertEquals("Jazz festival announces summer line-up", toc.getCachedArticles().get(1).getTitle());
        assertTrue(seen(toc.getCurrentView()));
    }

    @Test
    public void issuesScreenSwitchesIssue() throws Exception {
        activity.findViewById(R.id.action_bar_right_button).performClick();
        settle();
        activity.findViewById(R.id.tv_issue_root).performClick();
        settle();
        // The second issue has two channels, which is why the wait is for two category rows.
        tap((ListView) activity.findViewById(R.id.lv_issues), 1);
        TestUtil.waitFor(() -> categories.getChildCount() == 2);
        ArrayList<Channel> channels = ChannelManager.getInstance().getAllChannels();
        assertEquals("Winter Archive", channels.get(1).getName());
        // The current channel must be an object from the new issue's list, not one left over from
        // the old issue.
        assertTrue(channels.contains(ChannelManager.getInstance().getCurrentChannel()));
        assertEquals(View.GONE, activity.findViewById(R.id.menu_frame).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheShownChannel() throws Exception {
        tap(categories, 1);
        final ArrayList<Channel> before = ChannelManager.getInstance().getAllChannels();
        // Reads the support library's private listener field so onRefresh can be called directly,
        // as a swipe would, without faking touches; a different field name throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(toc.getCurrentView().getParent())).onRefresh();
        // Compares references, so the wait ends once getAllChannels returns a new list object.
        TestUtil.waitFor(() -> ChannelManager.getInstance().getAllChannels() != before);
        Channel shown = ChannelManager.getInstance().getCurrentChannel();
        assertEquals("Travel", shown.getName());
        // An identity check: the shown channel must be one of the reloaded objects, not an older
        // instance with the same name.
        assertTrue(ChannelManager.getInstance().getAllChannels().stream().anyMatch(channel -> channel == shown));
    }
}
