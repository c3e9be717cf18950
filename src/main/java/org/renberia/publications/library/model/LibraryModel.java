/*
 * Loads every folio from the database on first request, attaches each folio's articles in position
 * order, and keeps the folios in a signaling map keyed by folio id. The data access objects it
 * installs build each loaded folio and article with this model's modification key. Only a caller
 * holding that same key object may remove folios. persist saves each folio in turn.
 */
package org.renberia.publications.library.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.ObjectFactory;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.library.operation.Operation;
import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.signal.collection.SignalingHashMap;
import org.renberia.publications.signal.collection.SignalingMap;
import org.renberia.publications.utils.ModificationKey;

/**
 * The library's folios by id, loaded from the app's database with their articles. Folios and
 * articles it loads carry its key.
 */
@Singleton
public class LibraryModel implements Operation.Owner {

    private final ModificationKey _key = new ModificationKey();
    private final PersistenceManager _persistenceManager;
    private SignalingMap<String, Folio> _folios;
    private Dao<Folio, String> _dao;
    private Dao<Article, String> _articleDao;

    @Inject
    public LibraryModel(PersistenceManager persistenceManager) {
        _persistenceManager = persistenceManager;
    }

    @Override
    public ModificationKey getModificationKey() {
        return _key;
    }

    /**
     * Built once under the instance lock. The map is assigned before loading, so a database error,
     * which is logged, leaves whatever folios loaded before it; later calls return that partial
     * map without retrying.
     */
    public synchronized SignalingMap<String, Folio> getFolios() {
        if (_folios == null) {
            _folios = new SignalingHashMap<String, Folio>();
            try {
                for (Folio folio : getDao().queryForAll()) {
                    // _articleDao is set inside getDao, which the loop header has already called,
                    // so it is ready here.
                    QueryBuilder<Article, String> articles = _articleDao.queryBuilder().orderBy("position", true);
                    // SelectArg binds the id as a query argument rather than writing it into the
                    // SQL text.
                    articles.where().eq("folioId", new SelectArg(folio.getId()));
                    for (Article article : articles.query()) {
                        folio.addPart(_key, article);
                    }
                    _folios.put(folio.getId(), folio);
                }
            } catch (SQLException e) {
                DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot load the library");
            }
        }
        return _folios;
    }

    /**
     * Saves every folio of the library.
     */
    public void persist() throws SQLException {
        // The first save that throws SQLException ends the loop, leaving the remaining folios
        // unsaved.
        for (Folio folio : getFolios().clone().values()) {
            folio.persist();
        }
    }

    public void removeFolios(ModificationKey key, List<Folio> folios) {
        // Compares by identity, so only the key object this model owns is accepted, never an equal
        // copy.
        if (key != _key) {
            throw new IllegalArgumentException("The key does not match the library's key");
        }
        for (Folio folio : folios) {
            // Goes through getFolios, so removing before the first load triggers the load first.
            getFolios().remove(folio.getId());
        }
    }

    private synchronized Dao<Folio, String> getDao() throws SQLException {
        if (_dao == null) {
            _dao = _persistenceManager.getDao(Folio.class);
            // Replaces ORMLite's reflective construction so every loaded folio is created with
            // this model's key; ORMLite then fills in its columns.
            _dao.setObjectFactory(new ObjectFactory<Folio>() {
                @Override
                public Folio createObject(Constructor<Folio> constructor, Class<Folio> dataClass) {
                    return new Folio(_key, null);
                }
            });
            _articleDao = _persistenceManager.getDao(Article.class);
            _articleDao.setObjectFactory(new ObjectFactory<Article>() {
                @Override
                public Article createObject(Constructor<Article> constructor, Class<Article> dataClass) {
                    return new Article(_key, null, null, false);
                }
            });
        }
        return _dao;
    }
}
