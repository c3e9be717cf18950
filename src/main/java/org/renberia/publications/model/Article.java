/*
 * Maps one folio article to a row of the articles table through OrmLite annotations, and keeps its
 * parsed tiles and a one-shot anchor in memory only. Changing the tiles needs the owner's
 * modification key, which ContentImpl checks, and the change is announced through the
 * properties-changed signal. The static persist and unpersist pair replace all of a folio's
 * article rows at once through the statically injected PersistenceManager, so that field must be
 * injected before either is called.
 */
package org.renberia.publications.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.renberia.publications.foliomodel.Tile;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.utils.ModificationKey;

/**
 * An article of a folio: its pages are tiles, read from the article's own manifest. The app's
 * database keeps its id, title and trust in its folio's reading order.
 */
@DatabaseTable(tableName = "articles")
public class Article extends FolioPart {

    // ApplicationModule lists this class among its static injections
    @Inject static PersistenceManager _persistenceManager;

    /**
     * Filled in only by persist; it is indexed because unpersist deletes by this column.
     */
    @DatabaseField(index = true)
    private String folioId;
    /** The article's place in its folio's reading order. */
    @DatabaseField
    private int position;
    @DatabaseField(columnName = "title")
    private String _title;
    @DatabaseField(columnName = "trusted")
    private boolean _trustedContent;
    /**
     * _namedAnchor and _tiles carry no DatabaseField, so an article read back from the database
     * has neither.
     */
    private String _namedAnchor;
    private List<Tile> _tiles = null;

    // for the database
    Article() {
        // Rows built by OrmLite get a null key, so checkKey rejects every keyed setter on them,
        // whatever key is passed.
        super(null, null);
    }

    public Article(ModificationKey key, String id, String title, boolean trustedContent) {
        super(key, id);
        _title = title;
        _trustedContent = trustedContent;
    }

    public String getLocalStorageId() {
        return getId();
    }

    public String getTitle() {
        return _title;
    }

    public boolean isTrustedContent() {
        return _trustedContent;
    }

    public void setNamedAnchor(String namedAnchor) {
        _namedAnchor = namedAnchor;
    }

    /**
     * @return the anchor to show the article at, once: the anchor is cleared by this call
     */
    public String getAndResetNamedAnchor() {
        String anchor = _namedAnchor;
        _namedAnchor = null;
        return anchor;
    }

    /**
     * @return the article's tiles, or null while they are not parsed
     */
    public List<Tile> getTiles() {
        return _tiles;
    }

    public void setTiles(ModificationKey key, List<Tile> tiles) {
        checkKey(key);
        // The read-only wrapper stops callers of getTiles from changing the list, though later
        // changes to the passed list still show through it; a null list throws
        // NullPointerException before anything is dispatched.
        _tiles = Collections.unmodifiableList(tiles);
        dispatchPropertiesChanged("tiles");
    }

    /**
     * Stores the folio's articles in this order, in place of those stored before.
     */
    static void persist(String folioId, List<FolioPart> articles) throws SQLException {
        // Deleting first makes this a replacement: articles dropped from the folio lose their rows
        // instead of lingering.
        unpersist(folioId);
        Dao<Article, String> dao = _persistenceManager.getDao(Article.class);
        for (int i = 0; i < articles.size(); i++) {
            // The cast throws ClassCastException for any part that is not an Article;
            // Folio.persist passes only what getArticles returns.
            Article article = (Article) articles.get(i);
            article.folioId = folioId;
            // The position is the list index, e.g. the third article in the list is stored with
            // position 2.
            article.position = i;
            // A plain create is enough because unpersist has just removed every row of this folio.
            dao.create(article);
        }
    }

    static void unpersist(String folioId) throws SQLException {
        DeleteBuilder<Article, String> delete = _persistenceManager.getDao(Article.class).deleteBuilder();
        // SelectArg binds folioId as a query argument instead of writing it into the SQL text.
        delete.where().eq("folioId", new SelectArg(folioId));
        delete.delete();
    }
}
