// Stand-in for the in-app billing sample's inap.billing.util.IabHelper (Google Play billing, not
// rebuilt). Setup succeeds, but the stand-in answers unpaid: every purchase fails with
// BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, except the item a test itself named with
// setTestPurchase.
package inap.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    private static final String[] RESPONSE_DESCS = {
            "OK", "User Canceled", "Unknown", "Billing Unavailable", "Item unavailable",
            "Developer Error", "Error", "Item Already Owned", "Item not owned"};

    private static String sTestPurchaseSku;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * Test-only: the next purchases of this sku succeed (null goes back to answering unpaid).
     * Nothing in the app calls it.
     */
    public static void setTestPurchase(String sku) {
        sTestPurchaseSku = sku;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    /**
     * Runs without startSetup having finished, where the sample's helper throws
     * IllegalStateException.
     */
    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, String extraData) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sku != null && sku.equals(sTestPurchaseSku)) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                            new Purchase());
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
                            "No purchases can be made in this build"), null);
                }
            }
        });
    }

    /** The stand-in starts no purchase screen, so no result is ever its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Text for a billing response code (0..8). */
    public static String getResponseDesc(int code) {
        // Negative helper codes also come out as "code:Unknown" here; the sample's helper has its
        // own texts for codes at or below -1000.
        if (code < 0 || code >= RESPONSE_DESCS.length) {
            return code + ":Unknown";
        }
        return RESPONSE_DESCS[code];
    }
}
