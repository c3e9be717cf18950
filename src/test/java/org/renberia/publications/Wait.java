/*
 * Polls a condition every 10 ms for up to 10 seconds, idling the main looper between polls so work
 * posted back from background threads runs. A final idle after success flushes anything the last
 * step posted.
 */
package org.renberia.publications;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for work on background threads, running the main looper meanwhile.
 */
public final class Wait {

    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
