/*
 * Exercises the sign-in dialog and the sign-out menu against a local EntitlementServer that is
 * started before each test and stopped after it. Setup opens the library screen, performs the
 * bridge handshake, then calls displaySignIn as the page's Sign in button would. The test polls
 * with Wait.until, which also runs the main looper, so that dialog changes and page updates from
 * background work can land before each assertion.
 */
package org.renberia.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import entitlementserver.EntitlementServer;

import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renberia.publications.entitlement.EntitlementService;
import org.renberia.publications.jsapi.LibraryApiMediator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign-in from the page's Sign in button, and sign-out from the library screen, against the
 * entitlement service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private EntitlementServer _server;
    private LibraryActivity _activity;
    private WebView _webView;

    @Before
    public void startServerAndLibrary() throws Exception {
        // Each test starts a fresh server on the default port with the default data. The @After
        // method stops it, leaving the port free for the next test.
        _server = new EntitlementServer(EntitlementServer.DEFAULT_PORT, Paths.get(EntitlementServer.DEFAULT_DATA));
        _server.start();
        _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        _webView = (WebView) shadowOf(_activity).getContentView();
        LibraryApiMediator mediator = (LibraryApiMediator) shadowOf(_webView).getJavascriptInterface(LibraryActivity.JAVASCRIPT_INTERFACE);
        mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}");
        mediator.out("{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"library\"}}");
        // This call asks the authentication service to show the sign-in dialog. The test idles the
        // main looper before reading the dialog.
        mediator.out("{\"event\":{\"type\":\"LibraryAPIActions\",\"actions\":[{\"action\":\"call\",\"path\":\"authenticationService\",\"data\":{\"method\":\"displaySignIn\"}}]}}");
    }

    @After
    public void stopServer() {
        _server.stop();
    }

    @Test
    public void signInThroughTheScreenThenSignOut() throws Exception {
        // Runs what displaySignIn posted to the main thread, so the dialog exists before
        // getLatestDialog is called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final TextView error = (TextView) dialog.findViewById(R.id.sign_in_error);

        // A wrong password must keep the dialog open and make the error text in R.id.sign_in_error
        // visible.
        signIn(dialog, "reader", "wrong");
        Wait.until("the refusal", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong user name or password", error.getText().toString());
        assertTrue(dialog.isShowing());

        signIn(dialog, "reader", "secret");
        // On success the dialog closes itself. The page then gets an authenticationService update
        // with the user name and token, and the sign-out menu item becomes visible.
        Wait.until("the sign-in", () -> !dialog.isShowing());
        EntitlementService service = (EntitlementService) _activity._authenticationProvider;
        JSONObject update = lastUpdate();
        assertEquals("authenticationService", update.getString("path"));
        assertTrue(update.getJSONObject("update").getBoolean("isUserAuthenticated"));
        assertEquals("reader", update.getJSONObject("update").getString("userName"));
        // The token sent to the page must equal the one the service holds.
        assertEquals(service.getToken(), update.getJSONObject("update").getString("token"));
        assertTrue(shadowOf(_activity).getOptionsMenu().findItem(R.id.menu_sign_out).isVisible());

        shadowOf(_activity).clickMenuItem(R.id.menu_sign_out);
        // Sign-out is polled twice, first for the service's state and then for the page's update,
        // because the update can lag behind the state change.
        Wait.until("the sign-out", () -> !service.isAuthenticated());
        Wait.until("the page's update", () -> lastUpdateSays(false));
        assertFalse(shadowOf(_activity).getOptionsMenu().findItem(R.id.menu_sign_out).isVisible());
    }

    private void signIn(AlertDialog dialog, String userName, String password) {
        ((EditText) dialog.findViewById(R.id.user_name)).setText(userName);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        // Clicking the positive button submits what was typed into the two fields.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns false instead of throwing while the last URL cannot be parsed as an _update, so
     * Wait.until keeps polling.
     */
    private boolean lastUpdateSays(boolean authenticated) {
        try {
            return lastUpdate().getJSONObject("update").getBoolean("isUserAuthenticated") == authenticated;
        } catch (Exception e) {
            return false;
        }
    }

    private JSONObject lastUpdate() throws Exception {
        String url = shadowOf(_webView).getLastLoadedUrl();
        // Strips "javascript:bridge.input([" and "],'_update')" and parses the lone object between
        // them. A URL that is not such a message leaves text that fails to parse and throws.
        return new JSONObject(url.substring("javascript:bridge.input([".length(), url.length() - "],'_update')".length()));
    }
}
