/*
 * When the application starts, keeps a static reference to itself, builds the Dagger object graph
 * from ApplicationModule and fills the static injections from it. Other classes reach the graph
 * through getApplication() and inject themselves, so none of these statics hold before onCreate
 * has run. Lifecycle callbacks track the activity in front, and the graph's
 * ConnectivityBroadcastReceiver is registered for network connectivity changes.
 */
package org.renberia.publications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.ObjectGraph;

import org.renberia.publications.utils.ConnectivityBroadcastReceiver;
import org.renberia.publications.utils.Version;

/**
 * The application: builds the object graph that joins the app, and tracks the activity in front.
 */
public class MainApplication extends Application {

    public static final Version VIEWER_VERSION = new Version(1, 0);

    /**
     * Set only in onCreate, so getAppContext throws NullPointerException if it is called before
     * then.
     */
    private static MainApplication _application;
    private static Activity _currentActivity;

    private ObjectGraph _applicationGraph;

    public static MainApplication getApplication() {
        return _application;
    }

    public static Context getAppContext() {
        return _application.getApplicationContext();
    }

    /**
     * @return the resumed activity, or null while none is
     */
    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _applicationGraph.injectStatics();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                _currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Only the activity being paused is cleared, so a late pause of an older activity
                // cannot wipe out one resumed after it.
                if (_currentActivity == activity) {
                    _currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // The receiver is taken from the graph rather than created here, so its injected
        // dependencies are in place before any broadcast arrives.
        registerReceiver(_applicationGraph.get(ConnectivityBroadcastReceiver.class),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Lets go of the database that the graph's open helper took.
     */
    @Override
    public void onTerminate() {
        OpenHelperManager.releaseHelper();
        super.onTerminate();
    }
}
