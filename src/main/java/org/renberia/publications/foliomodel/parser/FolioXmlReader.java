/*
 * Parses folio and article manifests with the DOM parser and builds model objects from them. Both
 * public methods go through readRoot, which parses the whole stream, closes it and checks the root
 * element's name before any attribute is read. readTopLevelFolioXml builds a Folio and its
 * Articles under one fresh ModificationKey, and readArticleXml turns each tile element into a Tile
 * whose asset URIs are resolved against the article directory. Parse failures and rule breaks
 * surface as FolioReaderException.
 */
package org.renberia.publications.foliomodel.parser;

import android.net.Uri;

import com.google.common.base.Strings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.renberia.publications.foliomodel.Asset;
import org.renberia.publications.foliomodel.HtmlAsset;
import org.renberia.publications.foliomodel.PdfAsset;
import org.renberia.publications.foliomodel.RasterAsset;
import org.renberia.publications.foliomodel.SupportedOrientations;
import org.renberia.publications.foliomodel.Tile;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.ModificationKey;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a folio's manifest (Folio.xml) and its articles' manifests (Article.xml); the README
 * describes both.
 */
public class FolioXmlReader {

    @Inject
    public FolioXmlReader() {
    }

    /**
     * @return the folio, with its own modification key, and its articles in order
     */
    public Folio readTopLevelFolioXml(InputStream inputStream, Uri rootDir) throws FolioReaderException {
        Element root = readRoot(inputStream, "folio");
        String id = root.getAttribute("id");
        // getAttribute returns an empty string, not null, for a missing attribute, so isEmpty
        // covers both a missing id and an empty one.
        if (id.isEmpty()) {
            throw new FolioReaderException("The folio has no id");
        }
        // One key is created here and passed to every setter and to each Article, so the folio and
        // all its parts are built under the same key.
        ModificationKey key = new ModificationKey();
        Folio folio = new Folio(key, id);
        folio.setTitle(key, root.getAttribute("title"));
        // emptyToNull stores null instead of an empty string when productId is absent.
        folio.setProductId(key, Strings.emptyToNull(root.getAttribute("productId")));
        // parseBoolean is true only for the text true in any case; a missing attribute reads as an
        // empty string and gives false, and the same rule applies to each article's trusted flag.
        folio.setRightBinding(key, Boolean.parseBoolean(root.getAttribute("rightBinding")));
        folio.setSupportedOrientations(key, readOrientations(root));
        folio.setRoot(key, rootDir);

        // getElementsByTagName searches all descendants in document order, so article elements
        // anywhere under the root are added in the order they appear.
        NodeList articles = root.getElementsByTagName("article");
        for (int i = 0; i < articles.getLength(); i++) {
            Element article = (Element) articles.item(i);
            // i is the zero-based position among the article elements; the third article reports
            // 2.
            if (article.getAttribute("id").isEmpty()) {
                throw new FolioReaderException("Article " + i + " of " + id + " has no id");
            }
            folio.addPart(key, new Article(key, article.getAttribute("id"), article.getAttribute("title"),
                    Boolean.parseBoolean(article.getAttribute("trusted"))));
        }
        return folio;
    }

    /**
     * @return the article's pages; the assets' URIs are under articleDir
     */
    public List<Tile> readArticleXml(InputStream inputStream, Uri articleDir) throws FolioReaderException {
        // Tiles keep document order, and every tile element yields one Tile.
        NodeList tileElements = readRoot(inputStream, "article").getElementsByTagName("tile");
        List<Tile> tiles = new ArrayList<Tile>();
        for (int i = 0; i < tileElements.getLength(); i++) {
            Element element = (Element) tileElements.item(i);
            Tile tile = new Tile();
            String type = element.getAttribute("type");
            // type is matched exactly and is case-sensitive; any other value leaves content null,
            // and that Tile is still added, with no content URI.
            if (type.equals("raster")) {
                tile.content = new RasterAsset();
            } else if (type.equals("pdf")) {
                PdfAsset pdf = new PdfAsset();
                // page defaults to 0 when absent; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException out of this method.
                pdf.pageIndex = element.hasAttribute("page") ? Integer.parseInt(element.getAttribute("page")) : 0;
                tile.content = pdf;
            } else if (type.equals("html")) {
                tile.content = new HtmlAsset();
            }
            if (tile.content != null) {
                // The attribute is appended as an already-encoded path, so articleDir .../a1 with
                // content p1.png gives .../a1/p1.png.
                tile.content.uri = Uri.withAppendedPath(articleDir, element.getAttribute("content"));
            }
            // The thumbnail is always modelled as a raster image, whatever the tile's type.
            if (element.hasAttribute("thumbnail")) {
                tile.browseThumbnail = new RasterAsset();
                tile.browseThumbnail.uri = Uri.withAppendedPath(articleDir, element.getAttribute("thumbnail"));
            }
            tiles.add(tile);
        }
        return tiles;
    }

    private SupportedOrientations readOrientations(Element root) {
        // With no orientations attribute, both orientations are allowed.
        if (!root.hasAttribute("orientations")) {
            return SupportedOrientations.BOTH;
        }
        // The value is trimmed, then split on runs of whitespace, so " portrait  landscape " gives
        // [portrait, landscape]; other words are ignored.
        List<String> orientations = Arrays.asList(root.getAttribute("orientations").trim().split("\\s+"));
        boolean portrait = orientations.contains("portrait");
        boolean landscape = orientations.contains("landscape");
        if (portrait && landscape) {
            return SupportedOrientations.BOTH;
        }
        // A value naming neither word, such as an empty attribute, yields NONE rather than BOTH.
        return portrait ? SupportedOrientations.PORTRAIT_ONLY
                : landscape ? SupportedOrientations.LANDSCAPE_ONLY : SupportedOrientations.NONE;
    }

    private Element readRoot(InputStream inputStream, String rootName) throws FolioReaderException {
        Element root;
        try {
            // A fresh DocumentBuilderFactory with default settings is made per call; any parser or
            // I/O error becomes FolioReaderException with its cause kept.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
        } catch (Exception e) {
            throw new FolioReaderException("Cannot read the manifest", e);
        } finally {
            // The stream is closed here in every case, so callers cannot reuse it after either
            // public method returns or throws.
            try {
                inputStream.close();
            } catch (Exception e) {
                // nothing more to do
            }
        }
        // The root's name is checked after parsing, so an article manifest passed in as a folio
        // manifest fails here.
        if (!root.getTagName().equals(rootName)) {
            throw new FolioReaderException("The manifest's root is <" + root.getTagName() + ">, not <" + rootName + ">");
        }
        return root;
    }
}
