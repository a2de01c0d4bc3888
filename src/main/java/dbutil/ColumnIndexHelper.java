// Room's androidx.room.util.CursorUtil under the name the DAO code uses; delegates to it.
package dbutil;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class ColumnIndexHelper {
    private ColumnIndexHelper() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
