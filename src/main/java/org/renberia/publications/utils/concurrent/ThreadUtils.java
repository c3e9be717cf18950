/*
 * Provides main-thread helpers around one Handler bound to the main looper, plus a static factory
 * that numbers thread names. runOnUiThread runs a task inline when the caller is already on the
 * main thread. postOnUiThread always queues the task, optionally replacing an earlier post of it.
 */
package org.renberia.publications.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {

    private final Handler _uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public ThreadUtils() {
    }

    /**
     * @return a factory whose threads are named "name-1", "name-2", ...
     */
    public static ThreadFactory getNamedThreadFactory(final String name) {
        // Every thread this factory makes shares one counter, so the first is "name-1" and the
        // second "name-2". AtomicInteger keeps the numbers unique when a pool creates threads
        // concurrently.
        final AtomicInteger count = new AtomicInteger();
        final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // The thread group, daemon flag and priority come from the default factory; only
                // the name is replaced.
                Thread thread = defaultFactory.newThread(runnable);
                thread.setName(name + "-" + count.incrementAndGet());
                return thread;
            }
        };
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once on the main thread, else posts it there.
     */
    public void runOnUiThread(Runnable runnable) {
        // Running inline keeps the order of work: the task finishes before this method returns,
        // whereas posting would put it behind messages already queued.
        if (isMainThread()) {
            runnable.run();
        } else {
            _uiHandler.post(runnable);
        }
    }

    /**
     * Posts the task to the main thread after delayMillis; replacePending first drops the same
     * task's earlier posts that have not run yet.
     */
    public void postOnUiThread(Runnable runnable, int delayMillis, boolean replacePending) {
        if (replacePending) {
            // removeCallbacks matches the exact Runnable instance. A new Runnable object passed on
            // each call therefore replaces nothing.
            _uiHandler.removeCallbacks(runnable);
        }
        _uiHandler.postDelayed(runnable, delayMillis);
    }
}
