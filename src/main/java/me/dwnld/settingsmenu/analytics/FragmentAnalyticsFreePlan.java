/*
 * Shows a screen whose only action is a button that opens the plan purchase activity.
 */
package me.dwnld.settingsmenu.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.dwnld.ActivityPlanPurchase;
import me.dwnld.R;

/**
 * Showed if user does not have premium plan
 */
public class FragmentAnalyticsFreePlan extends FragmentBaseAnalytics {
    public FragmentAnalyticsFreePlan() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.fragment_analytics_free_plan, container, false);
        // The hosting activity is the context for the intent, so the purchase screen opens on top
        // of it.
        rootView.findViewById(R.id.btn_view_plans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityPlanPurchase.class));
            }
        });
        return rootView;
    }

    /**
     * Adds nothing beyond the framework's resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
