/*
 * greenDAO schema master for the single entity SearchBean. Its static helpers create or drop that
 * entity's table, and the constructor registers SearchBeanDao's configuration at SCHEMA_VERSION.
 * newSession builds sessions from that shared configuration map. OpenHelper creates the table when
 * the database file is first made, and DevOpenHelper drops and recreates it whenever the stored
 * version differs, discarding saved rows.
 */
package com.pellezo.artifact.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the DAO schema (version 1): creates the SEARCH_BEAN table and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes existing databases go through onUpgrade; with DevOpenHelper that wipes
     * the SEARCH_BEAN rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SearchBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a plain SQLiteDatabase in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // The registration has to happen here because DaoSession looks up SearchBeanDao's config
        // in daoConfigMap, and an unregistered class would yield null there.
        registerDaoClass(SearchBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same row twice gives back the
        // same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false issues CREATE TABLE without IF NOT EXISTS, which is enough because this runs
            // only for a newly created database.
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates all tables on upgrade (for development).
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
