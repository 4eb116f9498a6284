/*
 * Drives the signed-in publisher's left-menu admin screens end to end under Robolectric: push
 * notifications, ad options, partner apps, support and sign-out. Each test starts from
 * TestUtil.startSignedIn and moves through the UI with the static helpers. The helpers poll with
 * TestUtil.waitFor because the screens load their data asynchronously. Assertions check what the
 * server now holds, such as the push history count, the remaining-notification subheader, and ad
 * options read back by a fresh ActivityMain.
 */
package me.dwnld;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import inap.billing.util.IabHelper;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.fragments.*;
import me.dwnld.push.PushNotificationFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminMenuTest {

    /** Opens the left menu with the shown contents' menu button and taps an item. */
    static void menuItem(ActivityMain activity, int item) throws Exception {
        // The cast assumes the table of contents is showing. Waiting for a non-empty article list
        // before the menu click means the menu opens over a screen that has finished loading.
        FragmentTableOfContent toc = (FragmentTableOfContent) TestUtil.content(activity);
        TestUtil.waitFor(() -> toc.getMArticles() != null && !toc.getMArticles().isEmpty());
        toc.getView().findViewById(R.id.iv_left_menu).performClick();
        // The item view exists only after the menu has been inflated, so the test waits for it
        // before checking that the menu frame is visible.
        TestUtil.waitFor(() -> activity.findViewById(item) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.left_menu_frame).getVisibility());
        tap(activity.findViewById(item));
    }

    /** Taps, then runs the looper (butterknife re-enables clicks through a post). */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static RecyclerView history(ActivityMain activity) throws Exception {
        // Both conditions are needed because the fragment switch and the adapter assignment happen
        // at different times, and callers call getItemCount on the returned adapter.
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof PushNotificationFragment
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != null);
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void proPartnerSendsScheduledPushWithArticle() throws Exception {
        ActivityMain activity = TestUtil.startSignedIn();
        View root = activity.getWindow().getDecorView();
        IabHelper.setTestPurchase("plan_pro");  // the partner buys Pro on the plans screen
        activity.showPlans();
        // Under Robolectric, showPlans only records the start intent, so the test builds
        // ActivityPlanPurchase from that intent itself.
        Activity plans = Robolectric.buildActivity(ActivityPlanPurchase.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup list = (ViewGroup) plans.findViewById(R.id.ll_plans);
        try {
            // Waits for all six rows so that index 5 exists; the purchase is complete once the
            // plans screen finishes.
            TestUtil.waitFor(() -> list.getChildCount() == 6);
            list.getChildAt(5).performClick();
            TestUtil.waitFor(plans::isFinishing);
        } finally {
            // Cleared in finally so that a failed wait cannot leave the test purchase set for
            // later tests in the same JVM.
            IabHelper.setTestPurchase(null);
        }
        menuItem(activity, R.id.ll_push_menu_item);
        int before = history(activity).getAdapter().getItemCount();
        // The subheader is split on spaces: word 0 is read as the remaining count and word 2 as
        // the total, matching the two arguments of notifications_remaining in the final assertion.
        String[] left = text(root, R.id.tv_notificationsSubHeader).split(" ");

        tap(activity.findViewById(R.id.buttonNewNotif));
        ((EditText) activity.findViewById(R.id.et_messageText)).setText("Regatta at noon");
        tap(activity.findViewById(R.id.tv_sendTime));
        // The date picker, time picker and their buttons are all looked up in this one latest
        // dialog.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2099, 0, 1);
        tap(picker.findViewById(R.id.setTimeButton));
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(9);
        tap(picker.findViewById(R.id.setButton));
        tap(activity.findViewById(R.id.tv_linkToArticle));
        Article article = new Article();  // as the search screen hands it back
        article.setEntityId("101");
        // Fakes the article picker: the intent it was started with is answered with RESULT_OK and
        // an article that holds only an entity id.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("article", (Parcelable) article));
        tap(activity.findViewById(R.id.createButton));
        // Confirms the send in the alert that appears after create.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof PushNotificationFragment);
        RecyclerView after = history(activity);
        // The history must grow by exactly one entry, the scheduled push just created.
        assertEquals(before + 1, after.getAdapter().getItemCount());
        View newest = after.findViewHolderForAdapterPosition(0).itemView;  // 2099 sorts first
        assertEquals("Regatta at noon", text(newest, R.id.tv_message));
        // The link title comes from the app's own data for article 101, because the Article handed
        // back held only its id.
        assertEquals("Harbor lights return to the old town", text(newest, R.id.tv_link));
        // Example: if the subheader's words were 5 and 10 before, the expected text is
        // notifications_remaining formatted with 4 and 10.
        assertEquals(activity.getString(R.string.notifications_remaining, Integer.parseInt(left[0]) - 1,
                Integer.parseInt(left[2])), text(root, R.id.tv_notificationsSubHeader));
    }

    @Test
    public void freePartnerIsSentToPlans() throws Exception {
        ActivityMain activity = TestUtil.startSignedIn();
        // The plan is set before the menu opens the push screen, so the screen is built for the
        // Free plan.
        Gateway.content().previewInfoGet().setCurrentPlan("Free");
        menuItem(activity, R.id.ll_push_menu_item);
        View button = activity.findViewById(R.id.buttonNewNotif);
        // Waiting for the view_plans label shows that the screen has applied the Free plan before
        // the button is tapped.
        TestUtil.waitFor(() -> activity.getString(R.string.view_plans).equals(((TextView) button).getText().toString()));
        tap(button);
        assertEquals(ActivityPlanPurchase.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adOptionsSavedAreReadBackAndPreviewReturns() throws Exception {
        ActivityMain activity = TestUtil.startSignedIn();
        menuItem(activity, R.id.ll_advertising_menu_item);
        // Picks a value that differs from the current one (3 becomes 4, anything else becomes 3),
        // so the read-back cannot pass with the setting unchanged.
        int frequency = Gateway.content().adDisplayOptionsGet().getArticleFrequency() == 3 ? 4 : 3;
        ((EditText) activity.findViewById(R.id.et_article_frequency)).setText("" + frequency);
        tap(activity.findViewById(R.id.bt_save));
        TestUtil.waitFor(() -> activity.getString(R.string.customize_settings_saved).equals(ShadowToast.getTextOfLatestToast()));
        ActivityMain rerun = Robolectric.setupActivity(ActivityMain.class);  // reads them from the server
        TestUtil.waitFor(() -> TestUtil.content(rerun) instanceof FragmentTableOfContent);
        // The value checked here comes from the rerun's fetch, not from the edited field.
        assertEquals(frequency, Gateway.content().adDisplayOptionsGet().getArticleFrequency());

        // The admin screen's action-bar left button opens the menu too; Preview returns to the contents.
        activity.getActionBarController().getLeftButton().performClick();
        tap(activity.findViewById(R.id.ll_preview_menu_item));
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentTableOfContent);
        assertEquals(View.GONE, activity.findViewById(R.id.left_menu_frame).getVisibility());
    }

    @Test
    public void similarAppsOpenTheStoreAndTheBackArrowShowsTheContents() throws Exception {
        ActivityMain activity = TestUtil.startSignedIn();
        // Tapped directly once the view exists, without opening the menu through menuItem.
        TestUtil.waitFor(() -> activity.findViewById(R.id.ll_similar_aps) != null);
        tap(activity.findViewById(R.id.ll_similar_aps));
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentPartners
                && ((ListView) activity.findViewById(R.id.lv_partners)).getCount() == 2);
        ((ListView) activity.findViewById(R.id.lv_partners)).performItemClick(null, 0, 0);
        assertEquals("market://search?q=Valley%20Courier&c=apps", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity.findViewById(R.id.ivBack));
        // isShown also requires the contents to be visible again after the back arrow, not merely
        // present.
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentTableOfContent
                && TestUtil.content(activity).getView().isShown());
    }

    @Test
    public void menuShowsTheAppSupportOpensHelpLogoutReturnsToSignIn() throws Exception {
        ActivityMain activity = TestUtil.startSignedIn();
        menuItem(activity, R.id.ll_support);
        View menu = activity.findViewById(R.id.left_menu_frame);
        // The menu header shows the signed-in app's name and its published status.
        assertEquals("Harbor Daily", text(menu, R.id.tv_app_name));
        assertEquals(activity.getString(R.string.status_published), text(menu, R.id.tv_status));
        // The support item opens the help page as an outside intent, which is read here from the
        // recorded start intents.
        assertEquals("https://helpcenter.example/hc/en-us", shadowOf(activity).getNextStartedActivity().getDataString());

        tap(activity.findViewById(R.id.ll_log_out));
        // Logging out finishes this activity and starts a new ActivityMain; that activity is built
        // from the recorded intent and must show the sign-in fragment.
        assertEquals(true, activity.isFinishing());
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TestUtil.waitFor(() -> TestUtil.content(again) instanceof LoginFragment);
    }
}
