/*
 * Robolectric tests of the ads and analytics that come with reading articles as a signed-in user.
 * openArticles waits for the table of contents to cache articles, opens the first one and returns
 * the article pager. Each test then turns pages or lets the clock run, and reads what followed:
 * the interstitial shown count, the Analytics calls matched by recorded or inSessions, or the
 * installation record that the Parse server holds, fetched over REST.
 */
package me.dwnld;

import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.parse.ParseInstallation;
import com.segment.analytics.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.fragments.FragmentArticlesPager;
import me.dwnld.fragments.FragmentBannerAd;
import me.dwnld.fragments.FragmentTableOfContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTrackingTest {

    /** Opens the first article of the contents; that is the first article view. */
    private static ViewPager openArticles(final ActivityMain activity) throws Exception {
        final FragmentTableOfContent toc = (FragmentTableOfContent) TestUtil.content(activity);
        // More than one article has to be cached, because the tests move the pager from item 0 to
        // item 1.
        TestUtil.waitFor(() -> toc.getCachedArticles().size() > 1);
        ArrayList<Article> articles = toc.getCachedArticles();
        activity.onTableOfContentArticleClick(0, articles);
        // Both conditions are needed: the pager fragment has to be the content and also have its
        // view, or the findViewById below would not yet find vp_articles.
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentArticlesPager && TestUtil.content(activity).getView() != null);
        return (ViewPager) activity.findViewById(R.id.vp_articles);
    }

    /**
     * True when any recorded call has this event name and this exact value under the key. The
     * match uses value.equals, so type counts: "101" matches only a String property "101", not an
     * Integer 101. A missing key gives false, and value must not be null. The loop walks a copy
     * taken once.
     */
    private static boolean recorded(String event, String key, Object value) {
        for (Analytics.Call call : new ArrayList<>(Analytics.recorded())) {
            if (event.equals(call.name) && value.equals(call.properties.get(key))) return true;
        }
        return false;
    }

    /** The calls recorded from the given one on that carry a session id. */
    private static List<Analytics.Call> inSessions(int from) {
        // Calls before index from are skipped, so a caller can pass the list size taken before
        // some action. Calls with null properties, or without a session_id key, are left out.
        List<Analytics.Call> calls = new ArrayList<>();
        for (Analytics.Call call : new ArrayList<>(Analytics.recorded()).subList(from, Analytics.recorded().size())) {
            if (call.properties != null && call.properties.containsKey("session_id")) calls.add(call);
        }
        return calls;
    }

    @Test
    public void interstitialShowsAfterTheConfiguredArticleViewsAndNotBefore() throws Exception {
        // A second start, as a signed-in publisher has it: the ad options come from the last run.
        TestUtil.startSignedIn().finish();
        final ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentTableOfContent);
        // Read after the activity is set up, so frequency is the number of article views the
        // stored display options allow between interstitials.
        int frequency = Gateway.content().adDisplayOptionsGet().getArticleFrequency();
        int shown = PublisherInterstitialAd.getShownCount();
        ViewPager pager = openArticles(activity);
        // The first page is view 1, and each pass turns one more page, since 1 - current flips
        // between items 0 and 1. With frequency 3, passes for views 2 and 3 check the count still
        // after 1 and 2 views; after the loop three views have been made, and the count must be
        // one higher. With frequency 1 or less the loop never runs, and a single view must already
        // show the ad.
        for (int view = 2; view <= frequency; view++) {
            // Runs the work posted on the main looper, so an ad shown because of the previous page
            // turn is counted before the check.
            ShadowLooper.idleMainLooper();
            assertEquals("after " + (view - 1) + " views", shown, PublisherInterstitialAd.getShownCount());
            pager.setCurrentItem(1 - pager.getCurrentItem());
        }
        assertEquals(shown + 1, PublisherInterstitialAd.getShownCount());
    }

    @Test
    public void articleViewIsTrackedUnderItsBanner() throws Exception {
        final ActivityMain activity = TestUtil.startSignedIn();
        openArticles(activity).setCurrentItem(1);
        TestUtil.waitFor(() -> recorded("View.Presented", "articleId", "101")
                && recorded("View.Presented", "articleId", "102"));
        // The banner's presentation event may come later than the two view events, so it gets its
        // own wait.
        TestUtil.waitFor(() -> recorded("Ad.Presented", "type", "BANNER"));
        FragmentBannerAd banner = (FragmentBannerAd) activity.getFragmentManager().findFragmentById(R.id.fl_ad_banner);
        assertTrue(banner.getView().isShown());
    }

    @Test
    public void theFirstEventAfterABreakCarriesTheNewSession() throws Exception {
        ViewPager pager = openArticles(TestUtil.startSignedIn());
        // The size before the break, so the inSessions calls below see only events recorded after
        // it.
        final int before = Analytics.recorded().size();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(21)); // the reader comes back after a break
        pager.setCurrentItem(1);
        // Two calls with a session id are needed: the end of the old session and the event that
        // follows it.
        TestUtil.waitFor(() -> inSessions(before).size() > 1);
        List<Analytics.Call> calls = inSessions(before);
        assertEquals("Session.End", calls.get(0).name);
        assertNotEquals(calls.get(0).properties.get("session_id"), calls.get(1).properties.get("session_id"));
    }

    @Test
    public void partnerChannelIsOnTheServersInstallation() throws Exception {
        TestUtil.start();
        // A where filter on the installation id, URL-encoded JSON, for the REST query below.
        final String where = URLEncoder.encode("{\"installationId\":\""
                + ParseInstallation.getCurrentInstallation().getInstallationId() + "\"}", "UTF-8");
        TestUtil.waitFor(() -> {
            HttpURLConnection c = (HttpURLConnection) new URL(PropertyManager.getInstance().getParseServer() + "classes/_Installation?where=" + where).openConnection();
            c.setRequestProperty("X-Parse-Application-Id", "dwnldPreviewApp");
            c.setRequestProperty("X-Parse-Master-Key", "dwnldMasterKey");
            try (InputStream in = c.getInputStream()) {
                // The Scanner's \A delimiter reads the whole body as one token. The match is on
                // exact text, so channels ["1","2"] or a space after the colon would not match.
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("\"channels\":[\"1\"]");
            }
        });
    }
}
