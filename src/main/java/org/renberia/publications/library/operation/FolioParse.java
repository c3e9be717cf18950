/*
 * Background operation that parses each article of a folio in turn, reading its manifest through
 * the content resolver and storing the tiles on the article with the folio's key. setFolio must
 * run before start; the operation factory does this. Parsing begins at the requested article,
 * wraps round, and stops early when cancelled.
 */
package org.renberia.publications.library.operation;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import javax.inject.Inject;

import org.renberia.publications.foliomodel.Tile;
import org.renberia.publications.foliomodel.parser.FolioXmlReader;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.model.FolioPart;

/**
 * Reads the pages of each article of a folio from the article's manifest
 * (root/articleId/Article.xml), starting with the article the reader opens at.
 */
public class FolioParse extends Operation<FolioParse.Progress> {

    /**
     * The progress type of a parse, which reports none.
     */
    public static class Progress {
    }

    @Inject FolioXmlReader _folioXmlReader;
    @Inject Context _context;

    private Folio _folio;
    private int _startIndex;

    @Inject
    public FolioParse() {
        super(true);
    }

    void setFolio(Folio folio, int startIndex) {
        _folio = folio;
        _startIndex = startIndex;
        setOwner(folio);
    }

    public String getFolioId() {
        return _folio.getId();
    }

    @Override
    protected void doWork() throws Throwable {
        List<FolioPart> articles = _folio.getArticles();
        int count = articles.size();
        // Clamps the start into range. With 5 articles, a start of 7 becomes 4 and the visits run
        // 4,0,1,2,3; a start of -2 becomes 0. With no articles, start is 0 and the loop never
        // runs, so the modulo never divides by zero.
        int start = Math.max(0, Math.min(_startIndex, count - 1));
        for (int i = 0; i < count && !isCancelled(); i++) {
            // Each part must be an Article; any other type throws and ends the parse with that
            // error.
            Article article = (Article) articles.get((start + i) % count);
            Uri articleDir = Uri.withAppendedPath(_folio.getRoot(), article.getId());
            List<Tile> tiles = _folioXmlReader.readArticleXml(
                    _context.getContentResolver().openInputStream(Uri.withAppendedPath(articleDir, "Article.xml")),
                    articleDir);
            article.setTiles(_key, tiles);
        }
    }
}
