/*
 * Declares an empty public class that extends only Object and adds no members.
 */
package org.renberia.publications.placeholder;

public class SdcardBrowserActivity {
}
