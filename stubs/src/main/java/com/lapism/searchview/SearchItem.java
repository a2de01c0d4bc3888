// Stand-in for lapism SearchView's SearchItem (com.lapism.searchview, not served): one suggestion, an icon and a text.
package com.lapism.searchview;

public class SearchItem {
    private final int icon;
    private final CharSequence text;

    public SearchItem(CharSequence text) {
        this(android.R.drawable.ic_menu_recent_history, text);
    }

    public SearchItem(int icon, CharSequence text) {
        this.icon = icon;
        this.text = text;
    }

    /** getIcon */
    public int a() {
        return icon;
    }

    /** getText */
    public CharSequence b() {
        return text;
    }
}
