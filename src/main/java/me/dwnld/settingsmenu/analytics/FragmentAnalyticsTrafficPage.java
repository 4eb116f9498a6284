/*
 * Draws one traffic metric as a line chart, with a Week/Month/Year toggle choosing the period.
 * Each page keeps every result it receives in a nested map keyed by metric and period, not just
 * results for its own metric. It draws whenever the result for its own metric and the selected
 * period is present. The average page has no request of its own: once unique-user and session
 * lists for a period are both stored, it divides them point by point and caches the quotients.
 * Switching the toggle redraws from the cache or shows the progress view until data arrives.
 */
package me.dwnld.settingsmenu.analytics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dwnld.R;
import me.dwnld.core.models.analytics.TimeFrameValue;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.utils.DLog;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class FragmentAnalyticsTrafficPage extends FragmentAnalyticsInfoUser implements ToggleButton.OnValueChangedListener {

    /**
     * The third metric key, used only inside timeFrames; its lists are computed locally and never
     * fetched.
     */
    private static final int TYPE_AVERAGE = 2;

    public static final int TYPE_UNIQUE_ACTIVE_USERS = 0;
    public static final int TYPE_USER_SESSIONS = 1;

    String mTitleText;
    private View mProgress;
    private int mStatType;

    /**
     * Metric type, then period, then the list of points; a missing inner entry means that
     * combination has not loaded yet.
     */
    private HashMap<Integer, HashMap<Integer, List<TimeFrameValue>>> timeFrames;

    private LineChart mLineChart;
    private MultiStateToggleButton mMultiButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pre-creates the inner maps for metrics 0 to 2 so onDataLoaded can call put on
        // timeFrames.get(stats_type) directly.
        timeFrames = new HashMap<>(3);
        for (int i = 0; i < 3; i++) {
            timeFrames.put(i, new HashMap<Integer, List<TimeFrameValue>>(3));
        }
    }

    @Override
    protected void updateInfo() {
        DLog.log("updateInfo", "FragmentAnalyticsTrafficPage");
    }

    public void onDataLoaded(boolean result, int stats_type, int timeperiod, List<TimeFrameValue> value) {
        if(result) {
            // Only successful results are stored; failures leave the entry empty, so that period
            // keeps its progress view.
            timeFrames.get(stats_type).put(timeperiod, value);
            // Draws only when the result matches this page's metric and the period currently
            // selected on the toggle.
            if (mStatType == stats_type && mMultiButton.getValue() == timeperiod) {
                AnimationHelper.fadeOut(mProgress);
                initChart(value);
            }
            // The average page keeps the raw metrics stored above and builds its own series from
            // them.
            if(mStatType == TYPE_AVERAGE) {
                List<TimeFrameValue> listUAU = timeFrames.get(TYPE_UNIQUE_ACTIVE_USERS).get(timeperiod);
                List<TimeFrameValue> listUS = timeFrames.get(TYPE_USER_SESSIONS).get(timeperiod);
                List<TimeFrameValue> listAVE = timeFrames.get(TYPE_AVERAGE).get(timeperiod);
                // Computes the average once per period, when the second of the two inputs arrives.
                // The listAVE check stops it being rebuilt on later calls.
                if(listUAU != null && listUS != null && listAVE == null) {
                    List<TimeFrameValue> averages = new ArrayList<>();
                    for(int i = 0; i < listUAU.size(); i++) {
                        TimeFrameValue item = new TimeFrameValue();
                        item.timeframe = listUAU.get(i).getTimeFrame();
                        // Points are paired by index, so listUS must have at least as many entries
                        // as listUAU. For example, 10 sessions / 4 users gives 2 after truncation.
                        item.value = (int) (listUS.get(i).getValue() / listUAU.get(i).getValue());
                        averages.add(item);
                    }
                    timeFrames.get(TYPE_AVERAGE).put(timeperiod, averages);
                    if(mMultiButton.getValue() == timeperiod) {
                        AnimationHelper.fadeOut(mProgress);
                        initChart(averages);
                    }
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_analytics_traffic_page, null);
        TextView titleView = (TextView) rootView.findViewById(R.id.title);

        // The title must be set in the arguments: setStatsType calls equals on it.
        mTitleText = getArguments().getString(ARGUMENTS.TITLE_TEXT.toString());
        setStatsType();

        mProgress = rootView.findViewById(R.id.progressBar);

        if(mTitleText != null) {
            titleView.setText(mTitleText);
        }

        mLineChart = (LineChart) rootView.findViewById(R.id.linechart_analytics_sc_traffic);

        mMultiButton = (MultiStateToggleButton) rootView.findViewById(R.id.mstb_analytics_sc_linechart_analytics_sc_traffic);
        // Toggle indices 0, 1 and 2 are the same keys as the timeperiod values the adapter
        // requests.
        CharSequence[] ce = {"Week", "Month", "Year"};
        mMultiButton.setElements(ce);
        mMultiButton.setValue(0);
        mMultiButton.setOnValueChangedListener(this);


        return rootView;
    }

    /**
     * Any title other than the two known strings makes this the average page.
     */
    private void setStatsType() {
        if(mTitleText.equals(getString(R.string.unique_active_users))) {
            mStatType = TYPE_UNIQUE_ACTIVE_USERS;
        } else if(mTitleText.equals(getString(R.string.user_sessions))) {
            mStatType = TYPE_USER_SESSIONS;
        } else {
            mStatType = TYPE_AVERAGE;
        }
    }

    @Override
    public void onValueChanged(int value) {
        // The toggle index selects the period; with no cached list, the progress view stays up
        // until onDataLoaded draws the chart.
        List<TimeFrameValue> data = this.timeFrames.get(mStatType).get(value);

        if(data == null) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.INVISIBLE);

            initChart(data);
        }
    }

    /**
     * Rebuilds the chart's data and style from scratch each time, so calling it again replaces the
     * previous series.
     */
    public void initChart(List<TimeFrameValue> dataList) {

        ArrayList<Entry> yAxisValues = new ArrayList<Entry>();
        for(int i = 0 ; i < dataList.size(); i++) {
            // The x index i pairs each point with label i produced by getXVals.
            yAxisValues.add(new Entry(dataList.get(i).getValue(), i));
        }

        ArrayList<LineDataSet> datasetsList = new ArrayList<LineDataSet>();
        LineDataSet dataSet = new LineDataSet(yAxisValues, "");
        dataSet.setCircleSize(4.f);
        dataSet.setCircleColor(getResources().getColor(R.color.white));
        dataSet.setFillColor(getResources().getColor(R.color.white));
        dataSet.setDrawFilled(true);
        dataSet.setLineWidth(2.5f);
        datasetsList.add(dataSet);

        mLineChart.setDrawYValues(false);
        mLineChart.setDrawBorder(false);
        mLineChart.setDrawVerticalGrid(false);
        mLineChart.setGridWidth(0);
        mLineChart.setBackgroundColor(getResources().getColor(R.color.peterriver));
        mLineChart.setDrawGridBackground(false);
        mLineChart.setValueTextColor(getResources().getColor(R.color.white));
        mLineChart.setDescription("");
        YLabels y = mLineChart.getYLabels();
        y.setTextColor(Color.WHITE);
        y.setTextSize(14.f);
        XLabels x = mLineChart.getXLabels();
        x.setTextColor(Color.WHITE);
        x.setTextSize(14.f);

        // Animation time grows with the point count: seven points take seven times the per-dot
        // duration.
        mLineChart.animateX(getResources().getInteger(R.integer.chart_base_anim_duration_per_dot) * dataList.size());

        LineData data = new LineData(getXVals(dataList), datasetsList);
        mLineChart.setData(data);
        mLineChart.setDrawLegend(false);
    }

    private ArrayList<String> getXVals(List<TimeFrameValue> xVals) {
        ArrayList<String> result = new ArrayList<>();
        for(TimeFrameValue item: xVals) {
            // the third toggle state ("Year") uses the long date form
            result.add(item.getDate(this.mMultiButton.getValue() == 2));
        }
        return result;
    }

    /**
     * The constant's name serves as the Bundle key for passing the page title.
     */
    public enum ARGUMENTS {
        TITLE_TEXT,
    }
}
