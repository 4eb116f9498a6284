/*
 * Base class for the analytics screens that share one BaseAnalyticsInfo. Each start of the
 * fragment runs updateInfo, which subclasses use to load their own figures. The info is either
 * passed in through setBaseAnalyticsInfo before the fragment is shown, or loaded through
 * updateData. For that load the fragment is its own listener: it stores the reply, closes the
 * progress dialog and shows a toast.
 */
package me.dwnld.settingsmenu.analytics;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.VolleyError;

import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.analytics.BaseAnalyticsInfo;
import me.dwnld.core.network.VolleyResponseListener;
import me.dwnld.utils.DialogUtil;

public abstract class FragmentAnalyticsInfoUser extends FragmentBaseAnalytics implements
        VolleyResponseListener<BaseAnalyticsInfo> {
    protected BaseAnalyticsInfo mBaseAnalyticsInfo;
    protected ProgressDialog mProgressDialog;


    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, including when the fragment comes back from the back stack, so
        // figures are fetched again.
        updateInfo();
    }


    public void setBaseAnalyticsInfo(BaseAnalyticsInfo b) {
        mBaseAnalyticsInfo = b;
    }


    protected abstract void updateInfo();

    protected void updateData() {
        // The dialog is kept in a field because both response handlers dismiss it, so they must
        // only be reached after updateData.
        mProgressDialog = DialogUtil.showProgressDialog(getString(R.string
                .downloads_total_counter_updating), getActivity());
        App.getInstance().getApiManager().getApiAnalyticsManager().getAnalyticsBaseInfo(this,
                Gateway.content().previewInfoGet().getPartnerApiId());
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The dialog is dismissed before the presence check so it closes even when the fragment is
        // no longer shown.
        mProgressDialog.dismiss();
        if (!isPresent()) return;
        Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R
                .string.error_receiving_base_info), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(BaseAnalyticsInfo baseAnalyticsInfo) {
        // Stored before the presence check so the data is kept even if the fragment was removed
        // meanwhile.
        mBaseAnalyticsInfo = baseAnalyticsInfo;
        mProgressDialog.dismiss();
        if (!isPresent()) return;
        Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R
                .string.success_receiving_base_info), Toast.LENGTH_SHORT).show();
    }
}
