/*
 * Runs the sign-out operation on the application's background executor and checks what it does to
 * the library's folios. It covers which entitlement types are kept or cleared online, offline or
 * when no entitlement service answers, and whether the library is persisted. When the settings
 * report the content viewer, it also covers how folios that are not installed are removed with
 * their files, rows and downloads. All tests share the application's object graph, so the library
 * model, its modification key and the persistence manager are the same objects the operation uses.
 * Folios are put straight into the library's map and reach the database only through an explicit
 * persist or one done by the sign-out.
 */
package org.renberia.publications.library.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dagger.ObjectGraph;

import entitlementserver.EntitlementServer;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renberia.publications.MainApplication;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.entitlement.EntitlementService;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.vo.FolioDescriptor;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.FileUtils;
import org.renberia.publications.utils.ModificationKey;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private static final String WELCOME = "org.renberia.folio.welcome";
    private static final String SPRING = "org.renberia.folio.spring";
    private static final String SUMMER = "org.renberia.folio.summer";

    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private LibraryModel _library;
    private ModificationKey _key;
    private EntitlementService _entitlementService;

    @Before
    public void setUp() {
        _library = _graph.get(LibraryModel.class);
        _key = _library.getModificationKey();
        _entitlementService = _graph.get(EntitlementService.class);
    }

    @Test
    public void onlineKeepsTheServicesEntitlementsAndClearsTheOthers() throws Exception {
        // A local entitlement server on its default port, with its default data, answers the
        // sign-in and the sign-out. The finally block stops it even when an assertion fails.
        EntitlementServer server = new EntitlementServer(EntitlementServer.DEFAULT_PORT, Paths.get(EntitlementServer.DEFAULT_DATA));
        server.start();
        try {
            _entitlementService.signIn("reader", "secret");
            Folio welcome = folio("welcome", WELCOME, null);
            Folio spring = folio("spring", SPRING, "purchase");
            Folio other = folio("other", null, "purchase");
            // The title set after this persist reaches the database only if the sign-out persists
            // the library again.
            _library.persist();
            welcome.setTitle(_key, "Welcome");

            // After sign-out, the welcome folio has "free", the spring folio's "purchase" is
            // cleared to an empty string, and the folio without a product id keeps "purchase".
            signOut(null);
            assertFalse(_entitlementService.isAuthenticated());
            assertEquals("free", welcome.getEntitlementType());
            assertEquals("", spring.getEntitlementType());
            assertEquals("purchase", other.getEntitlementType());
            assertEquals("a change persists the library", "Welcome", stored("welcome").getTitle());

            welcome.setTitle(_key, "Welcome again");
            // A second sign-out changes no entitlement, so nothing is persisted and the stored
            // title stays "Welcome".
            signOut(null);
            assertEquals("nothing changed, nothing persisted", "Welcome", stored("welcome").getTitle());
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineOrOnAServiceErrorOnlyIntegratorEntitlementsAreCleared() throws Exception {
        Folio summer = folio("summer", SUMMER, "integrator");
        Folio spring = folio("spring", SPRING, "purchase");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, only the "integrator" type is cleared, "purchase" stays, and the
        // cleared value is also stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signOut(null);
        assertEquals("", summer.getEntitlementType());
        assertEquals("purchase", spring.getEntitlementType());
        assertEquals("", stored("summer").getEntitlementType());

        // online, but no service answers
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Restores "integrator" so that the second sign-out, online but with no server listening,
        // can be seen clearing it again.
        summer.updateWith(_key, descriptor("integrator"));
        signOut(null);
        assertEquals("", summer.getEntitlementType());
        assertEquals("purchase", spring.getEntitlementType());
    }

    @Test
    public void contentViewerRemovesFoliosNotInstalledAndStopsDownloads() throws Exception {
        Folio installed = folio("installed", null, null);
        installed.setInstalled(_key, true);
        Folio partial = folio("partial", null, null);
        // Each folio gets one article. A count of 1 after sign-out shows that the partial folio's
        // article row was deleted along with it.
        installed.addPart(_key, new Article(_key, "a", "A", false));
        partial.addPart(_key, new Article(_key, "a", "A", false));
        _library.persist();
        File partialFiles = _graph.get(FileUtils.class).getFolioDirectory(partial);
        assertTrue(new File(partialFiles, "part").mkdirs());
        // The blocking download keeps the partial folio downloading until something cancels it.
        BlockingDownload download = new BlockingDownload(partial);
        download.start(_graph.get(BackgroundExecutor.class));
        assertTrue(partial.isDownloading());

        // The overriding settings report the content viewer, so the sign-out takes the path that
        // removes folios.
        signOut(new SettingsService(RuntimeEnvironment.getApplication().getResources()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        });
        assertTrue(download.isCancelled());
        assertEquals(Set.of("installed"), _library.getFolios().keySet());
        assertNull(stored("partial"));
        assertFalse(partialFiles.exists());
        assertEquals("installed", stored("installed").getId());
        assertEquals("the removed folio's articles go too", 1, _graph.get(PersistenceManager.class).getDao(Article.class).countOf());
    }

    /**
     * Builds a folio with the given id, product id and entitlement type and puts it in the library
     * map under that id. Nothing is stored until a persist.
     */
    private Folio folio(String id, String productId, String entitlementType) {
        Folio folio = new Folio(_key, id);
        folio.setProductId(_key, productId);
        folio.updateWith(_key, descriptor(entitlementType));
        _library.getFolios().put(id, folio);
        return folio;
    }

    private static FolioDescriptor descriptor(String entitlementType) {
        FolioDescriptor descriptor = new FolioDescriptor();
        descriptor.entitlementType = entitlementType;
        return descriptor;
    }

    private Folio stored(String id) throws Exception {
        return _graph.get(PersistenceManager.class).getDao(Folio.class).queryForId(id);
    }

    /**
     * Creates the operation through the factory and optionally replaces its settings service. It
     * then blocks until the work-done signal fires. The handler is added before start so that a
     * quick finish is not missed.
     */
    private void signOut(SettingsService settings) throws Exception {
        SignOut signOut = _graph.get(OperationFactory.class).create(SignOut.class);
        if (settings != null) {
            signOut._settingsService = settings;
        }
        final CountDownLatch done = new CountDownLatch(1);
        signOut.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> operation) {
                done.countDown();
            }
        });
        signOut.start(_graph.get(BackgroundExecutor.class));
        // Waits at most ten seconds, and a throwable recorded by the operation also fails the
        // test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNull(signOut.getThrowable());
    }

    /**
     * A download that runs until it is cancelled.
     */
    private static class BlockingDownload extends BaseFolioDownload {
        BlockingDownload(Folio folio) {
            super(folio);
        }

        @Override
        protected void doWork() throws InterruptedException {
            // Polls the cancel flag every 5 ms; an interrupt during the sleep ends the loop with
            // InterruptedException.
            while (!isCancelled()) {
                Thread.sleep(5);
            }
        }
    }
}
