/*
 * Shows a single downloads total. If base analytics info is not yet available, updateInfo calls
 * updateData; when info arrives through onResponse, updateInfo runs again and sends the downloads
 * request. The response listener writes the count, or an "unknown" text after a toast on error,
 * and hides the progress view, but only while isPresent() holds.
 */
package me.dwnld.settingsmenu.analytics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.network.VolleyResponseListener;

public class FragmentSimpleAnalytics extends FragmentAnalyticsInfoUser {

    /**
     * One shared instance, created on the first call to instance() and reused after that.
     */
    private static FragmentSimpleAnalytics instance;

    @Bind(R.id.tv_downloads_counter) TextView tvDownloadsCounter;
    @Bind(R.id.pw_downloads_counter) View pwDownloadsProgress;

    public static FragmentSimpleAnalytics instance() {
        if (instance == null) {
            instance = new FragmentSimpleAnalytics();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_analytics_simple, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected synchronized void updateInfo() {
        if (mBaseAnalyticsInfo == null) {
            // No base info yet, so this branch calls updateData; the downloads request waits until
            // info comes back through onResponse.
            updateData();
        } else {
            App.getInstance().getApiManager().getApiKeenIOManager()
                    .getKeenIODownloads(new OverviewResponseListener(), mBaseAnalyticsInfo, -1);
        }
    }

    @Override
    public void onResponse(BaseAnalyticsInfo info) {
        super.onResponse(info);
        // The superclass handles the info first, then updateInfo runs again, this time taking the
        // branch that requests downloads.
        updateInfo();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields through the generated binder before the fragment is
        // destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    class OverviewResponseListener implements VolleyResponseListener<Long> {

        @Override
        public synchronized void onErrorResponse(VolleyError error) {
            // The view fields are touched only when isPresent() holds.
            if (isPresent()) {
                Toast.makeText(App.getInstance(), getResources().getString(R.string.error_receiving_base_info), Toast.LENGTH_SHORT).show();
                tvDownloadsCounter.setText(getString(R.string.analytics_simple_downloads_unknown));
                tvDownloadsCounter.setVisibility(View.VISIBLE);
                pwDownloadsProgress.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public synchronized void onResponse(Long res) {
            if (isPresent()) {
                // String concatenation turns a null result into the text "null".
                tvDownloadsCounter.setText(res + "");
                tvDownloadsCounter.setVisibility(View.VISIBLE);
            pwDownloadsProgress.setVisibility(View.INVISIBLE);
            }
        }
    }
}
