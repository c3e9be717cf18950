/*
 * Checks the application's wiring under Robolectric. The manifest's application class must start
 * and track the resumed launcher activity, and objects from the shared object graph or from a
 * fresh ApplicationModule must behave as the rest of the app relies on. Each test takes what it
 * needs from the one graph held in _graph. Tests that run background work wait on a CountDownLatch
 * with a five-second limit instead of sleeping, so a stuck executor fails the test rather than
 * hanging it.
 */
package org.renberia.publications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.distribution.DistributionService;
import org.renberia.publications.entitlement.EntitlementService;
import org.renberia.publications.library.operation.Operation;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.concurrent.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /**
     * This is read from the running application, so the tests use the very graph the app built for
     * itself.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

    @Test
    public void appStartsFromItsManifestAndTheLauncherResumes() {
        // The Robolectric application must be the manifest's MainApplication, and its graph must
        // exist before any activity starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertNotNull(_graph);
        Activity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // assertSame requires the exact instance that setup() created, not just another activity
        // of the same class.
        assertSame(library, MainApplication.getCurrentActivity());
    }

    @Test
    public void imageLoaderCachesAUrlWithAndWithoutItsQueryAlike() {
        // A new module is built here, so the provider method itself is exercised rather than a
        // loader already held in the graph.
        ImageLoader imageLoader = new ApplicationModule(MainApplication.getApplication()).provideImageLoader();
        String name = imageLoader.getDiscCache().get("http://localhost/cover.png").getName();
        // The disc cache key ignores the query: "?size=2" and a bare "?" map to the same file name
        // as the plain URL, while a different path maps to a different file.
        assertEquals(name, imageLoader.getDiscCache().get("http://localhost/cover.png?size=2").getName());
        assertEquals(name, imageLoader.getDiscCache().get("http://localhost/cover.png?").getName());
        assertNotEquals(name, imageLoader.getDiscCache().get("http://localhost/other.png").getName());
    }

    @Test
    public void backgroundWorkRunsOnTheNamedScheduledExecutor() throws Exception {
        final String[] name = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The Runnable writes the thread name into a one-slot array, because an anonymous class
        // can only capture effectively final locals. The latch's countDown and await make that
        // write visible to the test thread.
        _graph.get(BackgroundExecutor.class).execute(new Runnable() {
            @Override
            public void run() {
                name[0] = Thread.currentThread().getName();
                done.countDown();
            }
        });
        // await returns false on timeout, which turns a stuck executor into a failed assertion.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The prefix checks how the pool names its threads. A factory such as
        // getNamedThreadFactory("ScheduledExecutor") would name the first thread
        // "ScheduledExecutor-1".
        assertTrue(name[0], name[0].startsWith("ScheduledExecutor"));
    }

    @Test
    public void authenticationProviderFollowsTheContentViewerSetting() {
        // With default settings, the provider injected into the activity is an EntitlementService.
        assertTrue(_graph.get(LibraryActivity.class)._authenticationProvider instanceof EntitlementService);
        // The anonymous subclass forces the content-viewer setting on without touching the
        // resources.
        SettingsService contentViewer = new SettingsService(RuntimeEnvironment.getApplication().getResources()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        };
        // With that setting on, the module's provider method returns a DistributionService
        // instead.
        assertTrue(new ApplicationModule(MainApplication.getApplication())
                .provideAuthenticationProvider(contentViewer) instanceof DistributionService);
    }

    @Test
    public void operationStartsOnceAndReportsItsError() throws Exception {
        final IllegalStateException error = new IllegalStateException("broken");
        Operation<Void> operation = new Operation<Void>(false) {
            @Override
            protected void doWork() {
                // doWork throws on purpose. The operation must catch the exception and keep it,
                // rather than let it escape on the executor's thread.
                throw error;
            }
        };
        final CountDownLatch done = new CountDownLatch(1);
        // The handler is registered before start, so its dispatch cannot be missed if the work
        // finishes quickly.
        operation.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> value) {
                done.countDown();
            }
        });
        BackgroundExecutor executor = _graph.get(BackgroundExecutor.class);
        operation.start(executor);
        try {
            // A second start on the same operation must throw DoubleStartException, even if the
            // first run has not finished yet.
            operation.start(executor);
            fail("started twice");
        } catch (Operation.DoubleStartException expected) {
            // the second start is refused
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The exact exception thrown in doWork must be stored, not a wrapper around it.
        assertSame(error, operation.getThrowable());
    }
}
