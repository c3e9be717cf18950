/*
 * Base for bridge services that describe folios to JavaScript as JSON and push property changes.
 * addFolioSignals subscribes one handler per folio to that folio's properties-changed signal. The
 * handler rebuilds the folio's JSON, keeps only the changed properties it knows, and hands them to
 * the subclass's sendFolioUpdate. removeFolioSignals unsubscribes the handler, and the handler
 * map, used under the instance lock, links the two calls.
 */
package org.renberia.publications.jsapi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.model.Folio;
import org.renberia.publications.signal.Signal;

/**
 * A service that reports folios to javascript, and each change of a folio's properties.
 */
public abstract class FolioApiService extends JsApiService {

    /**
     * Remembers the exact handler added for each folio so removeFolioSignals can take that same
     * handler off the signal.
     */
    private final Map<Folio, Signal.Handler<List<String>>> _folioHandlers = new HashMap<Folio, Signal.Handler<List<String>>>();

    protected void init() {
    }

    /**
     * @return the folio's properties, named as in the model; null for no folio
     */
    protected JSONObject getFolioJson(Folio folio) throws JSONException {
        if (folio == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("id", folio.getId());
        json.put("title", folio.getTitle());
        json.put("productId", folio.getProductId());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("isInstalled", folio.isInstalled());
        json.put("isViewable", folio.isViewable());
        json.put("isDownloading", folio.isDownloading());
        json.put("isFree", folio.isFree());
        return json;
    }

    protected synchronized void addFolioSignals(final Folio folio) {
        // A folio that is already subscribed is skipped, so repeated calls never add a second
        // handler or send duplicate updates.
        if (folio == null || _folioHandlers.containsKey(folio)) {
            return;
        }
        Signal.Handler<List<String>> handler = new Signal.Handler<List<String>>() {
            @Override
            public void onDispatch(List<String> properties) {
                try {
                    JSONObject all = getFolioJson(folio);
                    JSONObject update = new JSONObject();
                    for (String property : properties) {
                        // Changed properties outside the eight keys of getFolioJson are dropped; a
                        // change list of title plus an unknown name sends only title.
                        if (all.has(property)) {
                            update.put(property, all.get(property));
                        }
                    }
                    // Nothing is sent when none of the changed properties is among the reported
                    // keys.
                    if (update.length() > 0) {
                        sendFolioUpdate(update, folio);
                    }
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };
        _folioHandlers.put(folio, handler);
        folio.getPropertiesChangedSignal().add(handler);
    }

    protected synchronized void removeFolioSignals(Folio folio) {
        // Null folios and folios that were never subscribed are ignored.
        Signal.Handler<List<String>> handler = folio == null ? null : _folioHandlers.remove(folio);
        if (handler != null) {
            folio.getPropertiesChangedSignal().remove(handler);
        }
    }

    protected abstract void sendFolioUpdate(JSONObject update, Folio folio) throws JSONException;
}
