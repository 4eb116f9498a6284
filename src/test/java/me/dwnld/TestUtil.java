/*
 * Helpers that drive ActivityMain to a known screen. start builds the activity through Robolectric
 * and waits until the content frame holds the sign-in fragment. startSignedIn then logs in with
 * the fixed credentials and waits until the table of contents has a view and channels are loaded.
 * Every wait goes through waitFor, which alternates between draining the main looper and sleeping
 * briefly.
 */
package me.dwnld;

import android.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.fragments.LoginFragment;

/**
 * Runs the app as a user does: starts the launcher and waits on the main looper for the
 * back ends' answers (stubs/start.sh must have started them).
 */
public final class TestUtil {

    /**
     * Credentials of the seed publisher account that startSignedIn signs in with.
     */
    public static final String EMAIL = "publisher@harbordaily.example";
    public static final String PASSWORD = "harbor-2025";

    private TestUtil() {
    }

    /**
     * Runs the main looper until the condition holds, for at most fifteen seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Queued main-thread work, such as callbacks posted for network replies, runs only
            // when the looper is idled here; the condition is checked after each drain, so one
            // already true returns without sleeping.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static Fragment content(ActivityMain activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Starts the app and waits for the sign-in screen.
     */
    public static ActivityMain start() throws Exception {
        final ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        waitFor(() -> content(activity) instanceof LoginFragment);
        return activity;
    }

    /**
     * Starts the app, signs the seed publisher in and waits for the contents to load.
     */
    public static ActivityMain startSignedIn() throws Exception {
        final ActivityMain activity = start();
        activity.performLogin(EMAIL, PASSWORD, "", true);
        // Waits for the fragment's view as well as the fragment, and for a non-empty channel list,
        // before any test touches the contents.
        waitFor(() -> content(activity) instanceof FragmentTableOfContent && content(activity).getView() != null
                && !ChannelManager.getInstance().getAllChannels().isEmpty());
        return activity;
    }
}
