package me.dwnld;

import com.parse.ParseReset;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.analytics.AnalyticsSession;
import me.dwnld.core.PropertyManager;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.network.manager.ParseHelper;
import me.dwnld.utils.Utils;

/**
 * Robolectric makes this the application of each test. One JVM runs all tests, so the app's
 * process-wide singletons (and Parse) are cleared first, as a new process would have them.
 */
public class TestApp extends App {

    private static final Class<?>[] SINGLETONS = {Gateway.class, PropertyManager.class, Utils.class,
            AnalyticsApp.class, AnalyticsSession.class, ParseHelper.class, ChannelManager.class};

    @Override
    public void onCreate() {
        try {
            for (Class<?> singleton : SINGLETONS) {
                for (Field field : singleton.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        ParseReset.destroy();
        super.onCreate();
    }
}
