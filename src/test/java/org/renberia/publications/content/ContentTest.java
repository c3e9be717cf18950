/*
 * Tests how ContentFactory turns folio tiles into views, and how those views load and report
 * readiness. setUp parses the sample folio's cover tiles and its Folio.xml from
 * FolioActivityTest.SAMPLE. The last test launches the reader on that sample and switches articles
 * through NavigationController. It checks that an HTML page gets the reading service over its
 * JavaScript bridge and stops hearing updates once it is gone.
 */
package org.renberia.publications.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renberia.publications.MainApplication;
import org.renberia.publications.Wait;
import org.renberia.publications.content.delegates.IContentLifecycle.ReadyState;
import org.renberia.publications.foliomodel.Tile;
import org.renberia.publications.foliomodel.parser.FolioXmlReader;
import org.renberia.publications.folioview.FolioActivity;
import org.renberia.publications.folioview.FolioActivityTest;
import org.renberia.publications.folioview.controller.NavigationController;
import org.renberia.publications.folioview.model.FolioViewModel;
import org.renberia.publications.jsapi.ReadingApiMediator;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.concurrent.ThreadUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private ContentFactory _factory;
    private Activity _activity;
    private List<Tile> _coverTiles;
    private Article _cover;

    @Before
    public void setUp() throws Exception {
        _factory = MainApplication.getApplication().getApplicationGraph().get(ContentFactory.class);
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri cover = Uri.fromFile(new File(FolioActivityTest.SAMPLE, "cover"));
        // Tiles are parsed with the cover folder as the base URI, so their asset URIs resolve
        // inside the sample.
        _coverTiles = new FolioXmlReader().readArticleXml(new FileInputStream(FolioActivityTest.SAMPLE + "/cover/Article.xml"), cover);
        Folio folio = new FolioXmlReader().readTopLevelFolioXml(new FileInputStream(FolioActivityTest.SAMPLE + "/Folio.xml"), cover);
        // The folio's first article is treated as the cover whose tiles were read above.
        _cover = (Article) folio.getArticles().get(0);
    }

    @Test
    public void contentForEachKindOfTile() {
        // This tile builds a CrossfadeView with two layers when it has a browse thumbnail, and one
        // layer without it.
        Tile raster = _coverTiles.get(0);
        CrossfadeView withThumbnail = (CrossfadeView) _factory.contentForTile(_cover, raster, _activity);
        assertEquals(2, withThumbnail.getChildCount());
        // Clearing browseThumbnail on the tile object changes what the factory builds on its next
        // call.
        raster.browseThumbnail = null;
        assertEquals(1, ((CrossfadeView) _factory.contentForTile(_cover, raster, _activity)).getChildCount());

        // Tile 1 builds three layers, and the top one, at index 2, loads with viewport priority.
        // Without a thumbnail it builds two layers, and the bottom one then loads with foreground
        // priority.
        CrossfadeView pdf = (CrossfadeView) _factory.contentForTile(_cover, _coverTiles.get(1), _activity);
        assertEquals(3, pdf.getChildCount());
        assertEquals(LoadPriority.ContentType.TILE_VIEWPORT, ((AssetView) pdf.getChildAt(2)).getContentType());
        _coverTiles.get(1).browseThumbnail = null;
        CrossfadeView pdfWithoutThumbnail = (CrossfadeView) _factory.contentForTile(_cover, _coverTiles.get(1), _activity);
        assertEquals(2, pdfWithoutThumbnail.getChildCount());
        assertEquals(LoadPriority.ContentType.TILE_FOREGROUND, ((AssetView) pdfWithoutThumbnail.getChildAt(0)).getContentType());

        // An HTML tile gets an HtmlAssetView instead, with the article's named anchor appended as
        // a fragment: index.html with anchor "end" loads index.html#end.
        Tile html = new Tile();
        html.content = new org.renberia.publications.foliomodel.HtmlAsset();
        html.content.uri = Uri.parse("file:///sample/story/index.html");
        _cover.setNamedAnchor("end");
        HtmlAssetView htmlView = (HtmlAssetView) _factory.contentForTile(_cover, html, _activity);
        assertEquals("file:///sample/story/index.html#end", shadowOf(htmlView).getLastLoadedUrl());

        // A tile with no content and a null tile both yield null rather than a view.
        assertNull(_factory.contentForTile(_cover, new Tile(), _activity));
        assertNull(_factory.contentForTile(_cover, null, _activity));
    }

    @Test
    public void tilesRenderTheirAssetsWhenShown() {
        // A freshly built view stays NOT_LOADED. Attaching it through setContentView loads all
        // three layers, and the container only counts as LOADED once every layer is.
        CrossfadeView pdf = (CrossfadeView) _factory.contentForTile(_cover, _coverTiles.get(1), _activity);
        assertEquals(ReadyState.NOT_LOADED, pdf.getLifecycleDelegate().getReadyState());
        _activity.setContentView(pdf);
        for (int i = 0; i < 3; i++) {
            assertEquals("layer " + i, ReadyState.LOADED, ((AssetView) pdf.getChildAt(i)).getLifecycleDelegate().getReadyState());
        }
        assertEquals(ReadyState.LOADED, pdf.getLifecycleDelegate().getReadyState());
    }

    /**
     * ContentReadyHandler watches several contents under one key, here "page". It calls
     * onShowContent once all of them reach LOADED, and onHideContent when any one drops back.
     * Adding views to the attached frame loads them, and removing one triggers the hide.
     */
    @Test
    public void readyHandlerShowsOnceAllAreReadyAndHidesWhenOneFallsBack() {
        final List<String> events = new ArrayList<String>();
        IContent first = _factory.contentForTile(_cover, _coverTiles.get(0), _activity);
        IContent second = _factory.contentForTile(_cover, _coverTiles.get(1), _activity);
        List<IContent> contents = List.of(first, second);
        ContentReadyHandler handler = new ContentReadyHandler("page", contents, new ContentReadyHandler.ContentReadyListener() {
            @Override
            public void onHideContent(Object key) {
                events.add("hide " + key);
            }

            @Override
            public void onShowContent(Object key) {
                events.add("show " + key);
            }
        }, ReadyState.LOADED, MainApplication.getApplication().getApplicationGraph().get(ThreadUtils.class));
        FrameLayout page = new FrameLayout(_activity);
        _activity.setContentView(page);
        page.addView((View) first);
        // One loaded content out of two is not enough to show the page.
        assertEquals(List.of(), events);
        page.addView((View) second);
        assertEquals(List.of("show page"), events);
        page.removeView((View) first);
        assertEquals(List.of("show page", "hide page"), events);

        // Once the handler is disabled, it reports nothing, even as contents are added and removed
        // again.
        handler.setEnabled(false);
        page.addView((View) first);
        page.removeView((View) second);
        assertEquals(List.of("show page", "hide page"), events);
    }

    @Test
    public void theReaderShowsTheFirstArticlesPagesAndHtmlGetsTheReadingService() throws Exception {
        // The reader opens on the sample folder through FolioActivityTest's intent helper. Its
        // pages are built asynchronously, hence the wait.
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, FolioActivityTest.folderIntent(FolioActivityTest.SAMPLE)).setup().get();
        // Walks down from the content frame to the ScrollView that holds the current article's
        // pages; the first article shows two pages.
        final ViewGroup pageFrame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Wait.until("the pages", () -> ((ViewGroup) pageFrame.getChildAt(0)).getChildCount() > 0);
        ScrollView pages = (ScrollView) ((ViewGroup) pageFrame.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(2, ((ViewGroup) pages.getChildAt(0)).getChildCount());

        // Jumping to article index 1 rebuilds the page views, so the ScrollView is looked up
        // again. Its page is HTML and stays INVISIBLE until the WebView reports onPageFinished.
        MainApplication.getApplication().getApplicationGraph().get(NavigationController.class).goToArticle(1, false);
        pages = (ScrollView) ((ViewGroup) pageFrame.getChildAt(0)).getChildAt(0);
        HtmlAssetView html = (HtmlAssetView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0);
        assertEquals(View.INVISIBLE, pages.getVisibility());
        shadowOf(html).getWebViewClient().onPageFinished(html, shadowOf(html).getLastLoadedUrl());
        assertEquals(View.VISIBLE, pages.getVisibility());

        // The HTML view registers a ReadingApiMediator. The same handshake as the library page,
        // BridgeInitialized followed by ReadingAPIReady, yields a readingService _initialize
        // message naming the current folio "sample".
        ReadingApiMediator mediator = (ReadingApiMediator) shadowOf(html).getJavascriptInterface(HtmlAssetView.JAVASCRIPT_INTERFACE);
        mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"bridge\"}}");
        mediator.out("{\"event\":{\"type\":\"ReadingAPIReady\",\"version\":\"1.0\",\"id\":\"reading\"}}");
        JSONObject init = message(html, "_initialize");
        assertEquals("readingService", init.getString("path"));
        assertEquals("sample", init.getJSONObject("update").getJSONObject("currentFolio").getString("id"));

        // Setting a new current folio on the shared FolioViewModel pushes the whole folio to the
        // page. A later property change on that folio pushes only the changed field, under
        // readingService.currentFolio.
        Folio other = new Folio(new org.renberia.publications.utils.ModificationKey(), "other");
        MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).setCurrentFolio(other);
        assertEquals("other", message(html, "_update").getJSONObject("update").getJSONObject("currentFolio").getString("id"));
        // The folio's own key, returned by getModificationKey, authorizes this change.
        other.setViewable(other.getModificationKey(), true);
        JSONObject change = message(html, "_update");
        assertEquals("readingService.currentFolio", change.getString("path"));
        assertEquals("{\"isViewable\":true}", change.getJSONObject("update").toString());

        // a page that is gone hears no more updates
        String last = shadowOf(html).getLastLoadedUrl();
        // Going back to article 0 takes the HTML view away. The folio change that follows is a
        // probe: an unchanged last URL shows the view no longer listens.
        MainApplication.getApplication().getApplicationGraph().get(NavigationController.class).goToArticle(0, false);
        MainApplication.getApplication().getApplicationGraph().get(FolioViewModel.class).setCurrentFolio(new Folio(new org.renberia.publications.utils.ModificationKey(), "third"));
        assertEquals(last, shadowOf(html).getLastLoadedUrl());
    }

    /**
     * Parses the single object inside the message array. The tail "],'" plus the method name plus
     * "')" is the method's length plus 5 characters, for example 12 for _update.
     */
    private static JSONObject message(WebView webView, String method) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:bridge.input([";
        assertTrue(url, url.startsWith(prefix) && url.endsWith("],'" + method + "')"));
        return new JSONObject(url.substring(prefix.length(), url.length() - method.length() - 5));
    }
}
