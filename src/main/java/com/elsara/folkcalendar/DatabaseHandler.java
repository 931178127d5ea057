/*
 * Keeps user bookmarks in a local SQLite database with one table of id, title and link columns.
 * SQLiteOpenHelper calls onCreate the first time the database is requested and onUpgrade when
 * DATABASE_VERSION grows. Every other method opens the database, runs one statement or query, and
 * maps rows to or from FolkEvent.
 */
package com.elsara.folkcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "bookmarksManager";
    // Links table name
    private static final String TABLE_BOOKMARKS = "bookmarks";
    // Links Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_LINK = "link";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here is what getLink and getAllLinks rely on when they read columns 0,
        // 1 and 2 by position. INTEGER PRIMARY KEY makes id an alias of the row id, so inserts
        // that leave it out get a fresh id.
        String CREATE_LINKS_TABLE = "CREATE TABLE " + TABLE_BOOKMARKS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TITLE + " TEXT,"
                + KEY_LINK + " TEXT" + ")";
        db.execSQL(CREATE_LINKS_TABLE);
    }

    // Adding new link
    public void addLink(FolkEvent link) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, link.getTitle()); // Link Title
        values.put(KEY_LINK, link.getLink()); // Link

        // Inserting Row
        db.insert(TABLE_BOOKMARKS, null, values);
        db.close(); // Closing database connection
    }

    // Getting single link
    public FolkEvent getLink(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects the row with the given id, passing the id as a bound argument rather than
        // splicing it into the SQL.
        Cursor cursor = db.query(TABLE_BOOKMARKS, new String[] { KEY_ID,
                        KEY_TITLE, KEY_LINK }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        FolkEvent link = new FolkEvent(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2));
        cursor.close();
        // return link
        return link;
    }

    // Getting All Links
    public ArrayList<FolkEvent> getAllLinks() {
        ArrayList<FolkEvent> linkList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARKS;

        // SELECT * returns the columns in table order: id, title, link.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                FolkEvent link = new FolkEvent();
                link.setID(Integer.parseInt(cursor.getString(0)));
                link.setTitle(cursor.getString(1));
                link.setLink(cursor.getString(2));
                // Adding link to list
                linkList.add(link);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return link list
        return linkList;
    }

    // Getting links Count
    public int getLinksCount() {
        String countQuery = "SELECT  * FROM " + TABLE_BOOKMARKS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // Counts rows by running the full select and taking the cursor's row count.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Updating single link
    public int updateLink(FolkEvent link) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, link.getTitle());
        values.put(KEY_LINK, link.getLink());

        // updating row
        return db.update(TABLE_BOOKMARKS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(link.getID()) });
    }

    // Deleting single link
    public void deleteLink(FolkEvent link) {
        // Runs two deletes: first every row with the same title, then every row with the same
        // link, so a row matching either value is removed.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOOKMARKS, KEY_TITLE + " = ?",
                new String[] { String.valueOf(link.getTitle()) });
        db.delete(TABLE_BOOKMARKS, KEY_LINK + " = ?",
                new String[] { String.valueOf(link.getLink()) });
        db.close();
    }

    /**
     * Drops the bookmarks table and recreates it empty, so stored bookmarks are lost whenever
     * DATABASE_VERSION is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARKS);
        // Create tables again
        onCreate(db);
    }

}
