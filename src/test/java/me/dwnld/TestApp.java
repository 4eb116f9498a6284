/*
 * Resets the app's static state before each test's application starts, and holds each test's end
 * until background Retrofit threads go idle. onCreate uses reflection to null every static,
 * non-final, object-typed field of the listed classes, then destroys Parse, and only then runs
 * App.onCreate, so the app's own start-up finds them empty. onTerminate checks the thread list
 * every 20 ms for up to 20 seconds before handing over to App.onTerminate.
 */
package me.dwnld;

import com.parse.ParseReset;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.analytics.AnalyticsSession;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.settingsmenu.analytics.FragmentAnalyticsOverview;
import me.dwnld.settingsmenu.analytics.FragmentSimpleAnalytics;
import me.dwnld.utils.Utils;

/**
 * Robolectric makes this the application of each test. One JVM runs all tests, so the app's
 * process-wide singletons (and Parse) are cleared first, as a new process would have them.
 */
public class TestApp extends App {

    /**
     * Every class whose statics are wiped; a singleton class left off this list keeps its state
     * from the previous test.
     */
    private static final Class<?>[] SINGLETONS = {Gateway.class, PropertyManager.class, Utils.class,
            AnalyticsApp.class, AnalyticsSession.class, ParseHelper.class, ChannelManager.class,
            FragmentAnalyticsOverview.class, FragmentSimpleAnalytics.class};

    @Override
    public void onCreate() {
        try {
            for (Class<?> singleton : SINGLETONS) {
                for (Field field : singleton.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Final static fields cannot be set this way and primitives cannot take null,
                    // so only static, non-final reference fields are cleared; primitive counters
                    // and flags keep their last values.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        // The target object is ignored for a static field, so null is passed.
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Both resets happen before super.onCreate, so everything the app builds at start-up is
        // new for this test.
        ParseReset.destroy();
        super.onCreate();
    }

    /**
     * Robolectric ends each test here: waits until no Retrofit call is in flight, so that no
     * answer meant for this test reaches the next one.
     */
    @Override
    public void onTerminate() {
        // Waits at most 20 seconds; after that, or on an interrupt, the test ends anyway.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && retrofitBusy()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        super.onTerminate();
    }

    private static boolean retrofitBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // A thread counts as busy by its name alone: any "Retrofit-" thread other than
            // "Retrofit-Idle". With only "Retrofit-Idle" alive, the wait loop stops at once.
            if (thread.getName().startsWith("Retrofit-") && !thread.getName().equals("Retrofit-Idle")) {
                return true;
            }
        }
        return false;
    }
}
