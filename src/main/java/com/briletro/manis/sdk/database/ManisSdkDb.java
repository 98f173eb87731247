/*
 * Opens the SDK's SQLite file as a process-wide singleton built on the application context. On the
 * first open of a new file, SQLiteOpenHelper calls onCreate, which runs LocalData.CREATE_TABLE.
 */
package com.briletro.manis.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database behind LocalData: one table, LocalData.TABLE_NAME. Manis.getInstance(context)
 * hands the context over through init.
 */
public class ManisSdkDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "manis_sdk.db";
    private static final int DATABASE_VERSION = 1;

    private static ManisSdkDb instance;

    private ManisSdkDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Repeated calls to init keep the first instance and ignore the context passed later.
            instance = new ManisSdkDb(context.getApplicationContext());
        }
    }

    /**
     * Returns null until init has run; Manis.getInstance calls init from its constructor.
     */
    public static ManisSdkDb getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LocalData.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
