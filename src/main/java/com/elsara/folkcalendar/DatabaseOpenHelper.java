/*
 * Opens the bundled folkcalendar.db through SQLiteAssetHelper, which copies a prepackaged database
 * from the app's assets when first opened.
 */
package com.elsara.folkcalendar;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "folkcalendar.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
