/*
 * One shared cached thread pool, created when the class loads.
 */
package me.dwnld.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorUtil {

    public static Executor mExecutor = Executors.newCachedThreadPool();


}
