/*
 * Static logging front end in which each method formats its message and writes it to
 * android.util.Log, using the category's enum name as the tag. All formatting goes through the
 * private format helper, which skips String.format when no arguments are passed, so a message
 * containing a literal percent sign is logged verbatim. The toast method also shows the text on
 * screen, moving to the main thread when it is called from another thread.
 */
package org.renberia.publications.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

import org.renberia.publications.MainApplication;

/**
 * Logs through android.util.Log with the category as tag; messages are String.format patterns.
 */
public final class DpsLog {

    /**
     * Private constructor: the class is only a holder of static methods and is never instantiated.
     */
    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // String.valueOf turns a null exception message into the text "null", so Log always gets a
        // message string.
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    /**
     * Logs the message and shows it as a toast on the main thread.
     */
    public static void toast(DpsLogCategory category, final String message) {
        Log.i(category.name(), message);
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        };
        // Toasts are shown on the main thread: the runnable runs inline when the caller is already
        // there, and is otherwise posted to a Handler bound to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static String format(String format, Object... args) {
        // Locale.US keeps number formatting the same on every device; for example, %.1f of 1.5
        // gives 1.5 rather than 1,5 under a comma locale.
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
