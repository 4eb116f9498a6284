/*
 * Robolectric tests of the sign-in screens in ActivityMain: email sign-in, demo mode, an invite
 * code leading to a chosen password, requesting an invite, resetting the password, and each
 * refusal message. Each test gets a fresh activity from TestUtil.start and has it destroyed
 * afterwards. Helpers drive the screens: tap clicks and runs a second of main-looper work, type
 * checks that the field's panel is showing before writing, and the toast helpers compare the
 * latest toast with a string resource. queueTask puts AsyncTasks into the shared queue, to hold it
 * back or to learn when the work queued before has run.
 */
package me.dwnld;

import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.segment.analytics.Analytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import me.dwnld.core.PropertyManager;
import me.dwnld.fragments.FragmentChoosePassword;
import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.fragments.LoginFragment;
import me.dwnld.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private ActivityMain activity;

    @Before
    public void start() throws Exception {
        activity = TestUtil.start();
    }

    /** Ends the screens, so answers still on their way reach no later test. */
    @After
    public void finish() {
        // leavingBeforeTheInviteReplyEndsQuietly destroys the activity itself by calling this
        // method, so the check keeps it from being destroyed twice.
        if (!activity.isDestroyed()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
    }

    /** Clicks the view and lets the panel fades run out. */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        // One second of main-looper time lets the panel fades finish, so the next findViewById
        // sees the panel that ends up showing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void type(int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        // The field's parent is its panel; checking it is visible catches typing into a panel that
        // a tap did not open.
        assertEquals(View.VISIBLE, ((View) field.getParent()).getVisibility());
        field.setText(text);
    }

    private void assertToast(int message) {
        // Reads the latest toast at once, for messages shown before any request is made;
        // expectToast waits for one that comes later.
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void expectToast(final int message) throws Exception {
        TestUtil.waitFor(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The integrations that the last call of this event went to. */
    private static Map<String, Object> integrations(String event) {
        // The last matching call wins, so a repeated event is judged by its latest send. The
        // result is null when the event was never recorded.
        Map<String, Object> last = null;
        for (Analytics.Call call : new ArrayList<>(Analytics.recorded())) {
            if (event.equals(call.name)) last = call.integrations;
        }
        return last;
    }

    /** Queues a task behind the app's own: it waits for the latch, then marks done on the main thread. */
    private static void queueTask(final CountDownLatch latch, final boolean[] done) {
        // execute() runs AsyncTasks on the serial executor, one at a time in the order queued. A
        // task waiting on a latch holds back every task queued after it, and a task with a
        // released latch finishes only after those queued before it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // doInBackground cannot throw a checked exception, so the interrupt is
                    // rethrown unchecked.
                    throw new RuntimeException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the main thread; the one-element array lets the caller
                // read the flag the anonymous class sets.
                done[0] = true;
            }
        }.execute();
    }

    private void waitForContents() throws Exception {
        // Both are needed: the contents fragment and at least one channel loaded.
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentTableOfContent
                && !ChannelManager.getInstance().getAllChannels().isEmpty());
    }

    private void signIn(String email, String password) {
        tap(R.id.bt_sign_in);
        type(R.id.et_email, email);
        type(R.id.et_password, password);
        tap(R.id.bt_login);
    }

    private void submitInviteCode(String code) {
        tap(R.id.bt_invite_token);
        type(R.id.et_invite_code, code);
        tap(R.id.bt_invite);
    }

    private void toChoosePassword() throws Exception {
        submitInviteCode("HARBOR-INVITE-7");
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof FragmentChoosePassword);
    }

    private void choosePassword(String password, String confirm) {
        type(R.id.et_choose_password, password);
        type(R.id.et_confirm_password, confirm);
        tap(R.id.bt_set_password);
    }

    @Test
    public void publisherSignsInToContents() throws Exception {
        signIn(TestUtil.EMAIL, TestUtil.PASSWORD);
        waitForContents();
        assertEquals(TestUtil.EMAIL, PropertyManager.getInstance().getLoginEmail());
    }

    @Test
    public void demoModeSignsInToContents() throws Exception {
        tap(R.id.tv_enter_demo);
        waitForContents();
        assertTrue(PropertyManager.getInstance().isDemo());
    }

    @Test
    public void inviteCodeLeadsToChoosePasswordThenContents() throws Exception {
        toChoosePassword();
        assertEquals(TestUtil.EMAIL, ((TextView) activity.findViewById(R.id.tv_account_email)).getText().toString());
        // The seed password is chosen again, so the server's account stays as other tests expect.
        choosePassword(TestUtil.PASSWORD, TestUtil.PASSWORD);
        waitForContents();
        assertEquals(TestUtil.PASSWORD, PropertyManager.getInstance().getLoginPassword());
        // both steps reach the services that list them
        assertEquals(true, integrations("Action.PartnerInvite.Received").get("HubSpot"));
        assertEquals(true, integrations("Action.PartnerInvite.Received").get("Mixpanel"));
        assertEquals(true, integrations("Action.PartnerAccount.Update").get("Mixpanel"));
    }

    @Test
    public void choosePasswordRejectsShortAndMismatchedPasswords() throws Exception {
        toChoosePassword();
        // Both rules are broken here, and the short-password message is the one expected.
        choosePassword("short", "different");
        expectToast(R.string.password_short);
        // Long enough, but the two differ only in the case of the last letter, so only the match
        // rule fails.
        choosePassword("long enough", "long enougH");
        expectToast(R.string.password_not_match);
        // Back leaves without a password, to the sign-in screen.
        activity.onBackPressed();
        TestUtil.waitFor(() -> TestUtil.content(activity) instanceof LoginFragment);
    }

    @Test
    public void requestInviteIsSentAndConfirmed() throws Exception {
        tap(R.id.bt_request_invite);
        type(R.id.et_name, "Robin Reader");
        type(R.id.et_email_address, "robin@valley.example");
        tap(R.id.bt_submit);
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.request_invite_message), text.getText().toString());
    }

    @Test
    public void leavingBeforeTheInviteReplyEndsQuietly() throws Exception {
        tap(R.id.bt_request_invite);
        type(R.id.et_name, "Robin Reader");
        type(R.id.et_email_address, "robin@valley.example");
        CountDownLatch left = new CountDownLatch(1);
        // The queued task waits on the latch, holding back AsyncTasks queued after it.
        queueTask(left, new boolean[1]); // holds the request back until the user has left
        activity.findViewById(R.id.bt_submit).performClick();
        activity.finish(); // the user leaves the app
        // Destroys the activity before the latch opens, so the reply comes back to a destroyed
        // screen.
        finish();
        left.countDown();
        final boolean[] replied = {false};
        // Queued after the request and with an open latch, this task finishes only after the work
        // queued before it. replied becoming true therefore means that work ran without crashing
        // the test.
        queueTask(new CountDownLatch(0), replied); // handed on after the request's reply
        TestUtil.waitFor(() -> replied[0]);
    }

    @Test
    public void forgotPasswordSendsResetForTheSignInEmail() throws Exception {
        tap(R.id.bt_sign_in);
        type(R.id.et_email, TestUtil.EMAIL);
        tap(R.id.tv_forgot_password);
        tap(R.id.bt_reset_password);
        expectToast(R.string.password_reset_sent);
    }

    @Test
    public void wrongCredentialsAndCodesEndInTheirMessages() throws Exception {
        signIn(TestUtil.EMAIL, "wrong-password");
        // A wrong password ends in the same message as a bad email address, and no one stays
        // signed in.
        expectToast(R.string.invalid_email);
        assertFalse(Utils.isLogIn());
        tap(R.id.tv_cancel_sign_in);
        submitInviteCode("NO-SUCH-CODE");
        // An unknown code shows its message and leaves the sign-in screen in place.
        expectToast(R.string.invite_code_unknown);
        assertTrue(TestUtil.content(activity) instanceof LoginFragment);
    }

    @Test
    public void emptyOrInvalidEmailIsRefusedBeforeAnyRequest() throws Exception {
        signIn("", TestUtil.PASSWORD);
        // assertToast reads the toast right after the tap, without waiting, so the empty email is
        // refused before any request answers.
        assertToast(R.string.invalid_email);
        type(R.id.et_email, "not-an-email");
        tap(R.id.tv_forgot_password);
        tap(R.id.bt_reset_password);
        assertToast(R.string.invalid_email);
        tap(R.id.tv_cancel);
        tap(R.id.tv_cancel_sign_in);
        tap(R.id.bt_request_invite);
        type(R.id.et_name, "Robin Reader");
        // Missing a domain after the @, so it is refused with its own not_valid_email message.
        type(R.id.et_email_address, "robin@");
        tap(R.id.bt_submit);
        assertToast(R.string.not_valid_email);
    }
}
