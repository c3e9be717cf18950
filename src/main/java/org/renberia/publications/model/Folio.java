/*
 * Maps a publication to a row of the folios table and holds its parts in memory in insertion
 * order. Each keyed setter checks the modification key; most skip the dispatch when the value is
 * unchanged, and the rest announce the property name through the inherited signal. persist writes
 * the folio row and then replaces its articles' rows via Article.persist, while unpersist removes
 * both and deletes the folio's folder through FileUtils, so the two static injections must be in
 * place first. The parts and the current operation are not columns, so a folio read from the
 * database has neither.
 */
package org.renberia.publications.model;

import android.net.Uri;

import com.google.common.base.Objects;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.renberia.publications.foliomodel.SupportedOrientations;
import org.renberia.publications.library.operation.BaseFolioDownload;
import org.renberia.publications.library.operation.Operation;
import org.renberia.publications.model.vo.FolioDescriptor;
import org.renberia.publications.persistence.PersistenceManager;
import org.renberia.publications.utils.FileUtils;
import org.renberia.publications.utils.ModificationKey;

/**
 * A publication of the library: its properties and its articles, read from its manifest and kept
 * in the app's database.
 */
@DatabaseTable(tableName = "folios")
public class Folio extends ContentImpl {

    /**
     * Used only by persist and unpersist, which throw NullPointerException if these were never
     * injected.
     */
    @Inject static PersistenceManager _persistenceManager;
    @Inject static FileUtils _fileUtils;

    /**
     * The id is the primary key, so createOrUpdate in persist overwrites the existing row for the
     * same id.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String productId;
    @DatabaseField
    private String entitlementType;
    @DatabaseField
    private String subscriberId;
    @DatabaseField
    private String subscriberType;
    @DatabaseField
    private boolean isInstalled;
    @DatabaseField
    private boolean isViewable;
    @DatabaseField
    private boolean isFree;
    @DatabaseField
    private boolean isRightBinding;
    @DatabaseField
    private SupportedOrientations supportedOrientations = SupportedOrientations.BOTH;
    /** The folder or URI the folio is read from. */
    @DatabaseField
    private String root;
    /** The article in focus; -1 until the reader moves. */
    @DatabaseField
    private int scrollFocusIndex = -1;

    /**
     * LinkedHashMap keeps insertion order, which getArticles returns as reading order; putting a
     * part whose id is already present replaces it but keeps its first place.
     */
    private final Map<String, FolioPart> _parts = new LinkedHashMap<String, FolioPart>();
    /**
     * Not a column: a folio loaded from the database starts with no operation, and isDownloading
     * is false.
     */
    private Operation<?> _currentStateChangingOperation;

    // for the database
    Folio() {
        // Rows built by OrmLite get a null key, so every keyed setter throws on them.
        super(null);
    }

