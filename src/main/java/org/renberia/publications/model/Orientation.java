/*
 * Lists the two screen orientations that DeviceUtils reports for the device.
 */
package org.renberia.publications.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
