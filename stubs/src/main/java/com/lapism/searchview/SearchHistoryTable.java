// Stand-in for lapism SearchView's SearchHistoryTable (com.lapism.searchview, not served): past queries per key and language in SQLite.
package com.lapism.searchview;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchHistoryTable {
    /** How many past queries a lookup returns. */
    public static int mHistorySize = 5;
    private final Helper helper;

    public SearchHistoryTable(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "SearchHistoryDatabase.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, _text TEXT, _key INTEGER, _lang TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The language the history is kept under. */
    protected String getJustifyLang() {
        return Locale.getDefault().getLanguage();
    }

    /** SQL for the queries under key that match text; its one parameter is the LIKE pattern. */
    protected String getSearchQuery(Integer key, String text) {
        return "SELECT * FROM search_history WHERE _key = " + key + " AND _text LIKE ? ORDER BY _id DESC LIMIT " + mHistorySize;
    }

    public void addItem(SearchItem item, Integer key) {
        String text = item.b().toString();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("search_history", "_text = ? AND _key = ? AND _lang = ?",
                new String[]{text, String.valueOf(key), getJustifyLang()});
        ContentValues values = new ContentValues();
        values.put("_text", text);
        values.put("_key", key);
        values.put("_lang", getJustifyLang());
        db.insert("search_history", null, values);
    }

    public List<SearchItem> getAllItems(Integer key) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM search_history WHERE _key = ? AND _lang = ? ORDER BY _id DESC LIMIT " + mHistorySize,
                new String[]{String.valueOf(key), getJustifyLang()});
        return read(cursor);
    }

    public List<SearchItem> getSearchItems(Integer key, String text) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(getSearchQuery(key, text), new String[]{"%" + text + "%"});
        return read(cursor);
    }

    public void clearDatabase(Integer key) {
        helper.getWritableDatabase().delete("search_history", "_key = ? AND _lang = ?",
                new String[]{String.valueOf(key), getJustifyLang()});
    }

    private static List<SearchItem> read(Cursor cursor) {
        List<SearchItem> items = new ArrayList<>();
        try {
            int column = cursor.getColumnIndexOrThrow("_text");
            while (cursor.moveToNext()) {
                items.add(new SearchItem(cursor.getString(column)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
