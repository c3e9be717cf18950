/*
 * Drives the library screen end to end through its JavaScript bridge. Each test starts
 * LibraryActivity with the launcher intent, then takes the WebView and the LibraryApiMediator
 * registered on it. It feeds the mediator the JSON strings the page would send. Replies come back
 * as javascript: URLs loaded into the WebView, and the test reads only the last loaded URL, so
 * just the newest message is visible at any time. Every test calls connect() first, which performs
 * the two-step handshake and returns the _initialize message.
 */
package org.renberia.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renberia.publications.jsapi.LibraryApiMediator;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.ModificationKey;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The library screen as the page drives it: each message goes through the screen's mediator.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {

    private LibraryActivity _activity;
    private WebView _webView;
    /**
     * The mediator is the object the page calls; its out method takes one JSON message as a
     * string.
     */
    private LibraryApiMediator _mediator;

    @Before
    public void startLibraryScreen() {
        // Starting with the launcher intent gives the activity the same intent that a home-screen
        // launch would give it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        _activity = Robolectric.buildActivity(LibraryActivity.class, launcher).setup().get();
        // The cast requires the activity's content view to be the WebView itself, not a layout
        // wrapping it.
        _webView = (WebView) shadowOf(_activity).getContentView();
        // The mediator is looked up by the interface name under which LibraryActivity registers it
        // on the WebView.
        _mediator = (LibraryApiMediator) shadowOf(_webView).getJavascriptInterface(LibraryActivity.JAVASCRIPT_INTERFACE);
    }

    @Test
    public void launcherShowsTheLibraryPage() throws Exception {
        // Before any handshake, the last load is the bundled library page rather than a bridge
        // message.
        assertEquals("file:///android_asset/library.html", shadowOf(_webView).getLastLoadedUrl());
        System.out.println("Launcher: " + _activity.getClass().getName() + " shows " + shadowOf(_webView).getLastLoadedUrl());

        // connect() returns the array of initial states, one object per service, each with a path
        // and an update.
        JSONArray init = connect();
        System.out.println("The page is initialized with: " + init.toString(2));
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < init.length(); i++) {
            paths.add(init.getJSONObject(i).getString("path"));
        }
        // The order is fixed, so the lines below index services by position: 0 is authentication,
        // 1 library, 4 device and 5 configuration.
        assertEquals(List.of("authenticationService", "libraryService", "transactionService", "dialogService",
                "deviceService", "configurationService", "analyticsService", "settingsService"), paths);
        // A fresh start has no signed-in user and an empty folio map.
        assertFalse(init.getJSONObject(0).getJSONObject("update").getBoolean("isUserAuthenticated"));
        assertEquals(0, init.getJSONObject(1).getJSONObject("update").getJSONArray("folioMap").length());
        JSONObject device = init.getJSONObject(4).getJSONObject("update");
        // The device id's length is pinned at 36 characters, and the visitor id field must repeat
        // the same value exactly.
        assertEquals(36, device.getString("deviceId").length());
        assertEquals(device.getString("deviceId"), device.getString("omnitureVisitorId"));
        assertFalse(device.getBoolean("isPurchasingEnabled"));
        JSONObject configuration = init.getJSONObject(5).getJSONObject("update");
        // Configuration reports the package name, the app's version name, and
        // MainApplication.VIEWER_VERSION formatted by Version.toString as major.minor.
        assertEquals("org.renberia.publications", configuration.getString("applicationID"));
        assertEquals("1.0", configuration.getString("applicationVersion"));
        assertEquals(MainApplication.VIEWER_VERSION.toString(), configuration.getString("adobeApplicationVersion"));
    }

    @Test
    public void trackedEventsReachTheLogWithTheirVariables() throws Exception {
        connect();
        // Each call wraps one action in a LibraryAPIActions event. The analytics service writes
        // every tracked event to the log under the tag ANALYTICS.
        call("analyticsService", new JSONObject().put("method", "trackCustomEvent").put("event",
                new JSONObject().put("analyticsEvent", "customEvent3").put("variables",
                        new JSONObject().put("productId", "p1").put("customVariable2", "blue"))));
        call("analyticsService", new JSONObject().put("method", "trackPurchaseStart").put("event",
                new JSONObject().put("variables", new JSONObject().put("entitlementCategory", "Subscription"))));
        call("analyticsService", new JSONObject().put("method", "trackPurchaseComplete").put("event",
                new JSONObject().put("variables", new JSONObject().put("entitlementCategory", "rental"))));
        List<String> logged = new ArrayList<String>();
        // ShadowLog keeps what the code logged during this test, read back here by tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ANALYTICS")) {
            logged.add(item.msg);
        }
        // Purchase events are renamed to folioPurchaseStart and folioPurchaseComplete, and
        // entitlementCategory becomes purchaseType. "Subscription" is lowercased to
        // "subscription", while "rental" is reported as "unknown". Custom events keep their name
        // and variables in the order they were put.
        assertEquals(List.of("customEvent3 {productId=p1, customVariable2=blue}",
                "folioPurchaseStart {purchaseType=subscription}",
                "folioPurchaseComplete {purchaseType=unknown}"), logged);
    }

    @Test
    public void canOpenUrlAnswersWhetherAnAppViewsIt() throws Exception {
        // A fake browser activity is registered for exactly this VIEW intent, so the package
        // manager resolves this https URL and nothing else.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/news")), browser);
        connect();
        // canOpenURL answers with an _update message that carries the caller's callbackId, so the
        // page can match each answer to its request.
        call("configurationService", new JSONObject().put("method", "canOpenURL").put("url", "https://localhost/news").put("callbackId", "c1"));
        JSONObject answer = lastMessage("_update").getJSONObject(0);
        assertEquals("configurationService", answer.getString("path"));
        assertEquals("c1", answer.getJSONObject("update").getString("callbackId"));
        assertTrue(answer.getJSONObject("update").getBoolean("urlCanBeOpened"));
        call("configurationService", new JSONObject().put("method", "canOpenURL").put("url", "nothing://here").put("callbackId", "c2"));
        assertFalse(lastMessage("_update").getJSONObject(0).getJSONObject("update").getBoolean("urlCanBeOpened"));
    }

    @Test
    public void aNetworkChangeIsPushedToThePage() throws Exception {
        connect();
        // The shadow ConnectivityManager lets the test choose the active network that the app will
        // read.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Broadcasting CONNECTIVITY_ACTION reaches the app's receiver. Idling the main looper runs
        // it, and anything it posts, before the assertions read the page.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        JSONObject update = lastMessage("_update").getJSONObject(0);
        assertEquals("deviceService", update.getString("path"));
        // The network type is sent as the NetworkType constant's name, so Wi-Fi appears as "WIFI".
        assertEquals("WIFI", update.getJSONObject("update").getString("networkType"));
        assertTrue(update.getJSONObject("update").getBoolean("isOnline"));

        // Clearing the active network matches how NetworkType maps null to UNKNOWN and how
        // NetworkUtils.isOnline treats null as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        update = lastMessage("_update").getJSONObject(0).getJSONObject("update");
        assertEquals("UNKNOWN", update.getString("networkType"));
        assertFalse(update.getBoolean("isOnline"));
    }

    @Test
    public void libraryChangesArePushedToThePage() throws Exception {
        connect();
        // The test takes the same LibraryModel from the application graph that the screen
        // observes.
        LibraryModel library = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class);
        // Creating a folio, setting its fields and removing it all take the library's
        // ModificationKey; holding that key is what permits the changes.
        ModificationKey key = library.getModificationKey();
        Folio folio = new Folio(key, "f1");
        folio.setTitle(key, "Spring issue");
        // Putting the folio into the map directly is enough. The page receives an add on
        // libraryService.folioMap that carries the folio's fields, such as its title.
        library.getFolios().put("f1", folio);
        JSONObject added = lastMessage("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap", added.getString("path"));
        assertEquals("Spring issue", added.getJSONArray("add").getJSONObject(0).getString("title"));

        // A single property change sends only that field, addressed through the folio's key inside
        // the map path: folioMap['f1'].
        folio.setViewable(key, true);
        JSONObject changed = lastMessage("_update").getJSONObject(0);
        assertEquals("libraryService.folioMap['f1']", changed.getString("path"));
        assertEquals("{\"isViewable\":true}", changed.getJSONObject("update").toString());

        // Removal sends the removed folios' ids as an array.
        library.removeFolios(key, List.of(folio));
        JSONObject removed = lastMessage("_update").getJSONObject(0);
        assertEquals("[\"f1\"]", removed.getJSONArray("remove").toString());
        // Every bridge message is a URL load, so recording the last URL here lets the next
        // assertion detect any new message.
        String before = shadowOf(_webView).getLastLoadedUrl();
        folio.setInstalled(key, true);
        assertEquals("a removed folio is no longer reported", before, shadowOf(_webView).getLastLoadedUrl());
    }

    @Test
    public void mediatorIgnoresUnknownServicesAndMalformedMessages() throws Exception {
        connect();
        // Each bad message must be dropped with no reply and no exception out of out(). The three
        // cases are text that is not JSON, a call to a service path that does not exist, and an
        // action that names a real service but has no action type or data.
        String before = shadowOf(_webView).getLastLoadedUrl();
        _mediator.out("{not json");
        _mediator.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"action\":\"call\",\"path\":\"noSuchService\",\"data\":{\"method\":\"canOpenURL\",\"url\":\"https://localhost\",\"callbackId\":\"x\"}}]}}");
        _mediator.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"path\":\"configurationService\"}]}}");
        assertEquals(before, shadowOf(_webView).getLastLoadedUrl());
    }

    /**
     * BridgeInitialized tells the mediator the page-side object is named "bridge", which is why
     * replies begin "javascript:bridge.input(". LibraryAPIReady then triggers the _initialize
     * message.
     */
    private JSONArray connect() throws Exception {
        _mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}");
        // The ready event is sent inside a JSON array here but as a bare object in SignInTest, so
        // the mediator accepts both forms.
        _mediator.out("[{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"library\"}}]");
        return lastMessage("_initialize");
    }

    /**
     * Wraps the data as the single action of a LibraryAPIActions event, the same envelope the page
     * uses for its calls.
     */
    private void call(String path, JSONObject data) throws Exception {
        JSONObject action = new JSONObject().put("action", "call").put("path", path).put("data", data);
        _mediator.out(new JSONObject().put("event", new JSONObject().put("type", "LibraryAPIActions")
                .put("actions", new JSONArray().put(action))).toString());
    }

    /**
     * Bridge messages arrive as javascript:bridge.input(<array>,'<method>'). Stripping the prefix
     * and the suffix, for example ",'_update')", leaves the JSON array. A mismatch fails the test
     * and shows the URL.
     */
    private JSONArray lastMessage(String method) throws Exception {
        String url = shadowOf(_webView).getLastLoadedUrl();
        String prefix = "javascript:bridge.input(";
        String suffix = ",'" + method + "')";
        assertTrue(url, url.startsWith(prefix) && url.endsWith(suffix));
        return new JSONArray(url.substring(prefix.length(), url.length() - suffix.length()));
    }
}
