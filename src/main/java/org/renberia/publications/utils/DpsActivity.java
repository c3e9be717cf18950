package org.renberia.publications.utils;

import android.app.Activity;

/**
 * The base of the app's activities that the graph injects.
 */
public class DpsActivity extends Activity {
}
