/*
 * Hosts the library page in a WebView built in code, gives its scripts a LibraryApiMediator, and
 * loads the library address from settings. From onCreate until onDestroy the activity listens to
 * the authentication signal, and each change rebuilds the options menu, whose sign-out item shows
 * only while the user is signed in. Choosing that item starts a SignOut operation on the
 * background executor.
 */
package org.renberia.publications;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import javax.inject.Inject;

import org.renberia.publications.auth.AuthenticationFragment;
import org.renberia.publications.auth.AuthenticationProvider;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.jsapi.LibraryApiMediator;
import org.renberia.publications.library.operation.Operation;
import org.renberia.publications.library.operation.OperationFactory;
import org.renberia.publications.library.operation.SignOut;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;

/**
 * The library screen: the library page, talking to the app through a {@link LibraryApiMediator}.
 * While the user is signed in, the action bar offers to sign out.
 */
public class LibraryActivity extends Activity {

    /**
     * Scripts on the page reach the mediator as a global object under this name.
     */
    public static final String JAVASCRIPT_INTERFACE = "libraryBridge";

    @Inject SettingsService _settingsService;
    @Inject AuthenticationProvider _authenticationProvider;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;

    private WebView _webView;
    private LibraryApiMediator _mediator;

    /**
     * Signal dispatches may come from any thread, so the menu is rebuilt on the UI thread;
     * invalidateOptionsMenu makes Android call onCreateOptionsMenu again, which reads the new
     * state.
     */
    private final Signal.Handler<Boolean> _authenticationChangedHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean isAuthenticated) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invalidateOptionsMenu();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first, because every injected field below stays null until it runs.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _webView = new WebView(this);
        _webView.getSettings().setJavaScriptEnabled(true);
        _mediator = new LibraryApiMediator(_webView);
        // The interface is added before loadUrl so that the bridge already exists when the page's
        // scripts first run.
        _webView.addJavascriptInterface(_mediator, JAVASCRIPT_INTERFACE);
        setContentView(_webView);
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
        _webView.loadUrl(_settingsService.getLibraryUrl());
    }

    @Override
    protected void onDestroy() {
        // Removing the handler stops later sign-in changes from rebuilding the menu of a destroyed
        // activity.
        _authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationChangedHandler);
        _mediator.deactivateServices();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.library, menu);
        // Visibility is read afresh each time the menu is built, so the item follows the
        // invalidation from the authentication handler.
        menu.findItem(R.id.menu_sign_out).setVisible(_authenticationProvider.isAuthenticated());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sign_out) {
            signOut();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the sign-in screen.
     */
    public void showAuthentication() {
        new AuthenticationFragment().show(getFragmentManager(), "authentication");
    }

    /**
     * Each sign-out uses a new operation from the factory; a DoubleStartException is only logged,
     * and the user is shown nothing.
     */
    private void signOut() {
        try {
            _operationFactory.create(SignOut.class).start(_executor);
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.AUTHENTICATION, e);
        }
    }
}
