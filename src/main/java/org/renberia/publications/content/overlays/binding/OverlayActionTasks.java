/*
 * Groups two empty static nested classes under one holder class.
 */
package org.renberia.publications.content.overlays.binding;

public class OverlayActionTasks {

    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
