/*
 * Drives the folio reader activity under Robolectric and checks how it opens folios, either from a
 * folder through the "folio_dir" extra or from the library through "folioId". The tests cover what
 * the reader refuses, which article it starts on, its menu and table of contents, the action bar
 * that a tap toggles, and how the reading position is kept on pause. Each test builds its own
 * activity through an ActivityController. The helpers reach into the content view, where the
 * drawer layout holds the page frame as child 0 and the table-of-contents list as child 1. Folios
 * made on the fly are written as Folio.xml into a per-test temporary folder, and stored state is
 * read back through the application graph's PersistenceManager.
 */
package org.renberia.publications.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.renberia.publications.LibraryActivity;
import org.renberia.publications.MainApplication;
import org.renberia.publications.R;
import org.renberia.publications.Wait;
import org.renberia.publications.folioview.controller.NavigationController;
import org.renberia.publications.folioview.view.FolioDrawerLayout;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.persistence.PersistenceManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {

    /**
     * Absolute path of the bundled sample folio, resolved against the working directory. The tests
     * expect it to have id "sample" and two articles, "cover" first and "story" (titled "Story")
     * second.
     */
    public static final String SAMPLE = new File("src/test/resources/sample").getAbsolutePath();

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * The folder need not hold a valid folio; the refusal tests rely on this and pass empty or
     * broken folders.
     */
    public static Intent folderIntent(String folder) {
        return new Intent(MainApplication.getApplication(), FolioActivity.class).putExtra("folio_dir", folder);
    }

    // also the README's reader command: -Dfolio_dir=folder opens that folio folder instead
    @Test
    public void opensTheSampleFolioFromItsFolder() throws Exception {
        String folder = System.getProperty("folio_dir", SAMPLE);
        // as Android does, an activity that finishes in onCreate is not started
        ActivityController<FolioActivity> reader = Robolectric.buildActivity(FolioActivity.class, folderIntent(folder)).create();
        // Only create has run so far, so a refusal shows as isFinishing before the rest of the
        // lifecycle is driven.
        FolioActivity activity = reader.get();
        assertFalse("the reader refused " + folder, activity.isFinishing());
        reader.start().postCreate(null).resume().visible();
        FolioDrawerLayout layout = (FolioDrawerLayout) shadowOf(activity).getContentView();
        final Folio folio = activity._viewModel.getCurrentFolio();
        // The article shown is the folio's article at the navigation controller's current index.
        final Article shown = (Article) folio.getArticles().get(activity._navigationController.getCurrentArticleIndex());
        ViewGroup pages = pages(activity);
        System.out.println("The reader shows " + folio.getTitle() + " (" + folio.getId() + ")\nContents:");
        // Child 1 of the drawer layout is the table-of-contents list, and its adapter yields the
        // article titles printed below.
        android.widget.Adapter toc = ((ListView) layout.getChildAt(1)).getAdapter();
        for (int i = 0; i < toc.getCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + toc.getItem(i));
        }
        System.out.println("Pages of " + shown.getTitle() + ":");
        // The page counter advances only for tiles that got a view. A tile with no content is
        // printed without using a page child, so the n-th tile that has content lines up with the
        // n-th child of the page group.
        int page = 0;
        for (org.renberia.publications.foliomodel.Tile tile : shown.getTiles()) {
            System.out.println("  " + (tile.content == null ? "no page (unknown type)"
                    : pages.getChildAt(page++).getClass().getSimpleName() + " " + tile.content.uri)
                    + (tile.browseThumbnail == null ? "" : " (thumbnail " + tile.browseThumbnail.uri + ")"));
        }
        // These checks hold only for the bundled sample; for any other folder the test just prints
        // what the reader shows.
        if (folder.equals(SAMPLE)) {
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
            assertEquals("sample", folio.getId());
            assertEquals(2, pages.getChildCount());
            // Article 1's tiles are filled in after the reader has started, so the test waits for
            // them to become non-null.
            Wait.until("the parse", () -> ((Article) folio.getArticles().get(1)).getTiles() != null);
        }
    }

    @Test
    public void opensAFolioOfTheLibraryByIdAfterARestart() throws Exception {
        ActivityController<FolioActivity> reading = Robolectric.buildActivity(FolioActivity.class, folderIntent(SAMPLE)).setup();
        reading.get()._navigationController.goToArticle(1, false);
        // Pausing on article 1 stores the folio. Waiting for both article rows makes sure
        // everything is written before the restart below.
        reading.pause();
        final PersistenceManager persistence = MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class);
        Wait.until("the folio's articles", () -> storedArticles(persistence) == 2);

        // a restart: the database is let go, and a new graph's library loads the folio from it
        MainApplication.getApplication().onTerminate();
        MainApplication.getApplication().onCreate();
        // The folio is taken from the reloaded library's map under the same id that the "folioId"
        // extra below names.
        Folio folio = MainApplication.getApplication().getApplicationGraph().get(LibraryModel.class).getFolios().get("sample");
        Intent intent = new Intent(MainApplication.getApplication(), FolioActivity.class).putExtra("folioId", "sample");
        // The flag is changed with the folio's own modification key. While viewable is false,
        // create alone finishes the activity.
        folio.setViewable(folio.getModificationKey(), false);
        assertTrue("a folio not viewable is refused", Robolectric.buildActivity(FolioActivity.class, intent).create().get().isFinishing());

        folio.setViewable(folio.getModificationKey(), true);
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        FolioDrawerLayout layout = (FolioDrawerLayout) shadowOf(activity).getContentView();
        // The restored reader opens on article 1, the position stored by the pause. Its first page
        // is therefore a WebView on the story's index.html, compared as a file URI string.
        assertEquals(android.net.Uri.fromFile(new File(SAMPLE, "story/index.html")).toString(),
                shadowOf((android.webkit.WebView) pages(activity).getChildAt(0)).getLastLoadedUrl());
        ListView toc = (ListView) layout.getChildAt(1);
        assertEquals(2, toc.getAdapter().getCount());
        assertEquals("Story", toc.getAdapter().getItem(1));
        assertTrue(((Article) folio.getArticles().get(1)).isTrustedContent());
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        // The About dialog names the article of the restored position, story, not the cover.
        assertEquals("Folio ID: sample\nArticle ID: story", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void refusesMissingUnknownAndUnsupportedFolios() throws Exception {
        // Three refusals at create: no extras at all, an id the library lacks, and an empty folder
        // with no Folio.xml.
        assertTrue(Robolectric.buildActivity(FolioActivity.class).create().get().isFinishing());
        Intent unknown = new Intent(MainApplication.getApplication(), FolioActivity.class).putExtra("folioId", "none");
        assertTrue(Robolectric.buildActivity(FolioActivity.class, unknown).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(FolioActivity.class, folderIntent(_folder.getRoot().getPath())).create().get().isFinishing());

        // A folio whose orientations attribute is empty is refused as well, and this case is also
        // checked for the toast the user sees.
        writeFolio("<folio id='flat' title='Flat' orientations=''><article id='a' title='A'/></folio>");
        assertTrue(Robolectric.buildActivity(FolioActivity.class, folderIntent(_folder.getRoot().getPath())).create().get().isFinishing());
        assertEquals("This article cannot be shown on this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightBoundFolioStartsAtItsLastArticleAndAnUnreadableArticleEndsTheReader() throws Exception {
        // With rightBinding set, the reader starts at the last article, index 1 of two. The folder
        // holds nothing but Folio.xml, so that article cannot be read and the reader finishes with
        // the same toast.
        writeFolio("<folio id='manga' title='Manga' rightBinding='true'><article id='a' title='A'/><article id='b' title='B'/></folio>");
        final FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, folderIntent(_folder.getRoot().getPath())).setup().get();
        assertEquals(1, activity._navigationController.getCurrentArticleIndex());
        // The failure comes after setup, so the test waits for isFinishing instead of checking it
        // at once.
        Wait.until("the parse error", activity::isFinishing);
        assertEquals("This article cannot be shown on this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuTogglesTheTableOfContentsGoesBackAndHome() throws Exception {
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, folderIntent(SAMPLE)).setup().get();
        FolioDrawerLayout layout = (FolioDrawerLayout) shadowOf(activity).getContentView();
        NavigationController navigation = activity._navigationController;
        // The same menu item opens the left drawer and, when clicked again, closes it.
        shadowOf(activity).clickMenuItem(R.id.menu_show_toc);
        assertTrue(layout.isDrawerOpen(Gravity.LEFT));
        shadowOf(activity).clickMenuItem(R.id.menu_show_toc);
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));

        layout.openDrawer(Gravity.LEFT);
        ListView toc = (ListView) layout.getChildAt(1);
        assertEquals("Story", toc.getAdapter().getItem(1));
        // Clicking row 1 goes to article 1. Idling the main looper runs the posted work, after
        // which the drawer is closed and the back-to-last-position item is shown.
        toc.performItemClick(toc, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(layout.isDrawerOpen(Gravity.LEFT));
        assertEquals(1, navigation.getCurrentArticleIndex());
        assertTrue(backButton(activity).isVisible());

        // The back item returns to the article the reader jumped from, index 0, and hides itself
        // again.
        shadowOf(activity).clickMenuItem(R.id.menu_back_to_last_scroll_position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, navigation.getCurrentArticleIndex());
        assertFalse(backButton(activity).isVisible());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(LibraryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnAPageTogglesTheHudWhichHidesItselfAfterAFewSecondsAndScrollingDoesNot() throws Exception {
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, folderIntent(SAMPLE)).setup().get();
        ViewGroup raster = pages(activity);
        // The cover's raster page must be on screen before touches can reach it.
        Wait.until("the raster page", raster::isShown);
        // The action bar starts hidden. A tap shows it, and five seconds of main-looper time let
        // it hide itself again.
        assertFalse(activity.getActionBar().isShowing());
        touch(activity, 0);
        assertTrue(activity.getActionBar().isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(activity.getActionBar().isShowing());

        touch(activity, 150);
        // A 150-pixel upward drag scrolls the ScrollView that holds the raster pages and leaves
        // the action bar hidden.
        assertTrue("a drag scrolls", ((android.widget.ScrollView) raster.getParent()).getScrollY() > 0);
        assertFalse("a drag is no tap", activity.getActionBar().isShowing());

        activity._navigationController.goToArticle(1, false);
        android.webkit.WebView html = (android.webkit.WebView) pages(activity).getChildAt(0);
        // onPageFinished is called by hand with the URL the reader last loaded, and idling then
        // lets the reader show the HTML page.
        shadowOf(html).getWebViewClient().onPageFinished(html, shadowOf(html).getLastLoadedUrl());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(html.isShown());
        // On the HTML page, one tap shows the action bar and a second tap hides it.
        touch(activity, 0);
        assertTrue(activity.getActionBar().isShowing());
        touch(activity, 0);
        assertFalse(activity.getActionBar().isShowing());
    }

    // the pages (tiles) of the article that the reader shows, once it has put them in its page frame
    private static ViewGroup pages(FolioActivity activity) throws InterruptedException {
        // Child 0 of the drawer is the page frame. Once the article is laid out it holds exactly
        // one container, whose first child is the group of page views.
        final ViewGroup pageFrame = (ViewGroup) ((FolioDrawerLayout) shadowOf(activity).getContentView()).getChildAt(0);
        Wait.until("the pages", () -> pageFrame.getChildCount() == 1);
        return (ViewGroup) ((ViewGroup) pageFrame.getChildAt(0)).getChildAt(0);
    }

    // a finger through the window at a point of the page: a tap, or a drag upwards by dy
    private static void touch(FolioActivity activity, int dy) {
        long now = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        // All events are at x 100 and start at y 300. For dy 150 the moves go to y 270, 240, 210,
        // 180 and 150, 10 ms apart, and the up event lands at 150. With dy 0 the loop is skipped,
        // so down and up at the same point make a tap.
        for (int step = 1; dy > 0 && step <= 5; step++) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10 * step, android.view.MotionEvent.ACTION_MOVE, 100, 300 - dy * step / 5, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_UP, 100, 300 - dy, 0));
        // Half a second of main-looper time lets callbacks posted by the touch handling run before
        // the caller checks the action bar.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void aboutShowsTheFolioAndArticleIds() {
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, folderIntent(SAMPLE)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        // A freshly opened sample shows its first article, cover.
        assertEquals("Folio ID: sample\nArticle ID: cover", shadowOf(about).getMessage().toString());
    }

    @Test
    public void pausePersistsThePositionAndANewFolioRecreates() throws Exception {
        ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, folderIntent(SAMPLE)).setup();
        FolioActivity activity = controller.get();
        activity._navigationController.goToArticle(1, false);
        // The pause stores the folio row asynchronously, hence the wait. The stored scroll
        // position then has focus index 1.
        controller.pause();
        final PersistenceManager persistence = MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class);
        Wait.until("the folio's row", () -> stored(persistence) != null);
        assertEquals(1, stored(persistence).getScrollPosition().getFocusIndex());

        controller.resume();
        // A new folio intent delivered while the reader is resumed leaves the controller with a
        // different activity instance, which again holds a folio.
        controller.newIntent(folderIntent(SAMPLE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
        assertNotNull(controller.get()._viewModel.getCurrentFolio());
    }

    // the activity's menu item of the back-to-last-position action
    private static MenuItem backButton(FolioActivity activity) throws Exception {
        // Read by reflection because the field is private to the activity.
        java.lang.reflect.Field backButton = FolioActivity.class.getDeclaredField("_backButton");
        backButton.setAccessible(true);
        return (MenuItem) backButton.get(activity);
    }

    /**
     * Any exception reads as null, the same as a missing row, so Wait.until can keep polling until
     * the folio is stored.
     */
    private static Folio stored(PersistenceManager persistence) {
        try {
            return persistence.getDao(Folio.class).queryForId("sample");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A count of -1 on exception can never equal the count being awaited, so polling continues.
     */
    private static long storedArticles(PersistenceManager persistence) {
        try {
            return persistence.getDao(Article.class).countOf();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Writes the markup as Folio.xml at the root of the temporary folder, which the tests then
     * open through folderIntent.
     */
    private void writeFolio(String xml) throws Exception {
        Files.write(new File(_folder.getRoot(), "Folio.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }
}
