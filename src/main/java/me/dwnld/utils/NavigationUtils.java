/*
 * Hands out request codes from one shared atomic counter, starting at 1.
 */
package me.dwnld.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class NavigationUtils {

    private static final AtomicInteger seed = new AtomicInteger();

    public static int getFreshRequestCode() {
        return seed.incrementAndGet();
    }

}
