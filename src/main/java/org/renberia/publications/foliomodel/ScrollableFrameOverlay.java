/*
 * Scrollable frame overlay model with separate child overlay lists for portrait and landscape,
 * both starting empty.
 */
package org.renberia.publications.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ScrollableFrameOverlay extends Overlay {
    public List<Overlay> portraitChildren = new ArrayList<Overlay>();
    public List<Overlay> landscapeChildren = new ArrayList<Overlay>();
}
