/*
 * Sets up the greenDAO database schema at version 8, whose only DAO here is MobileContactDao. An
 * OpenHelper creates its table on first open. On upgrade, DevOpenHelper creates any missing table
 * and then adds columns based on the old version. The master registers the DAO class, and each
 * newSession call builds a JiaDaoSession from the master's database and its map of DAO configs.
 */
package com.cn.lanronix.jia.jiaDb.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
*/
public class JiaDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; raising it makes Android call
     * onUpgrade on databases stored with a lower version.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The ifNotExists flag is passed straight through to the DAO's own table creation.
        MobileContactDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database has no schema yet, so tables are created without the
            // existence check.
            createAllTables(db, false);
        }
    }
    
    /** Creates missing tables on upgrade and adds the columns introduced by later schema versions. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Runs before the ALTER statements and keeps existing tables and their rows, so only
            // tables absent from the old database get created.
            createAllTables(db, true);

            // Each ALTER statement runs on its own, so a failing statement does not skip later ones;
            // its error is only printed, never rethrown.
            try {
                // The version checks are separate ifs, not else-if, so they add up: a database at
                // version 2 runs all four blocks, while one at version 4 runs only the last two.
                if (oldVersion < 3) {
                    execAlter(db, "ALTER TABLE MESSAGE_RECENT ADD COLUMN DRAFTTEXT TEXT");
                    execAlter(db, "ALTER TABLE MESSAGE_RECENT ADD COLUMN DRAFTFORAT TEXT");
                    execAlter(db, "ALTER TABLE MESSAGE_RECENT ADD COLUMN BY3 TEXT");
                    execAlter(db, "ALTER TABLE MESSAGE_RECENT ADD COLUMN BY4 TEXT");
                    execAlter(db, "ALTER TABLE MESSAGE_RECENT ADD COLUMN BY5 TEXT");
                }
                if (oldVersion < 4) {
                    execAlter(db, "ALTER TABLE MESSAGE_HISTORY ADD COLUMN CONTENTFORAT TEXT");
                    execAlter(db, "ALTER TABLE MESSAGE_HISTORY ADD COLUMN BY3 TEXT");
                    execAlter(db, "ALTER TABLE MESSAGE_HISTORY ADD COLUMN BY4 TEXT");
                }
                if (oldVersion < 5) {
                    execAlter(db, "ALTER TABLE MOBILECONTACTS ADD COLUMN REGISTERTEXT");
                }
                if (oldVersion < 8) {
                    execAlter(db, "ALTER TABLE MOBILECONTACTS ADD COLUMN REGISTERTEXT");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static void execAlter(SQLiteDatabase db, String sql) {
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public JiaDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Stores a DaoConfig for this DAO in daoConfigMap; JiaDaoSession reads that entry, so the
        // DAO must be registered here before newSession is called.
        registerDaoClass(MobileContactDao.class);
    }

    @Override
    public JiaDaoSession newSession() {
        // IdentityScopeType.None gives a session with no entity cache, so each load builds new
        // objects.
        return new JiaDaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    @Override
    public JiaDaoSession newSession(IdentityScopeType type) {
        return new JiaDaoSession(db, type, daoConfigMap);
    }
    
}
