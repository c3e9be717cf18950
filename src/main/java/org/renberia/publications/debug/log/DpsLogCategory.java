/*
 * Log categories; DpsLog uses each constant's name() verbatim as the Android log tag.
 */
package org.renberia.publications.debug.log;

/**
 * The area of the app a log entry comes from; its name is the log tag.
 */
public enum DpsLogCategory {
    FOLIO_VIEW,
    HTML,
    JS_BRIDGE,
    FOLIO_CONTROLLER,
    FOLIO_VIEWMODEL,
    DATABASE,
    ACTIVITY,
    AUTHENTICATION,
    ANALYTICS
}
