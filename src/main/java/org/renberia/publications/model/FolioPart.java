/*
 * Base of a folio's parts: it holds the part id, stored in the partId column, and an installed
 * flag that only the part's modification key can change and that is announced as isInstalled.
 */
package org.renberia.publications.model;

import com.j256.ormlite.field.DatabaseField;

import org.renberia.publications.utils.ModificationKey;

/**
 * A part of a folio, such as an article.
 */
public abstract class FolioPart extends ContentImpl {

    @DatabaseField(columnName = "partId")
    private String _id;
    /**
     * Not a column, so a part read from the database starts as not installed.
     */
    private boolean _installed = false;

    protected FolioPart(ModificationKey key, String id) {
        super(key);
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        if (_installed != installed) {
            _installed = installed;
            dispatchPropertiesChanged("isInstalled");
        }
    }
}
