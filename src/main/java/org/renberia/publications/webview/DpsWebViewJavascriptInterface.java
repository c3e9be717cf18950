/*
 * Declares an empty public class with no fields or methods.
 */
package org.renberia.publications.webview;

public class DpsWebViewJavascriptInterface {
}
