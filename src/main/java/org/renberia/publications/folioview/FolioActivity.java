/*
 * Shows one folio and drives its viewing session. onCreate turns the Intent extras into a Folio,
 * either by looking it up in the library by id or by reading a manifest from a directory URI. It
 * stores the folio in the shared view model and requests the folio's orientation. Only when the
 * device already matches does it build the folio view, wire gestures and navigation signals, and
 * start a lazy parse on the background executor. The parse operation is shared between the UI
 * thread and the completion handler under _folioParseOperationLock. onPause persists the folio in
 * the background, onDestroy releases rendering state, and an orientation mismatch while the screen
 * is on posts a recreate.
 */
package org.renberia.publications.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

import org.renberia.publications.MainApplication;
import org.renberia.publications.R;
import org.renberia.publications.content.ContentFactory;
import org.renberia.publications.content.MediaPlaybackManager;
import org.renberia.publications.content.RendererFactory;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.foliomodel.SupportedOrientations;
import org.renberia.publications.foliomodel.parser.FolioReaderException;
import org.renberia.publications.foliomodel.parser.FolioXmlReader;
import org.renberia.publications.folioview.controller.FolioViewController;
import org.renberia.publications.folioview.controller.HudViewController;
import org.renberia.publications.folioview.controller.NavigationController;
import org.renberia.publications.folioview.controller.ViewControllerFactory;
import org.renberia.publications.folioview.gesture.FolioViewGestureDetector;
import org.renberia.publications.folioview.gesture.FolioViewGestureListener;
import org.renberia.publications.folioview.model.FolioViewModel;
import org.renberia.publications.folioview.view.FolioDrawerLayout;
import org.renberia.publications.image.BitmapFactory;
import org.renberia.publications.image.BitmapPool;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.library.operation.FolioParse;
import org.renberia.publications.library.operation.Operation;
import org.renberia.publications.library.operation.OperationFactory;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.ContentImpl;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.FolioPart;
import org.renberia.publications.model.Orientation;
import org.renberia.publications.model.ScrollPosition;
import org.renberia.publications.pdf.PdfManager;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.DeviceUtils;
import org.renberia.publications.utils.DpsActivity;
import org.renberia.publications.utils.ModificationKey;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;
import org.renberia.publications.utils.concurrent.ThreadUtils;

/**
 * Activity responsible for displaying and controlling the viewing experience
 * of a <em>Folio</em>.
 */
public class FolioActivity extends DpsActivity {

    /**
     * Filled by the constructor's call to the application graph. The fields are package-private so
     * the injection adapter in this package can assign them directly.
     */
    @Inject
    ViewControllerFactory _controllerFactory;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    NavigationController _navigationController;
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    FolioViewModel _viewModel;
    @Inject
    RendererFactory _rendererFactory;
    @Inject
    BitmapFactory _bitmapFactory;
    @Inject
    BitmapPool _bitmapPool;
    @Inject
    PdfManager _pdfManager;
    @Inject
    MediaPlaybackManager _mediaPlaybackManager;
    @Inject
    PersistenceManager _persistenceManager;
    @Inject
    ThreadUtils _threadUtils;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    ContentFactory _contentFactory;
    @Inject
    FolioViewGestureDetector _gestureDetector;
    @Inject
    FolioViewGestureListener _gestureListener;

    /**
     * The lazy parse currently tracked for this activity, or null when there is none. It is read
     * and written only while holding _folioParseOperationLock, because the completion handler may
     * run on a thread other than the UI thread.
     */
    private FolioParse _folioParseOperation;
    private final Object _folioParseOperationLock = new Object();
    /**
     * Runs when a parse finishes; onCreate registers it with addOnce. It clears the tracked
     * operation under the lock, reading its folio id only for logging. It then reports any failure
     * through postParseError, which moves to the UI thread.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler
            = new Signal.Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> operation) {
            String folioId = null;
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    folioId = _folioParseOperation.getFolioId();
                }
                // The reference is cleared even when it was already null, so after completion
                // onDestroy finds nothing to cancel.
                _folioParseOperation = null;
            }
            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!",
                    null == folioId ? "<unknown>" : folioId);
            // A non-null throwable marks a failed parse. A null one means success, and nothing
            // more is done.
            Throwable error = operation.getThrowable();
            if (null != error) {
                postParseError(error);
            }
        }
    };

    // The menu item that goes back to the last saved reading position, kept to hide/show it at appropriate times.
    private MenuItem _backButton = null;
    /**
     * True when the folio accepts only one orientation and the device is in the other. onCreate
     * then requests the orientation but builds no UI.
     */
    private boolean _activityNeedsRotation = false;
    /**
     * Null until onCreate builds the folio view. toggleToc checks it, so in the rotation-pending
     * case the menu key leaves the drawer alone.
     */
    private FolioDrawerLayout _contentView = null;
    private HudViewController _hudController;
    /**
     * Null when onCreate did not build the view, and again after onDestroy. onCreateOptionsMenu
     * uses it to decide whether to inflate the menu.
     */
    private FolioViewController _folioViewController;

