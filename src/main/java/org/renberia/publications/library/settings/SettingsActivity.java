/*
 * Declares SettingsActivity with an empty body: it holds no state and no behaviour.
 */
package org.renberia.publications.library.settings;

public class SettingsActivity {
}
