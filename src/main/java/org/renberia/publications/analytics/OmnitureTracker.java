// Stand-in for the analytics server's client: the server cannot be reached from here, so each
// event is written, with its variables, to the log (tag ANALYTICS) instead of being sent.
package org.renberia.publications.analytics;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;

/**
 * Has no dependencies, so the graph builds the one shared instance directly.
 */
@Singleton
public class OmnitureTracker {

    @Inject
    public OmnitureTracker() {
    }

    /**
     * Logs the event name and then the map's string form; the LinkedHashMap from TrackerService
     * keeps the variables in the order they were put.
     */
    public void trackEvent(String eventName, Map<String, String> variables) {
        DpsLog.i(DpsLogCategory.ANALYTICS, "%s %s", eventName, variables);
    }
}