    public Folio(ModificationKey key, String id) {
        super(key);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getLocalStorageId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(ModificationKey key, String title) {
        checkKey(key);
        // Objects.equal treats two nulls as equal, so setting null on a null title dispatches
        // nothing.
        if (!Objects.equal(this.title, title)) {
            this.title = title;
            dispatchPropertiesChanged("title");
        }
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(ModificationKey key, String productId) {
        checkKey(key);
        if (!Objects.equal(this.productId, productId)) {
            this.productId = productId;
            dispatchPropertiesChanged("productId");
        }
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        if (isInstalled != installed) {
            isInstalled = installed;
            dispatchPropertiesChanged("isInstalled");
        }
    }

    public boolean isViewable() {
        return isViewable;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        if (isViewable != viewable) {
            isViewable = viewable;
            dispatchPropertiesChanged("isViewable");
        }
    }

    public boolean isRightBinding() {
        return isRightBinding;
    }

    public void setRightBinding(ModificationKey key, boolean rightBinding) {
        checkKey(key);
        // This setter has no equality check and no dispatch, and neither have
        // setSupportedOrientations and setRoot, so listeners are never told of these changes.
        isRightBinding = rightBinding;
    }

    public SupportedOrientations getSupportedOrientations() {
        return supportedOrientations;
    }

    public void setSupportedOrientations(ModificationKey key, SupportedOrientations orientations) {
        checkKey(key);
        supportedOrientations = orientations;
    }

    public Uri getRoot() {
        // The root is stored as the URI's string form and parsed again on every call, so each call
        // returns a new Uri.
        return root == null ? null : Uri.parse(root);
    }

    public void setRoot(ModificationKey key, Uri root) {
        checkKey(key);
        this.root = root == null ? null : root.toString();
    }

    public Map<String, FolioPart> getPartsMap() {
        // Returns the live map, not a copy, so changes made through it skip the key check of
        // addPart.
        return _parts;
    }

    public void addPart(ModificationKey key, FolioPart part) {
        checkKey(key);
        // Keyed by the part's id, so a second part with the same id replaces the first.
        _parts.put(part.getId(), part);
    }

    /**
     * @return the folio's articles, in reading order
     */
    public List<FolioPart> getArticles() {
        // Builds a new list on each call and leaves out parts that are not Articles; with no
        // articles it is empty, never null.
        List<FolioPart> articles = new ArrayList<FolioPart>();
        for (FolioPart part : _parts.values()) {
            if (part instanceof Article) {
                articles.add(part);
            }
        }
        return articles;
    }

    public ScrollPosition getScrollPosition() {
        // A stored index below zero maps to the shared BEGINNING instance; any other index,
        // including 0, gets a new ScrollPosition.
        return scrollFocusIndex < 0 ? ScrollPosition.BEGINNING : new ScrollPosition(scrollFocusIndex);
    }

    public void setScrollPosition(ScrollPosition position) {
        // Only the BEGINNING instance, compared by identity, is stored as -1; a new
        // ScrollPosition(0) is stored as 0, and a focus index of 3 as 3. A null position throws
        // NullPointerException. The change is neither key-checked nor dispatched, and it reaches
        // the database only on persist.
        scrollFocusIndex = position == ScrollPosition.BEGINNING ? -1 : position.getFocusIndex();
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(ModificationKey key, Operation<?> operation) {
        checkKey(key);
        _currentStateChangingOperation = operation;
        // Dispatches isDownloading every time the operation is set, even to the same or a null
        // one, because isDownloading is derived from it.
        dispatchPropertiesChanged("isDownloading");
    }

    public boolean isDownloading() {
        // Reads the field once so that the type check and isRunning act on the same operation even
        // if it is replaced meanwhile.
        Operation<?> operation = _currentStateChangingOperation;
        return operation instanceof BaseFolioDownload && operation.isRunning();
    }

    /**
     * Takes the descriptor's entitlement; missing subscriber fields clear the folio's.
     *
     * @return whether any property changed
     */
    public boolean updateWith(ModificationKey key, FolioDescriptor descriptor) {
        checkKey(key);
        List<String> changed = new ArrayList<String>();
        // A null field in the descriptor clears the folio's value, because Objects.equal sees the
        // null as different from a set value.
        if (!Objects.equal(entitlementType, descriptor.entitlementType)) {
            entitlementType = descriptor.entitlementType;
            changed.add("entitlementType");
        }
        if (!Objects.equal(subscriberId, descriptor.subscriberId)) {
            subscriberId = descriptor.subscriberId;
            changed.add("subscriberId");
        }
        if (!Objects.equal(subscriberType, descriptor.subscriberType)) {
            subscriberType = descriptor.subscriberType;
            changed.add("subscriberType");
        }
        // All changed names go out in one dispatch, e.g. [entitlementType, subscriberType]; when
        // nothing changed, the empty array dispatches nothing.
        dispatchPropertiesChanged(changed.toArray(new String[changed.size()]));
        return !changed.isEmpty();
    }

    /**
     * Saves the folio's row, with its scroll position, and its articles.
     */
    public void persist() throws SQLException {
        // createOrUpdate inserts a new row or overwrites the one with this id, and the current
        // scrollFocusIndex goes with it.
        _persistenceManager.getDao(Folio.class).createOrUpdate(this);
        // Only Article parts are stored; other parts in the map get no row.
        Article.persist(id, getArticles());
    }

    /**
     * Removes the folio's row, its articles and its files.
     */
    public void unpersist() throws SQLException {
        // Rows are deleted before files: if a delete throws SQLException, the folder is kept.
        _persistenceManager.getDao(Folio.class).deleteById(id);
        Article.unpersist(id);
        _fileUtils.deleteRecursively(_fileUtils.getFolioDirectory(this));
    }

    @Override
    public String toString() {
        return "Folio " + id;
    }
}
