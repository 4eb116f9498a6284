/*
 * Drives the publish button and the plan purchase screen through the app's content gateway under
 * Robolectric. Before tapping publish, showInAppPayment sets the in_app_payment.show flag. With
 * the flag on, publishing goes on to open ActivityPlanPurchase for a result. With it off,
 * publishing only shows the "settings saved" toast. openPlans signs in, asks ActivityMain for the
 * plans, builds ActivityPlanPurchase from the captured intent and returns its plan list once it is
 * filled. IabHelper's test purchase is static, so the @After method clears it after every test.
 */
package me.dwnld;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import inap.billing.util.IabHelper;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.PreviewInfo;
import me.dwnld.fragments.FragmentArticlesPager;
import me.dwnld.fragments.FragmentTableOfContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private ActivityMain a;

    /** The server keeps a bought plan, so each test sets the in-app payment flag it needs. */
    private static void showInAppPayment(boolean show) {
        // PreviewInfo is turned into a JsonObject and back so that only in_app_payment changes and
        // every other field passes through as it was.
        Gson gson = new Gson();
        JsonObject info = gson.toJsonTree(Gateway.content().previewInfoGet()).getAsJsonObject();
        JsonObject payment = new JsonObject();
        payment.addProperty("show", show);
        // JsonObject.add replaces any in_app_payment member already there, so the whole object
        // becomes just {"show": show}.
        info.add("in_app_payment", payment);
        Gateway.content().previewInfoUpdate(gson.fromJson(info, PreviewInfo.class));
    }

    private void waitForSaved() throws Exception {
        // The check passes only once the newest toast is the saved text, so an earlier toast with
        // other text keeps it waiting.
        TestUtil.waitFor(() -> a.getString(R.string.customize_settings_saved).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the plans from the app and waits for the server's three plans (a text and a button each). */
    private ViewGroup openPlans() throws Exception {
        a = TestUtil.startSignedIn();
        a.showPlans();
        // getNextStartedActivity takes the intent off the shadow's queue, so the plans screen is
        // built from exactly the intent that showPlans started.
        Intent intent = shadowOf(a).getNextStartedActivity();
        final Activity plans = Robolectric.buildActivity(ActivityPlanPurchase.class, intent).setup().get();
        final ViewGroup list = (ViewGroup) plans.findViewById(R.id.ll_plans);
        // Each plan adds a text then a button, so three plans make six children: index 2k is the
        // text of plan k and 2k+1 its button.
        TestUtil.waitFor(() -> list.getChildCount() == 6);
        return list;
    }

    @After
    public void unpaid() {
        // Resetting to null keeps a purchase set by aTestPurchasePostsTheSelection from reaching
        // any later test.
        IabHelper.setTestPurchase(null);
    }

    @Test
    public void publishPostsTheStyleAndOpensThePlans() throws Exception {
        a = TestUtil.startSignedIn();
        showInAppPayment(true);
        TestUtil.content(a).getView().findViewById(R.id.ll_publish).performClick();
        waitForSaved();
        // The plans screen must be started for a result, not with a plain start, or this intent is
        // missing.
        Intent plans = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ActivityPlanPurchase.class.getName(), plans.getComponent().getClassName());
    }

    @Test
    public void publishFromAnArticleWithoutInAppPaymentOnlySaves() throws Exception {
        a = TestUtil.startSignedIn();
        showInAppPayment(false);
        FragmentTableOfContent toc = (FragmentTableOfContent) TestUtil.content(a);
        // The first article is clicked by index 0, so the list must be loaded and non-empty before
        // the click.
        TestUtil.waitFor(() -> toc.getMArticles() != null && !toc.getMArticles().isEmpty());
        a.onTableOfContentArticleClick(0, toc.getMArticles());
        TestUtil.waitFor(() -> TestUtil.content(a) instanceof FragmentArticlesPager && TestUtil.content(a).getView() != null);
        TestUtil.content(a).getView().findViewById(R.id.ll_publish).performClick();
        waitForSaved();
        // A null next activity shows that publishing saved the style without opening the plans
        // screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void plansComeFromTheServerAndBuyingEndsUnpaid() throws Exception {
        ViewGroup list = openPlans();
        // Child 2 is the text of the second plan pair, and child 3 its button, labelled with the
        // price.
        assertTrue(((TextView) list.getChildAt(2)).getText().toString().startsWith("Basic"));
        assertEquals("$9.99 / month", ((TextView) list.getChildAt(3)).getText().toString());
        // With no test purchase set, tapping the Basic button ends in an "Item unavailable" toast,
        // and the screen stays open with RESULT_CANCELED.
        list.getChildAt(3).performClick();
        TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Item unavailable"));
        Activity plans = (Activity) list.getContext();
        assertFalse(plans.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plans).getResultCode());
    }

    @Test
    public void remindLaterPostsTheReminderAndCloses() throws Exception {
        final Activity plans = (Activity) openPlans().getContext();
        plans.findViewById(R.id.btn_remind_later).performClick();
        TestUtil.waitFor(plans::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plans).getResultCode());
    }

    @Test
    public void aTestPurchasePostsTheSelection() throws Exception {
        // The test purchase is set before the plans screen is built, so the Basic button's
        // purchase succeeds.
        IabHelper.setTestPurchase("plan_basic");
        ViewGroup list = openPlans();
        list.getChildAt(3).performClick();
        final Activity plans = (Activity) list.getContext();
        TestUtil.waitFor(plans::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        // A completed purchase leaves the preview info with in-app payment turned off.
        assertFalse(Gateway.content().previewInfoGet().isShowInAppPayment());
    }
}
