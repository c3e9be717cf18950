/*
 * Declares a WebViewActivity class with no fields, constructors or methods.
 */
package org.renberia.publications;

public class WebViewActivity {
}
