/*
 * Covers the analytics screens per plan. Free, Basic and Pro each open a different fragment, and
 * the counts shown must match numbers computed here from the seed events file. pick stores a plan
 * and opens Analytics, toPreview returns to the contents between picks, and section goes from the
 * Pro overview back to the showcase to open one detail section. The Pro tests then switch
 * timeframes and check chart point counts, download totals and the ordering of the popular lists.
 */
package me.dwnld;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import me.dwnld.core.gateway.Gateway;
import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;
import me.dwnld.settingsmenu.analytics.*;

import static me.dwnld.TestUtil.content;
import static me.dwnld.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** Stores the plan, picks Analytics in the left menu and waits for the screen. */
    private static ActivityMain pick(final ActivityMain activity, String plan, final Class<?> screen) throws Exception {
        // The plan is both set and sent with previewInfoUpdate before the menu click, so the
        // screen opened afterwards matches it.
        Gateway.content().previewInfoGet().setCurrentPlan(plan);
        Gateway.content().previewInfoUpdate();
        activity.showLeftMenu();
        waitFor(() -> activity.findViewById(R.id.ll_analytics_menu_item) != null);
        activity.findViewById(R.id.ll_analytics_menu_item).performClick();
        waitFor(() -> screen.isInstance(content(activity)));
        return activity;
    }

    /** Pro opens on the overview; once it has loaded, back shows the showcase, whose section is clicked. */
    private static View section(final ActivityMain activity, int id) throws Exception {
        // A progress bar counts as done when it is missing or hidden; the overview must finish
        // loading before back is pressed.
        for (final int progress : new int[]{R.id.progressBarAppDwnld, R.id.progressBarAverage, R.id.progressBarArticlesRead}) {
            waitFor(() -> activity.findViewById(progress) == null || !activity.findViewById(progress).isShown());
        }
        activity.onBackPressed();
        waitFor(() -> content(activity) instanceof FragmentAnalyticsShowcase);
        activity.findViewById(id).performClick();
        // The showcase is excluded explicitly so that the wait ends only on the detail section.
        waitFor(() -> content(activity) instanceof FragmentAnalyticsInfoUser
                && !(content(activity) instanceof FragmentAnalyticsShowcase));
        return content(activity).getView();
    }

    private static ActivityMain toPreview(final ActivityMain activity) throws Exception {
        activity.showLeftMenu();
        activity.findViewById(R.id.ll_preview_menu_item).performClick();
        waitFor(() -> content(activity) instanceof FragmentTableOfContent);
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Partner 1's events of a seed collection (the app posts none); their users go in the set. */
    private static int seedCount(String collection, Set<String> users) throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        JSONArray events = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/server/seed/events.json")), "UTF-8")).getJSONArray(collection);
        int count = 0;
        for (int i = 0; i < events.length(); i++) {
            if ("1".equals(events.getJSONObject(i).getString("partnerApiId"))) {
                count++;
                // A set keeps each user once, however many events that user has.
                users.add(events.getJSONObject(i).optString("userId"));
            }
        }
        return count;
    }

    @Test
    public void eachPlanOpensItsScreenWithSeedCounts() throws Exception {
        Set<String> users = new HashSet<>();
        final String downloads = String.valueOf(seedCount("downloads", new HashSet<String>()));
        // Average sessions per user by integer division. Example: 7 sessions over 3 users gives 2.
        // An empty user set would throw ArithmeticException here.
        final String average = String.valueOf(seedCount("sessions", users) / users.size());
        final ActivityMain activity = pick(TestUtil.startSignedIn(), "Free", FragmentAnalyticsFreePlan.class);
        // The Free plan's button leads to the purchase screen, checked through the recorded start
        // intent.
        activity.findViewById(R.id.btn_view_plans).performClick();
        assertEquals(ActivityPlanPurchase.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Returning to the contents between picks makes the next menu click open a fresh analytics
        // screen for the new plan.
        pick(toPreview(activity), "Basic", FragmentSimpleAnalytics.class);
        waitFor(() -> downloads.equals(text(activity.findViewById(R.id.tv_downloads_counter))));
        pick(toPreview(activity), "Pro", FragmentAnalyticsOverview.class);
        waitFor(() -> average.equals(text(activity.findViewById(R.id.tvAverage)))
                && downloads.equals(text(activity.findViewById(R.id.tv_sc_overview_downloads_counter))));
    }

    @Test
    public void timeframeSwitchChangesTheQuery() throws Exception {
        ActivityMain activity = pick(TestUtil.startSignedIn(), "Pro", FragmentAnalyticsOverview.class);
        ViewPager pager = (ViewPager) section(activity, R.id.ll_analytics_sc_traffic).findViewById(R.id.cvp_analytics_sc_traffic_pager);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        final LineChart chart = (LineChart) page.findViewById(R.id.linechart_analytics_sc_traffic);
        // The chart's data is read by reflection from the private mData field, which stays null
        // until the chart has data.
        final Field data = LineChart.class.getDeclaredField("mData");
        data.setAccessible(true);
        ViewGroup toggle = (ViewGroup) page.findViewById(R.id.mstb_analytics_sc_linechart_analytics_sc_traffic);
        // previous_7_days daily, previous_30_days every_3_days, previous_12_months monthly
        final int[] points = {7, 10, 12};
        for (int period = 0; period < 3; period++) {
            toggle.getChildAt(period).performClick();
            final int expected = points[period];
            // Example: the third toggle, monthly over 12 months, must give 12 x-values.
            waitFor(() -> data.get(chart) != null && ((LineData) data.get(chart)).getXVals().size() == expected);
        }
        // Downloads: the seed has downloads 8 to 29 days old, so the month counts more than the week.
        View downloads = section(activity, R.id.ll_analytics_sc_downloads);
        final View progress = downloads.findViewById(R.id.progressBar);
        TextView counter = (TextView) downloads.findViewById(R.id.tv_sc_downloads_counter);
        ViewGroup periods = (ViewGroup) downloads.findViewById(R.id.mstb_analytics_sc_downloads);
        // A hidden progress bar means the count for the selected period has arrived.
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        String week = text(counter);
        periods.getChildAt(1).performClick();
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertTrue(Long.parseLong(text(counter)) > Long.parseLong(week));
        periods.getChildAt(0).performClick();
        // No wait follows this click, so the week's count must appear without another load.
        assertEquals(week, text(counter));
    }

    @Test
    public void popularListsAreOrderedByCount() throws Exception {
        ActivityMain activity = pick(TestUtil.startSignedIn(), "Pro", FragmentAnalyticsOverview.class);
        ViewPager pager = (ViewPager) section(activity, R.id.ll_analytics_sc_popular).findViewById(R.id.cvp_analytics_sc_popular_pager);
        for (int kind = 0; kind < 2; kind++) { // most viewed, most shared
            final RecyclerView list = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter())
                    .getItem(kind).getView().findViewById(R.id.lv_analytics_sc_popular);
            // More than one row is needed so that the ordering check compares at least one pair;
            // only rows laid out as children are read.
            waitFor(() -> list.getChildCount() > 1);
            // Starting from Long.MAX_VALUE lets the first row pass; each later row must not exceed
            // the one above it.
            long previous = Long.MAX_VALUE;
            for (int row = 0; row < list.getChildCount(); row++) {
                long count = Long.parseLong(text(list.getChildAt(row).findViewById(R.id.tv_popular_count)));
                assertTrue(count <= previous);
                assertFalse(text(list.getChildAt(row).findViewById(R.id.tv_popular_title)).isEmpty());
                previous = count;
            }
        }
    }
}
