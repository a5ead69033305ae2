/*
 * Wraps one writable SQLite database opened through SqlDbHelper and offers insert, update, delete
 * and query calls for the service and cross tables. The helper is kept in a static field shared by
 * all instances, and the static Exist lookups read it, so a SqlHandler must be constructed before
 * they are called. Most methods pass table names and where clauses straight to SQLiteDatabase.
 * Returned cursors belong to the caller to close.
 */
package com.online.psacademy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlHandler
{


    SQLiteDatabase sqlDatabase;
    /**
     * Static and replaced by every new SqlHandler, so the static lookups use the helper from the
     * latest construction and throw NullPointerException if none exists yet.
     */
    static SqlDbHelper dbHelper;
    Context context;

    public static final String DATABASE_NAME = "online_exam";
    public static final int DATABASE_VERSION = 1 ;


    public SqlHandler(Context context)
    {
        dbHelper = new SqlDbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The first open creates the tables through SqlDbHelper.onCreate.
        sqlDatabase = dbHelper.getWritableDatabase();

    }


    /**
     * Holds only the cursor from the most recent selectRecords call.
     */
    private Cursor cursor;

    public Cursor selectRecords()
    {
        sqlDatabase = dbHelper.getWritableDatabase(); // used for GET all database records/data...
        cursor = sqlDatabase.rawQuery("select * from " + SqlDbHelper.DATABASE_TABLE_SERVICE, null);
        return cursor;
    }


    public  long insert( String table,ContentValues values)
    {
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        long    insertId   = sqlDatabase.insert(table,null,values);
        return  insertId;

    }
    public  long insertValue( String table,ContentValues values)
    {
        long    insertId   = sqlDatabase.insert(table,null,values);
        return  insertId;
    }




    public int UpdateTable( String table,ContentValues values,String where )
    {
        // The where string goes into the SQL as written with no bound arguments, so any literal in
        // it must already be quoted. A null where updates every row, and the return value is the
        // number of rows changed.
        int    updateId   = sqlDatabase.update(table,values,where,null);
        return  updateId;
    }

    public int UpdateTableValue( String table,ContentValues values,String where )
    {
        int    updateId   = sqlDatabase.update(table,values,where,null);
        return  updateId;
    }

    public void DeleteUserService(String service)
    {
        // a null id matches no row
        if (service == null) {
            return;
        }
        String whereClause = SqlDbHelper.COLUMN_SERIVCE_ID + "=?";
        // The id is passed as a bound argument, so its text needs no quoting.
        sqlDatabase.delete(SqlDbHelper.DATABASE_TABLE_SERVICE, whereClause, new String[]{service});
    }

    public void DeleteALlService(String service)
    {
        // A null where clause removes every row of the service table.
        sqlDatabase.delete(SqlDbHelper.DATABASE_TABLE_SERVICE, null, null);
    }
    public void DeleteALlCross(String cross)
    {
        sqlDatabase.delete(SqlDbHelper.CHECK_CROSS, null, null);
    }

    public Cursor selectQuery(String query)
    {
        Cursor cursor = null;
        try {
            // Closing and reopening gives a fresh connection, and cursors already taken from the
            // old one, such as from selectRecords, can no longer be read.
            if(sqlDatabase.isOpen())
            {
                sqlDatabase.close();
            }

            sqlDatabase = dbHelper.getWritableDatabase(); // used for GET all database records/data...
            cursor = sqlDatabase.rawQuery(query, null);
        }catch (Exception e)
        {
            // On failure the error is only printed and null is returned, so callers must check for
            // null.
            System.out.println("DATABASE ERROR "+e);
        }
        return cursor;
    }




    public static String Exist(String table,String id) {
        String title = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The cross table is looked up by cross_id and any other table name by service_id; for
        // example, Exist("croos_table", "7") runs cross_id = "7" and returns "7" if such a row
        // exists.
        String column = SqlDbHelper.CHECK_CROSS.equals(table) ? SqlDbHelper.CROOSS_ID : SqlDbHelper.COLUMN_SERIVCE_ID;
        try {
            Cursor c = db.query(table, null, column + "=?", new String[]{String.valueOf(id)}, null, null, null);
            if (c == null) {
                title = "";

            } else {
                // When nothing matches, moveToFirst leaves the cursor before the first row,
                // getString throws, and the catch keeps title as "", so an empty result means not
                // found.
                c.moveToFirst();
                title = c.getString(c.getColumnIndex(column));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return title;
    }

    public static String ExistValue(String table,String id) {
        String title = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // Always filters on cross_id whatever table is passed, so the table must have that
            // column or the query throws and "" is returned.
            Cursor c = db.query(table, null, SqlDbHelper.CROOSS_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
            if (c == null) {
                title = "";

            } else {
                c.moveToFirst();
                title = c.getString(c.getColumnIndex(SqlDbHelper.CROOSS_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return title;
    }

    public static String ExistService(String table,String id) {
        String title = "";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // The id argument is compared with the title column, so it must hold a service title;
            // on a match that same title is returned, otherwise "".
            Cursor c = db.query(table, null, SqlDbHelper.COLUMN_SERIVCE_TITLE + "=?", new String[]{String.valueOf(id)}, null, null, null);
            if (c == null) {
                title = "";

            } else {
                c.moveToFirst();
                title = c.getString(c.getColumnIndex(SqlDbHelper.COLUMN_SERIVCE_TITLE));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return title;
    }


}
