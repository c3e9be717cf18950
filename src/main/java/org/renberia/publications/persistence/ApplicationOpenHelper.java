/*
 * Opens the app's SQLite database through OrmLite. The first time the database is made, it creates
 * the folios and articles tables from the annotations of Folio and Article.
 */
package org.renberia.publications.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import org.renberia.publications.model.Article;
import org.renberia.publications.model.Folio;

/**
 * The app's SQLite database, opened through OrmLite.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "publications.db";
    /**
     * Raising the version makes Android call onUpgrade, which leaves every table as it is.
     */
    private static final int DATABASE_VERSION = 1;

    public ApplicationOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Folio.class);
            TableUtils.createTable(connectionSource, Article.class);
        } catch (SQLException e) {
            // Rethrown as an unchecked exception because onCreate cannot declare SQLException.
            throw new IllegalStateException("Cannot create the database", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
