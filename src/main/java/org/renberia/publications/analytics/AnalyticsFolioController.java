/*
 * Declares the AnalyticsFolioController class in the analytics package, with no members.
 */
package org.renberia.publications.analytics;

public class AnalyticsFolioController {
}
