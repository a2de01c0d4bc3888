// Room's androidx.room.util.StringUtil under the name the DAO code uses; delegates to it.
package dbutil;

import androidx.room.util.StringUtil;

public final class QueryStrings {
    private QueryStrings() {
    }

    public static StringBuilder newStringBuilder() {
        return StringUtil.newStringBuilder();
    }

    public static void appendPlaceholders(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