    /**
     * When the navigation controller saves a new reading position, this shows the
     * back-to-last-position item on the UI thread. The null check covers a signal that arrives
     * before the options menu has been created.
     */
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void value) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_backButton != null && !_backButton.isVisible()) {
                        _backButton.setVisible(true);
                    }
                }
            });
        }

    };
    /**
     * After navigating back, this hides the back item once no earlier position remains and
     * restarts the HUD timer. Both steps run on the UI thread.
     */
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void value) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }
                    _hudController.startHudTimer();

                }
            });
        }

    };

    public FolioActivity() {
        // Injection happens at construction, so every injected field is set before onCreate or any
        // other lifecycle callback reads it.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Article index the lazy parse starts from. It is computed below once the view is built.
        int index = 0;

        // Null when the extras are missing, or when no folio could be found or read.
        Folio folio = getFolioFromExtras(getIntent().getExtras());

        // A non-viewable folio is rejected as well. The return is needed because finish only
        // schedules the close, and without it the setup below would still run.
        if (null == folio || !folio.isViewable()) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
            return;

        }

        // Stored before anything else because onPause, showAboutDialog and onNewIntent read the
        // current folio from the view model.
        _viewModel.setCurrentFolio(folio);

        // The HUD controller is created before the orientation checks and starts hidden. onResume,
        // onWindowFocusChanged and toggleToc use it without null checks.
        _hudController = _controllerFactory.createHudViewController(FolioActivity.this, folio);
        _hudController.hideHud();

        SupportedOrientations requestedOrientations = _viewModel.getOrientationToRequest();

        // NONE means no orientation can be requested for this folio on this device. The user gets
        // the unsupported-device message and the activity closes.
        if (SupportedOrientations.NONE == requestedOrientations) {
            DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.article_unsupported_device_message));
            finish();
            return;
        }

        Orientation orientation = _deviceUtils.getCurrentOrientation();
        // Example: a PORTRAIT_ONLY folio opened while the device is in LANDSCAPE sets the flag to
        // true. Any other requested value leaves it at false.
        if (SupportedOrientations.PORTRAIT_ONLY == requestedOrientations) {
            _activityNeedsRotation = (Orientation.LANDSCAPE == orientation);
        } else if (SupportedOrientations.LANDSCAPE_ONLY == requestedOrientations) {
            _activityNeedsRotation = (Orientation.PORTRAIT == orientation);
        }

        // The orientation is requested in both cases. In the rotation case this instance builds
        // nothing and waits for the change.
        _deviceUtils.setRequestedOrientation(this, requestedOrientations, true);

        // The folio is only loaded once the device is already in the requested orientation.
        if (!_activityNeedsRotation) {

            // Hardware volume keys adjust the media stream while the folio is shown.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);

            // The controller gets the folio before the two handlers subscribe to its signals. Both
            // handlers touch the back menu item on the UI thread.
            _navigationController.setCurrentFolio(folio);
            _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
            _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

            _folioViewController = _controllerFactory.createFolioController(
                    folio,
                    this);
            // The controller's drawer layout becomes the whole content view. toggleToc opens and
            // closes its left drawer.
            _contentView = _folioViewController.getView();
            setContentView(_contentView);

            // Set the current UI orientation value in the view model singleton
            _viewModel.setCurrentOrientation(orientation);

            // Taps the gesture listener does not handle itself come back here. A confirmed single
            // tap dismisses the soft keyboard and toggles the HUD.
            _gestureListener.setRoot(_contentView);
            _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Hiding the keyboard and clearing focus first means a tap outside a text
                    // field closes the keyboard and also toggles the HUD.
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        focus.clearFocus();
                    }

                    // Returning false leaves the tap unconsumed when there is no HUD to toggle.
                    if (null == _hudController) {
                        return false;
                    }

                    if (_hudController.hudIsVisible()) {
                        _hudController.hideHud();
                    } else {
                        _hudController.showHud();
                    }
                    return true;

                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Double taps are reported as not handled by this listener.
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });

            // folioId is used only in the log line below. In the index choice that follows, a
            // right-bound folio at BEGINNING with 12 articles starts at index 11, and a left-bound
            // one starts at 0. An empty article list would give -1.
            String folioId = folio.getId();

            // Figure out which index to focus on in this folio
            if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
                // ScrollPosition.BEGINNING is a special case: a right-bound folio starts at its last article.
                index = folio.isRightBinding()
                        ? folio.getArticles().size() - 1
                        : 0;
            } else {
                // Any other scroll position resumes at its stored focus index.
                index = folio.getScrollPosition().getFocusIndex();
            }

            // Kick off a lazy parse of the folio on the background executor, starting at the focused index.
            synchronized (_folioParseOperationLock) {
                // Any operation already tracked is cancelled and dropped before the new one is
                // created, so at most one parse is tracked per activity.
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
                _folioParseOperation = _operationFactory.createFolioParse(folio, index);
                // addOnce removes the handler after its first dispatch, so it runs once for this
                // operation.
                _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
                DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
                try {
                    // Starting the same operation twice throws. That is only logged, and the
                    // operation stays tracked so onDestroy can still cancel it.
                    _folioParseOperation.start(_executor);
                } catch (Operation.DoubleStartException e) {
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The HUD is hidden whenever the activity returns to the foreground.
        _hudController.hideHud();

        // If the screen is on and the UI was built for a different orientation than the device's,
        // a recreate is posted. This also covers the rotation-pending case, where this activity
        // set no orientation in the view model.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        // Adds nothing to the default handling; no caches are released here.
        super.onLowMemory();
    }

    /**
     * Delegates touch events to the {@link org.renberia.publications.folioview.gesture.FolioViewGestureDetector}.
     *
     * @param event The touch event
     * @return <code>true</code> if the touch event was handled, <code>false</code> otherwise
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return _gestureDetector.onTouchEvent(event);
    }

    /**
     * Extracts a Folio instance from the Bundle extras of an Intent
     *
     * @param extras The extras containing information about the Folio
     * @return The constructed or queried Folio instance, null if an exception occurred or extras does not contain enough
     *         information to construct the Folio.
     */
    private Folio getFolioFromExtras(Bundle extras) {

        // Null extras cannot identify a folio, so the error is logged and null is returned.
        if (extras == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. Arguments are required to start the folio activity");
            return null;
        }

        // A folioId extra takes precedence: the folio comes from the library model and the
        // directory extras are not read.
        String folioID = extras.getString("folioId");

        if (folioID != null) {
            return _libraryModel.getFolios().get(folioID);
        } else {

            // Without an id, the folio is read from a directory. folio_dir may be a Uri or any
            // object whose string form is a path.
            Object folioDir = extras.get("folio_dir");

            if (folioDir == null) {
                DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
                return null;
            }

            Object extra = extras.get("folio_scheme");

            // A missing or non-string scheme extra falls back to file. A missing or non-string
            // manifest extra falls back to Folio.xml.
            String schemeString = "file";
            if (extra instanceof String) {
                schemeString = (String) extra;
            }

            extra = extras.get("folio_manifest");
            String manifest = "Folio.xml";
            if (extra instanceof String) {
                manifest = (String) extra;
            }

            Uri rootDir;
            if (folioDir instanceof Uri) {
                rootDir = (Uri) folioDir;
            } else {
                rootDir = Uri.parse(schemeString + "://" + folioDir.toString());
            }

            Uri manifestUri = Uri.withAppendedPath(rootDir, manifest);

            Context context = getApplicationContext();

            try {

                // A manifest that cannot be opened throws FileNotFoundException, which is logged
                // below before null is returned.
                InputStream inputStream = context.getContentResolver().openInputStream(manifestUri);
                // The reader parses the top-level manifest with rootDir as the folio's base. A
                // FolioReaderException leads to a null return without logging.
                Folio folio = _folioXmlReader.readTopLevelFolioXml(inputStream, rootDir);
                try {

                    // The folio's installed and viewable setters require the ModificationKey held
                    // in ContentImpl's private field, so it is read by reflection. Any failure in
                    // this block is caught, logged, and null is returned.
                    Field f = ContentImpl.class.getDeclaredField("modificationKey");
                    f.setAccessible(true);
                    ModificationKey key = (ModificationKey) f.get(folio);

                    // Marking the folio installed and viewable lets it pass the isViewable check
                    // in onCreate. Every part in its parts map is marked installed too.
                    folio.setInstalled(key, true);
                    folio.setViewable(key, true);

                    for (String id : folio.getPartsMap().keySet()) {
                        FolioPart part = folio.getPartsMap().get(id);
                        part.setInstalled(key, true);
                    }

                    return folio;

                } catch (Exception e) {
                    DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                }
            } catch (FolioReaderException e) {
                // Ignore, null is returned below
            } catch (FileNotFoundException e) {
                DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
            }
        }
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On regaining focus with the HUD hidden, the window goes back to fullscreen. While the
        // HUD is visible the flag is left unchanged.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !_hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The folio is persisted on the background executor so the database write stays off the UI
        // thread. A SQLException is logged and otherwise ignored, and nothing happens when no
        // folio is current.
        final Folio folio = _viewModel.getCurrentFolio();
        if (null != folio) {
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
                    try {
                        folio.persist();
                    } catch (SQLException e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown runs only when the activity is finishing or being recreated for a configuration
        // change. Any other destroy keeps the parse and the shared view-model state.
        if (isFinishing() || isChangingConfigurations()) {
            // The parse is cancelled under the same lock the completion handler uses, so the two
            // sides never race on the reference.
            synchronized (_folioParseOperationLock) {
                if (null != _folioParseOperation) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }



            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            // Renderer and bitmap resources are released after the controller that used them has
            // been destroyed.
            _rendererFactory.releaseResources();

            _bitmapFactory.releaseResources(false);

            // Clearing the view model leaves no folio or orientation behind. A new instance stores
            // them again in onCreate.
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is only inflated once the folio view has been created; the about item is not shown.
        if(_folioViewController != null) {

            getMenuInflater().inflate(R.menu.folio, menu);
            menu.removeItem(R.id.menu_about);
            // The item is kept so the navigation handlers can toggle it. It starts visible only if
            // an earlier reading position exists.
            _backButton = menu.findItem(R.id.menu_back_to_last_scroll_position);
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }

        // Returning true lets the menu be shown even when nothing was inflated.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            // Handled items fall through to return true below, and unknown ids go to the
            // superclass.
            case R.id.menu_show_toc:
                toggleToc();
                break;

            case R.id.menu_back_to_last_scroll_position:

                _navigationController.goToLastSavedPosition();
                break;

            case android.R.id.home:
                // When the back arrow button is pressed, return to the library.
                _navigationController.gotoLibrary();
                break;

            case R.id.menu_about:
                showAboutDialog();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Logs the class name and the identity hash in hex to tell instances apart.
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
        final Bundle extras = intent.getExtras();
        Folio newFolio = getFolioFromExtras(extras);
        // isResetActivity forces a recreate even for the same folio. Null extras give no folio and
        // no recreate.
        boolean mustRecreate = extras != null && extras.getBoolean("isResetActivity");
        // A different folio object from the current one (compared by reference) or a forced reset
        // stores the new intent and recreates. Otherwise the new intent is ignored.
        if ((newFolio != null && newFolio != _viewModel.getCurrentFolio()) || mustRecreate) {
            setIntent(intent);
            recreate();
        }
    }

    /**
     * Notify the user (via the UI thread) regarding an error encountered when lazy parsing a folio
     *
     * @param error A Throwable describing the error.
     */
    private void postParseError(Throwable error) {
        // Called from the parse completion handler, which may not be on the UI thread, so the
        // toast and finish are posted there. A failed parse therefore closes the viewer with the
        // unsupported-device message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.article_unsupported_device_message));
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity handles itself. The same
        // orientation check as in onResume decides whether to recreate.
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
        super.onConfigurationChanged(newConfig);
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware menu key opens or closes the table of contents instead of the options menu,
        // and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleToc();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void toggleToc() {
        // Before the view is built there is no drawer, so only the HUD is hidden.
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }

        }
        _hudController.hideHud();
    }

    private void showAboutDialog() {
        // The message shows the folio's local storage id and that of the article at the current
        // focus index. The dialog uses MainApplication's current activity as its context and is
        // skipped with an error log when there is none.
        Folio folio = _viewModel.getCurrentFolio();
        if (folio != null) {
            String message = "Folio ID: " + folio.getLocalStorageId() + "\n";
            message += "Article ID: " + ((Article) folio.getArticles().get(folio.getScrollPosition().getFocusIndex())).getLocalStorageId();
            Activity activity = MainApplication.getCurrentActivity();
            if (activity != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            } else {
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    /**
     * Checks whether the orientation the folio view UI was built for matches the current device orientation.
     *
     * @return <code>true</code> if the orientation of the displayed folio view UI matches the current device
     *         orientation.
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {

        // A null UI orientation, as when onCreate did not build the view, differs from any
        // non-null device orientation, so the check reports a mismatch.
        Orientation uiOrientation = _viewModel.getCurrentOrientation();
        return _deviceUtils.getCurrentOrientation() == uiOrientation;

    }

    /**
     * Responsible for determining whether prerequisites to re-create the activity are met.
     *
     * @return <code>true</code> if the screen is on and the displayed orientation does not match the device
     *         orientation, <code>false</code> otherwise
     */
    private boolean shouldRecreate() {
        // Example: with the screen on, a view built for PORTRAIT on a device now in LANDSCAPE
        // returns true. With the screen off it returns false whatever the orientations are.
        return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn() &&
                !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    /**
     * Recreates the activity by posting a Runnable to the UI thread rather than recreating it directly.
     */
    private void recreateActivity() {
        // Posting defers recreate until the current callback has returned, instead of restarting
        // the activity from inside onResume or onConfigurationChanged.
        _threadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                FolioActivity.this.recreate();
            }
        }, 1, false);
    }
    
    

}
