/*
 * Defines the local SQLite schema for two tables and creates them through Android's
 * SQLiteOpenHelper callbacks when the database file is first opened. The service table has an
 * autoincrement integer id and four non-null text columns. The cross table has two non-null text
 * columns and no key. When the version number changes, both tables are dropped and recreated, so
 * any stored rows are lost.
 */
package com.online.psacademy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDbHelper extends SQLiteOpenHelper
{

    /**
     * The name constants are compile-time constants, so this concatenation is complete even though
     * they are declared further down.
     */
    private static final String SCRIPT_CREATE_DATABASE_SERVICE =
            "create table " + SqlDbHelper.DATABASE_TABLE_SERVICE + " ("
                    + SqlDbHelper.COLUMN_SERIVCE_ID
                    + " integer primary key autoincrement, "
                    + SqlDbHelper.COLUMN_SERIVCE_TITLE + " text not null,"
                    + SqlDbHelper.COLUMN_SERIVCE_QTY + " text not null,"
                    + SqlDbHelper.COLUMN_SELECT_VALUE + " text not null,"
                    + SqlDbHelper.COLUMN_SELECT_REVIEW + " text not null);";

    /**
     * No primary key or unique constraint, so the same cross id can be stored more than once.
     */
    private static final String SCRIPT_CREATE_DATABASE_CROSS =
            "create table " + SqlDbHelper.CHECK_CROSS + " ("
                    + SqlDbHelper.CROOSS_ID
                    + " text not null, "
                    + SqlDbHelper.CROOSS_NAME + " text not null);";

    public static final String DATABASE_TABLE_SERVICE = "service_table";

    public static final String COLUMN_SERIVCE_ID = "service_id";
    /**
     * These strings are the column names as stored, so changing one changes the schema and needs a
     * new database version to take effect on existing installs.
     */
    public static final String COLUMN_SERIVCE_QTY = "serivce_qty";
    public static final String COLUMN_SERIVCE_TITLE = "serivce_title";

    public static final String COLUMN_SELECT_VALUE = "select_value";
    public static final String COLUMN_SELECT_REVIEW = "select_review";

    public static final String CHECK_CROSS = "croos_table";
    public static final String CROOSS_ID = "cross_id";
    public static final String CROOSS_NAME = "cross_value";


    public SqlDbHelper (Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // Runs only when the database file does not yet exist, or from onUpgrade.
        database.execSQL(SCRIPT_CREATE_DATABASE_SERVICE);
        database.execSQL(SCRIPT_CREATE_DATABASE_CROSS);

    }
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // The old and new version numbers are ignored: every upgrade discards both tables and all
        // their data before recreating them.
        database.execSQL("DROP TABLE IF EXISTS "  + DATABASE_TABLE_SERVICE);
        database.execSQL("DROP TABLE IF EXISTS "  + CHECK_CROSS);

        onCreate(database);
    }
}
