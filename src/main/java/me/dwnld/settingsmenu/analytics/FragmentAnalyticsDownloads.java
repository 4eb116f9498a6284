/*
 * Shows a download count for one of three periods (week, month or year), picked with a three-state
 * toggle. Each start of the fragment runs updateInfo from the base class, which sends three
 * counter requests at once. Each request has its own listener tagged 0, 1 or 2, and the reply is
 * stored in the matching field, which holds -1 until a value arrives. When the toggle changes, the
 * fragment shows the stored value, or shows the spinner if that period's value is still -1. A
 * reply only updates the screen if the toggle still points at its period.
 */
package me.dwnld.settingsmenu.analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.network.VolleyResponseListener;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class FragmentAnalyticsDownloads extends FragmentAnalyticsInfoUser implements ToggleButton
        .OnValueChangedListener {

    MultiStateToggleButton mMultiButton;
    /**
     * -1 means no value has arrived for the period yet; a null reply leaves it at -1.
     */
    long week = -1;
    long month = -1;
    long year = -1;
    View progressBar;
    private TextView mDownloadsCounter;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_analytics_downloads, container, false);
        mDownloadsCounter = (TextView) rootView.findViewById(R.id.tv_sc_downloads_counter);
        progressBar = rootView.findViewById(R.id.progressBar);
        mMultiButton = (MultiStateToggleButton) rootView.findViewById(R.id
                .mstb_analytics_sc_downloads);
        // Set before the listener is attached, so this start value does not go through
        // onValueChanged; the week reply shows itself because its type matches 0.
        mMultiButton.setValue(0);
        mMultiButton.setOnValueChangedListener(this);
        return rootView;
    }

    @Override
    public void onValueChanged(int value) {
        boolean progress = false;
        // Value 0 maps to week, 1 to month and 2 to year; any other value keeps progress false and
        // shows year below.
        switch (value) {
            case 0:
                if (week == -1) {
                    progress = true;

                }
                break;
            case 1:
                if (month == -1) {
                    progress = true;

                }
                break;
            case 2:
                if (year == -1) {
                    progress = true;

                }
                break;
            default:
                break;
        }
        if (progress) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            // Example: value 1 with month already 120 hides the spinner and shows "120".
            mDownloadsCounter.setText(String.valueOf(value == 0 ? week : value == 1 ? month : year));
        }
    }

    /**
     * Replies may arrive in any order, and each listener writes only its own field.
     */
    @Override
    protected void updateInfo() {
        // request week (0), month (1) and year (2) counters
        App.getInstance().getApiManager().getApiKeenIOManager().getKeenIODownloads
                (new DownloadsResponseListener(0), mBaseAnalyticsInfo,
                        0);
        App.getInstance().getApiManager().getApiKeenIOManager().getKeenIODownloads
                (new DownloadsResponseListener(1),
                        mBaseAnalyticsInfo,
                        1);
        App.getInstance().getApiManager().getApiKeenIOManager().getKeenIODownloads
                (new DownloadsResponseListener(2),
                        mBaseAnalyticsInfo,
                        2);
    }


    class DownloadsResponseListener implements VolleyResponseListener<Long> {
        int type = -1;

        DownloadsResponseListener(int type) {
            this.type = type;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // The spinner is hidden whatever period is selected; the period field stays -1, so
            // selecting it again shows the spinner again.
            progressBar.setVisibility(View.INVISIBLE);
            if (!isPresent()) return;
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R
                    .string.error_receiving_base_info), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Long counter) {
            // A null counter stores nothing, so the field keeps its last value.
            if (counter != null) switch (type) {
                case 0:
                    week = counter;
                    break;
                case 1:
                    month = counter;
                    break;
                case 2:
                    year = counter;
                    break;
                default:
                    break;
            }
            // Only shows the reply if the user is still looking at this period.
            if (mMultiButton.getValue() == type) {
                progressBar.setVisibility(View.INVISIBLE);
                // A null reply hides the spinner but leaves the earlier text in place.
                if (counter != null) {
                    mDownloadsCounter.setText(counter.toString());
                }
            }
        }
    }

}
