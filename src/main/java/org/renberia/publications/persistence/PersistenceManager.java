/*
 * Hands out OrmLite DAOs from the one shared open helper, each typed with a String id.
 */
package org.renberia.publications.persistence;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the data access objects of the app's database.
 */
@Singleton
public class PersistenceManager {

    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    /**
     * The String id type is taken on trust for whatever class is passed.
     */
    public <T> Dao<T, String> getDao(Class<T> type) throws SQLException {
        return _openHelper.getDao(type);
    }
}
