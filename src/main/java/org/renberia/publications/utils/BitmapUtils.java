/*
 * Declares BitmapUtils with an empty body: it holds no state and no behaviour.
 */
package org.renberia.publications.utils;

public class BitmapUtils {
}
