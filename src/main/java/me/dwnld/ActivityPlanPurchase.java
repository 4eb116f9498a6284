/*
 * Builds the plan list at run time from the server's plan details, one description text and one
 * price button per plan, added to ll_plans in order. Billing setup and the plan request both start
 * in onCreate. A button tap runs buy, whose outcome reaches the purchase listener through the
 * billing helper in onActivityResult. Only a successful purchase leads to postPlanSelection, which
 * changes the shared preview info. The billing helper lives from onCreate to onDestroy.
 */
package me.dwnld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;

import inap.billing.util.IabHelper;
import inap.billing.util.IabResult;
import inap.billing.util.Purchase;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.PlanDetails;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.core.network.ApiCallback;
import me.dwnld.core.network.ApiHelper;
import me.dwnld.core.network.objects.PlanSelectionReq;
import me.dwnld.utils.DLog;
import me.dwnld.utils.IAPConstants;
import me.dwnld.utils.NavigationUtils;

/**
 * Lists the partner's plans. A chosen plan is bought through in-app billing (its iapProductId),
 * then posted as the partner's plan. The result is RESULT_OK only after a plan was bought and
 * posted; otherwise it stays RESULT_CANCELED.
 */
public class ActivityPlanPurchase extends BaseActivity {

    /**
     * Taken once when the class loads, so every purchase from this activity uses the same code,
     * which handleActivityResult then recognises.
     */
    private static final int PURCHASE_REQUEST_CODE = NavigationUtils.getFreshRequestCode();

    private IabHelper mIabHelper;
    private LinearLayout mPlansLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_purchase);
        // Set first, so leaving by back, by remind-later or after any failure reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        mPlansLayout = (LinearLayout) findViewById(R.id.ll_plans);
        findViewById(R.id.btn_remind_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindLater();
            }
        });

        // The key is passed on as IAPConstants gives it, even when empty.
        mIabHelper = new IabHelper(this, IAPConstants.getKey(this));
        // Setup runs asynchronously and its result is only logged.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                DLog.d(TAG, "billing setup: " + result);
            }
        });

        ApiHelper.getApi().getPlanInfo(getPartnerId(), new ApiCallback<PlanDetails>() {
            @Override
            public void onSuccess(PlanDetails planDetails) {
                showPlans(planDetails);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(ActivityPlanPurchase.this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPlans(PlanDetails planDetails) {
        // Common features get their own text view only when present. getPlans is iterated
        // directly, so it must not be null.
        if (planDetails.getCommonFeatures() != null) {
            ((TextView) findViewById(R.id.tv_common_features)).setText(featuresText(planDetails.getCommonFeatures()));
        }
        for (final PlanDetails.Plan plan : planDetails.getPlans()) {
            TextView info = new TextView(this);
            info.setPadding(0, 24, 0, 0);
            // Name, newline, description, then one bullet line per feature, e.g. "Pro\nAll
            // tools\n• Stats\n• Push".
            info.setText(plan.name + "\n" + plan.description + featuresText(plan.features));
            Button button = new Button(this);
            // The label is amount and interval, e.g. "9.99 / month". An unavailable plan is still
            // listed, but its button is disabled.
            button.setText(plan.amountForCurrency + " / " + plan.interval);
            button.setEnabled(!plan.isUnavailable);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy(plan);
                }
            });
            mPlansLayout.addView(info);
            mPlansLayout.addView(button);
        }
    }

    /**
     * Every label starts with a newline and a bullet, so the result can be appended right after
     * other text; null or empty features give an empty string.
     */
    private static String featuresText(Iterable<PlanDetails.Feature> features) {
        StringBuilder text = new StringBuilder();
        if (features != null) {
            for (PlanDetails.Feature feature : features) {
                text.append("\n• ").append(feature.label);
            }
        }
        return text.toString();
    }

    private void buy(final PlanDetails.Plan plan) {
        // The selection is logged before the billing flow starts; the outcome is logged afterwards
        // as FAILED or PURCHASED.
        AnalyticsApp.getInstance().partnerPlanSelect(plan.name, AnalyticsApp.PLAN_SELECTION_ACTION.SELECTED);
        // Buys plan.iapProductId, with plan.id passed as the purchase's extra data.
        mIabHelper.launchPurchaseFlow(this, plan.iapProductId, PURCHASE_REQUEST_CODE,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        // On failure the billing message is shown and nothing is posted, so the
                        // activity stays open for another try.
                        if (result.isFailure()) {
                            AnalyticsApp.getInstance().partnerPlanPurchase(plan.name, AnalyticsApp.PLAN_PURCHASE_ACTION.FAILED);
                            Toast.makeText(ActivityPlanPurchase.this, result.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        AnalyticsApp.getInstance().partnerPlanPurchase(plan.name, AnalyticsApp.PLAN_PURCHASE_ACTION.PURCHASED);
                        postPlanSelection(plan);
                    }
                }, plan.id);
    }

    /**
     * Tells the server which plan was bought; once it answers, the preview info takes the plan and
     * stops asking for in-app payment.
     */
    private void postPlanSelection(final PlanDetails.Plan plan) {
        PlanSelectionReq selection = new PlanSelectionReq();
        selection.setPlanId(plan.id);
        // The second argument is the current Unix time in whole seconds, as a string: 12345678 ms
        // becomes "12345".
        ApiHelper.getApi().postPlanSelection(getPartnerId(), "" + System.currentTimeMillis() / 1000L, selection,
                new ApiCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        // Changes the stored preview in place, then calls previewInfoUpdate with
                        // no argument.
                        PreviewInfo previewInfo = Gateway.content().previewInfoGet();
                        previewInfo.setCurrentPlan(plan.name);
                        previewInfo.confirmInAppPayment();
                        Gateway.content().previewInfoUpdate();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The purchase has already gone through here; a failed post only shows a
                        // toast, and the activity stays open with RESULT_CANCELED.
                        Toast.makeText(ActivityPlanPurchase.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void remindLater() {
        // Finishes only when the server accepts the reminder; on failure the plans stay on screen.
        ApiHelper.getApi().postSubscriptionPlanReminder(getPartnerId(), "" + System.currentTimeMillis() / 1000L,
                new ApiCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toast.makeText(ActivityPlanPurchase.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Read from the gateway on every call, so it always uses the preview stored at that moment.
     */
    private String getPartnerId() {
        return Gateway.content().previewInfoGet().getPartnerApiId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first; the usual handling runs only when the helper
        // does not take it.
        if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed after the activity is torn down, ending the helper created in onCreate.
        mIabHelper.dispose();
    }
}
