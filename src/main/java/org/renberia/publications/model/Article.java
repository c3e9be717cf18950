package org.renberia.publications.model;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.renberia.publications.foliomodel.Tile;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.utils.ModificationKey;

/**
 * An article of a folio: its pages are tiles, read from the article's own manifest.
 */
public class Article extends FolioPart {

    // ApplicationModule lists this class among its static injections
    @Inject static PersistenceManager _persistenceManager;

    private final String _title;
    private final boolean _trustedContent;
    private String _namedAnchor;
    private List<Tile> _tiles = null;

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
        _tiles = Collections.unmodifiableList(tiles);
        dispatchPropertiesChanged("tiles");
    }
}
