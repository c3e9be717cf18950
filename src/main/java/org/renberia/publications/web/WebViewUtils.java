/*
 * Declares an empty public class; it has no members of its own.
 */
package org.renberia.publications.web;

public class WebViewUtils {
}
