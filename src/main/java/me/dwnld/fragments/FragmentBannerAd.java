package me.dwnld.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.Map;

import me.dwnld.analytics.AnalyticsAd;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.AdDisplayOptions;

public class FragmentBannerAd extends BaseFragment {

    private PublisherAdView mAdView;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Creates the banner ad view and, when an ad unit id is configured,
     * starts loading the ad with the configured targeting parameters.
     *
     * Whether the banner is shown at all is decided in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // create the ad view and parameters
        mAdView = new PublisherAdView(getActivity());
        mAdView.setAdSizes(AdSize.SMART_BANNER);


        // check if the content manager has an ad unit
        AdDisplayOptions displayOptions = Gateway.content().adDisplayOptionsGet();
        // With no display options or no banner unit id, the view is returned without a unit id and
        // no ad is requested.
        if (displayOptions != null) {
            String adUnitId = displayOptions.getDfpAdUnitIdBanner();
            if (adUnitId != null) {

                mAdView.setAdUnitId(adUnitId);
                mAdView.setAdListener(new AnalyticsAd());

                PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                Map<String,String> params = displayOptions.getDfpParameters();
                if (params != null) {
                    // Each DFP parameter becomes one custom targeting key/value on the request.
                    for (String key : params.keySet()) {
                        builder.addCustomTargeting(key,params.get(key));
                    }
                }
                PublisherAdRequest adRequest = builder.build();

                // Start loading the ad in the background.
                mAdView.loadAd(adRequest);
                return mAdView;
            }
        }
        return mAdView;
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // mAdView is dereferenced with no null check, unlike onPause and onDestroyView;
        // onCreateView always assigns it, so it is set before this runs.
        mAdView.resume();

        // check if we have this option enabled in the content manager
        AdDisplayOptions adDisplayOptions = Gateway.content().adDisplayOptionsGet();
        // A banner is shown only when options exist, banners are enabled and a unit id is set, so
        // a view without a loaded ad stays hidden.
        boolean show = (adDisplayOptions != null
                && adDisplayOptions.isShowBanners()
                && adDisplayOptions.getDfpAdUnitIdBanner() != null);

        // update the banner ad and container visibility
        mAdView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The fragment's root view is hidden as well so the banner slot takes no space when no ad
        // is shown.
        getView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

}
