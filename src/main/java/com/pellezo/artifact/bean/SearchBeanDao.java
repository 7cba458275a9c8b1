/*
 * Maps SearchBean objects to the SEARCH_BEAN table for greenDAO. It creates and drops the table,
 * binds an entity's two fields into statements, reads rows back from a cursor, and writes the
 * generated row id into the entity after an insert. Properties, createTable, both bindValues
 * methods and the read methods all share the same column order (0 for id, 1 for hesitory), so they
 * must change together.
 */
package com.pellezo.artifact.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SearchBeanDao extends AbstractDao<SearchBean, Long> {
    public static final String TABLENAME = "SEARCH_BEAN";

    /**
     * Properties of entity SearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hesitory = new Property(1, String.class, "hesitory", false, "HESITORY");
    }


    public SearchBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HESITORY\" TEXT);"); // 1: hesitory
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchBean entity) {
        // Bindings are cleared first so that a null field left unbound goes in as NULL, not as the
        // value bound for a previous entity. Statement parameters are 1-based while column
        // ordinals are 0-based. A null id therefore inserts NULL into the INTEGER PRIMARY KEY
        // column, and the database chooses the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String hesitory = entity.getHesitory();
        if (hesitory != null) {
            stmt.bindString(2, hesitory);
        }
    }

    /**
     * Binds exactly as the Database overload does, but for a raw Android SQLiteStatement, so the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String hesitory = entity.getHesitory();
        if (hesitory != null) {
            stmt.bindString(2, hesitory);
        }
    }

    /**
     * Reads columns relative to offset: with offset 3 the key is column 3 and hesitory is column
     * 4. A SQL NULL comes back as a null Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SearchBean readEntity(Cursor cursor, int offset) {
        // Builds the entity in one step with the two-argument constructor, testing each column
        // with isNull so that NULL stays null in the fields.
        SearchBean entity = new SearchBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // hesitory
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SearchBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHesitory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SearchBean entity, long rowId) {
        // Writes the row id the database assigned back into the entity, so afterwards hasKey
        // returns true and later updates reach this row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SearchBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SearchBean entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
