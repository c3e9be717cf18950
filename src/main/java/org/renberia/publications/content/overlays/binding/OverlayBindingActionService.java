/*
 * Declares an empty public class in the binding package, with no members.
 */
package org.renberia.publications.content.overlays.binding;

public class OverlayBindingActionService {
}
