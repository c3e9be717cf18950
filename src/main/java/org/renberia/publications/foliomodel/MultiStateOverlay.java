/*
 * Overlay model whose named states each hold their own child overlays for portrait and landscape.
 */
package org.renberia.publications.foliomodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiStateOverlay extends Overlay {

    public static class State {
        public List<Overlay> portraitChildren = new ArrayList<Overlay>();
        public List<Overlay> landscapeChildren = new ArrayList<Overlay>();
    }

    /**
     * LinkedHashMap returns the states in the order they were added whenever it is iterated.
     */
    public Map<String, State> states = new LinkedHashMap<String, State>();
}
