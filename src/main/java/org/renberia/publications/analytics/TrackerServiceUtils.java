/*
 * Declares TrackerServiceUtils in the analytics package, with no members at all.
 */
package org.renberia.publications.analytics;

public class TrackerServiceUtils {
}
