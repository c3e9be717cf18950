/*
 * Checks the instant-download helper from the application graph in four ways. It copies the file
 * assets referenced by nested overlays from a folio's root into the folio's local directory and
 * counts their bytes as progress. It reports a missing asset as a failure. It sets the starting
 * progress of a background download. The test also checks how a content-provider location response
 * derives its asset base. Each test's folio has its root at a fresh temporary folder, and asset
 * URIs point into the local folio directory, so a file at a path in the source is expected at the
 * same relative path locally.
 */
package org.renberia.publications.instantviewing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.renberia.publications.MainApplication;
import org.renberia.publications.foliomodel.Asset;
import org.renberia.publications.foliomodel.AudioOverlay;
import org.renberia.publications.foliomodel.ButtonOverlay;
import org.renberia.publications.foliomodel.MultiStateOverlay;
import org.renberia.publications.foliomodel.ScrollableFrameOverlay;
import org.renberia.publications.foliomodel.WebviewOverlay;
import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.FileUtils;
import org.renberia.publications.utils.ModificationKey;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstantDownloadTest {

    @Rule
    public TemporaryFolder _source = new TemporaryFolder();

    private InstantDownloadUtils _downloads;
    private Folio _folio;
    private File _local;

    @Before
    public void setUp() {
        _downloads = MainApplication.getApplication().getApplicationGraph().get(InstantDownloadUtils.class);
        ModificationKey key = new ModificationKey();
        _folio = new Folio(key, "instant");
        _folio.setRoot(key, Uri.fromFile(_source.getRoot()));
        _local = MainApplication.getApplication().getApplicationGraph().get(FileUtils.class).getFolioDirectory(_folio);
    }

    @Test
    public void nestedOverlaysFetchEveryFileAssetAndCountTheirBytes() throws Exception {
        source("a/normal.png", 10);
        source("a/down.png", 20);
        source("audio/track.mp3", 300);
        source("audio/play.png", 4);
        ButtonOverlay button = new ButtonOverlay();
        button.portraitNormalAsset = asset("a/normal.png");
        button.landscapeDownAsset = asset("a/down.png");
        AudioOverlay audio = new AudioOverlay();
        audio.uri = local("audio/track.mp3");
        audio.portraitPlayAssets = List.of(asset("audio/play.png"));
        WebviewOverlay web = new WebviewOverlay();
        web.uri = Uri.parse("https://localhost/elsewhere.html");
        ScrollableFrameOverlay frame = new ScrollableFrameOverlay();
        frame.landscapeChildren.add(audio);
        frame.portraitChildren.add(web);
        // The tree puts a button in the state's portrait children, and an audio overlay inside a
        // scrollable frame in its landscape children. The web overlay points to a remote https URL
        // and adds no bytes.
        MultiStateOverlay multiState = new MultiStateOverlay();
        MultiStateOverlay.State state = new MultiStateOverlay.State();
        state.portraitChildren.add(button);
        state.landscapeChildren.add(frame);
        multiState.states.put("first", state);

        // Progress starts at 0, so the count is 10 + 20 + 300 + 4 = 334, with each file asset in
        // the tree counted once.
        _downloads.resetProgress(0);
        assertTrue(_downloads.handleOverlays(_folio, multiState));
        assertEquals(334, _downloads.getBytesDownloaded());
        assertEquals(300, new File(_local, "audio/track.mp3").length());
        assertEquals(20, new File(_local, "a/down.png").length());

        // With the source track gone, a second pass still succeeds because the local copy is
        // present. The counter, which is not reset, rises by another 334 to 668.
        Files.delete(_source.getRoot().toPath().resolve("audio/track.mp3"));
        assertTrue("present assets are not fetched again", _downloads.handleOverlays(_folio, multiState));
        assertEquals(668, _downloads.getBytesDownloaded());
    }

    @Test
    public void aMissingAssetFailsWhileTheOthersDownload() throws Exception {
        source("b.png", 7);
        ButtonOverlay button = new ButtonOverlay();
        button.portraitNormalAsset = asset("missing.png");
        button.portraitSelectedAsset = asset("b.png");
        _downloads.resetProgress(0);
        // The missing asset makes the call return false, yet b.png (7 bytes) is still copied.
        // Neither a target file nor a .part file is left for the missing one.
        assertFalse(_downloads.handleOverlays(_folio, button));
        assertEquals(7, _downloads.getBytesDownloaded());
        assertTrue(new File(_local, "b.png").isFile());
        assertFalse(new File(_local, "missing.png").exists());
        assertFalse(new File(_local, "missing.png.part").exists());
    }

    @Test
    public void progressStartsAtTheOffsetOfAPartialDownloadElseAtOneBlock() {
        // A download resumed at byte 500 of 1000 reports 500 at once. When the offset equals the
        // total, progress starts at BLOCKSIZE and the previous block goes back to 0.
        _downloads.initBackgroundDownload(500, 1000);
        assertEquals(500, _downloads.getBytesDownloaded());
        _downloads.setPreviousBlock(3);
        _downloads.initBackgroundDownload(1000, 1000);
        assertEquals(_downloads.BLOCKSIZE, _downloads.getBytesDownloaded());
        assertEquals(0, _downloads.getPreviousBlock());
    }

    @Test
    public void assetBaseDropsTheLastPathSegment() {
        ContentProviderLocationReponse response = new ContentProviderLocationReponse();
        // The asset base is the location minus its last segment and the slash before it. A
        // location with no slash gives an empty base.
        response.setFolioLocation("/data/files/server/moaa/issue/issue");
        assertEquals("/data/files/server/moaa/issue", response.getAssetBase());
        response.setFolioLocation("issue");
        assertEquals("", response.getAssetBase());
    }

    /**
     * Writes a zero-filled file of the given size under the source root, creating parent folders
     * first.
     */
    private void source(String path, int size) throws Exception {
        File file = new File(_source.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
    }

    /**
     * File URI at the same relative path in the folio's local directory, where copied assets land.
     */
    private Uri local(String path) {
        return Uri.fromFile(new File(_local, path));
    }

    private Asset asset(String path) {
        Asset asset = new Asset();
        asset.uri = local(path);
        return asset;
    }
}
