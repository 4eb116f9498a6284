/*
 * Clears Parse's plugin singletons so that the next initialization starts fresh.
 */
package com.parse;

/**
 * Lets each test's new Application initialize Parse again in the same JVM.
 */
public final class ParseReset {

    private ParseReset() {
    }

    public static void destroy() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
