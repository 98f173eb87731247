/*
 * Caches arbitrary objects as Gson JSON text in one SQLite table, keyed by an entry name and
 * stamped with a millisecond write time. Both save overloads serialize and then go through
 * insertOrUpdateLocalData, which overwrites the rows for that name or inserts a new one. The read
 * methods query the same table through ManisSdkDb's shared instance and deserialize into a
 * requested Class or generic Type. getLocalDataTimestamp exposes the stored write time. Read and
 * write failures are printed and become null, 0 or false instead of being thrown.
 */
package com.briletro.manis.sdk.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

public class LocalData {
    public static final boolean encrypted = false;

    // Cache entry names
    public static class Type {
        public static final String TIMESTAMPED_DATA = "TIMESTAMPED_DATA";

        public static final String LOGIN_DATA = "LOGIN_DATA";

        public static final String STORE_NEARBY = "STORE_NEARBY";
        public static final String STORE_INTERESTS = "STORE_INTERESTS";
        public static final String STORE_INTEREST = "STORE_INTEREST";
        public static final String STORE_DETAIL = "STORE_DETAIL";

        public static final String LUCKYDRAW_TERMS = "LUCKYDRAW_TERMS";
        public static final String ACCOUNT_INVITE_TERMS = "ACCOUNT_INVITE_TERMS";
        public static final String BEACON_INTERVAL = "BEACON_INTERVAL";
        public static final String REVIEW_POST_TODAY = "REVIEW_POST_TODAY";

        public static final String SNAP_STORE_RECENT = "SNAP_STORE_RECENT";
        public static final String SNAP_STORE_PINNED = "SNAP_STORE_PINNED";
        public static final String SNAP_STORE_NEARBY = "SNAP_STORE_NEARBY";
        public static final String SNAP_HISTORY = "SNAP_HISTORY";
        public static final String SNAP_TERMS = "SNAP_TERMS";
        /**
         * STORE_CATEGORY has its own key, separate from SNAP_HISTORY, so each keeps its own cache
         * row.
         */
        public static final String STORE_CATEGORY = "STORE_CATEGORY";

        public static final String VOUCHER_REDEEM_VALIDATE = "VOUCHER_REDEEM_VALIDATE";
    }

    /**
     * The table has no unique constraint on name, so keeping one row per name depends on the
     * update-then-insert logic in insertOrUpdateLocalData.
     */
    public static final String TABLE_NAME = "LOCAL_DATA_CACHE";

    public static final String TBL_COL_NAME = "name";
    public static final String TBL_COL_DATA = "data";
    public static final String TBL_COL_TIMESTAMP = "timestamp";

    /**
     * These positions follow the column order in CREATE_TABLE; the query methods look columns up
     * by name with getColumnIndex instead.
     */
    public static final int TBL_COL_IDX_NAME = 0;
    public static final int TBL_COL_IDX_DATA = 1;
    public static final int TBL_COL_IDX_TIMESTAMP = 2;

    /**
     * data is declared BLOB but receives the JSON String from Gson; SQLite's dynamic typing keeps
     * it as text, which getString reads back.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
            + "(" + TBL_COL_NAME + " TEXT, " +
                TBL_COL_DATA + " BLOB, " +
                TBL_COL_TIMESTAMP + " INTEGER);";

    /**
     * Returns null when no row has this name, when the stored text does not parse into cls, or on
     * any database error, because every exception is caught.
     */
    public static <T> T getLocalData(String name, Class<T> cls) {
        T data = null;
        try {
            // Limit "1" means at most one matching row is read.
            Cursor cursor = ManisSdkDb.getInstance().getReadableDatabase().query(
              true, TABLE_NAME, new String[]{TBL_COL_DATA},
              TBL_COL_NAME + " = ? ",
              new String[]{name},
              null, null, TBL_COL_NAME + " DESC", "1");

            if (cursor != null && cursor.moveToFirst()) {
                String strData = cursor.getString(cursor.getColumnIndex(TBL_COL_DATA));
                T result = new Gson().fromJson(strData, cls);
                data = result;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Takes a reflect Type so that generic targets such as a parameterised list keep their element
     * type, which a plain Class would lose to erasure; the result is cast to T unchecked.
     */
    public static <T> T getLocalData(String name, java.lang.reflect.Type type) {
        T data = null;
        try {
            Cursor cursor = ManisSdkDb.getInstance().getReadableDatabase().query(
                    true, TABLE_NAME, new String[]{TBL_COL_DATA},
                    TBL_COL_NAME + "=?",
                    new String[]{name},
                    null, null, TBL_COL_NAME + " DESC", "1");

            if (cursor != null && cursor.moveToFirst()) {
                String strData = cursor.getString(cursor.getColumnIndex(TBL_COL_DATA));
                T result = new Gson().fromJson(strData, type);
                data = result;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 0 means either no entry or a failed read; otherwise it is the System.currentTimeMillis value
     * from the last save, so now minus this value gives the entry's age in milliseconds.
     */
    public static long getLocalDataTimestamp(String name) throws RuntimeException {
        long timestamp = 0;
        try {
            Cursor cursor = ManisSdkDb.getInstance().getReadableDatabase().query(
                    true, TABLE_NAME, new String[]{TBL_COL_TIMESTAMP},
                    TBL_COL_NAME + "=?",
                    new String[]{name},
                    null, null, TBL_COL_NAME + " DESC", "1");

            if (cursor != null && cursor.moveToFirst()) {
                timestamp = cursor.getLong(cursor.getColumnIndex(TBL_COL_TIMESTAMP));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Serializes using the runtime class of data; a null data throws from getClass before the try
     * block, so that exception reaches the caller.
     */
    public static <M> boolean saveLocalData(String name, M data) {
        return insertOrUpdateLocalData(name, new Gson().toJson(data, data.getClass()));
    }

    /**
     * Use this overload when data is generic, so Gson writes it with the given Type rather than
     * the erased runtime class.
     */
    public static <M> boolean saveLocalData(String name, M data, java.lang.reflect.Type type) {
        return insertOrUpdateLocalData(name, new Gson().toJson(data, type));
    }

    /**
     * Update comes first and returns true if any row with this name changed; only when none
     * changed is a row inserted. insert returns -1 on failure, which the comparison turns into
     * false. Every write refreshes the timestamp.
     */
    private static boolean insertOrUpdateLocalData(String name, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(TBL_COL_NAME, name);
            cv.put(TBL_COL_DATA, value);
            cv.put(TBL_COL_TIMESTAMP, System.currentTimeMillis());

            SQLiteDatabase db = ManisSdkDb.getInstance().getWritableDatabase();
            if (db.update(TABLE_NAME, cv, TBL_COL_NAME + " = ? ", new String[]{name}) > 0) return true;

            return db.insert(TABLE_NAME, null, cv) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes every cached entry, including any LOGIN_DATA row; unlike the read and save methods,
     * this does not catch exceptions.
     */
    public static void clearAllCache() {
        ManisSdkDb.getInstance().getWritableDatabase().execSQL("delete from " + TABLE_NAME);
    }

    public static void clearCache(String name) {
        // The name is bound as a parameter, so only rows with exactly that name are deleted.
        ManisSdkDb.getInstance().getWritableDatabase().execSQL("delete from " + TABLE_NAME + " where " + TBL_COL_NAME + " = ?", new Object[]{name});
    }
}
