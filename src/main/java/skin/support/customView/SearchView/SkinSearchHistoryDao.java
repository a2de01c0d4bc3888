/*
 * Builds the SQL for history lookups. It selects rows for the given key and the current justify
 * language whose text matches a bound LIKE parameter, drops rows that match the typed text itself,
 * and returns the highest _id first, capped at mHistorySize rows.
 */
package skin.support.customView.SearchView;

import android.content.Context;

import com.lapism.searchview.SearchHistoryTable;

public class SkinSearchHistoryDao extends SearchHistoryTable {

    public SkinSearchHistoryDao(Context context) {
        super(context);
    }

    @Override
    protected String getSearchQuery(Integer key, String text) {
        // single quotes are doubled so the text stays inside the SQL literal
        String escapedText = text == null ? null : text.replace("'", "''");
        // key is an Integer joined directly into the SQL. A null text becomes the word null inside
        // the quoted literal.
        String query = "SELECT * FROM search_history" +
                " WHERE _key = " +
                key +
                " AND _lang='" + getJustifyLang() + "'" +
                " AND _text LIKE ?" +
                " AND _text NOT LIKE '" +
                escapedText +
                "'";
        // The LIMIT comes from the static SearchHistoryTable.mHistorySize at the moment the query
        // is built.
        query += " ORDER BY _id DESC LIMIT " + SearchHistoryTable.mHistorySize;
        return query;
    }
}
