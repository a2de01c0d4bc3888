// Room's androidx.room.util.StringUtil under the name the shrunk DAO code uses; delegates to it.
package t0;

import androidx.room.util.StringUtil;

public final class f_2 {
    private f_2() {
    }

    public static StringBuilder b() {
        return StringUtil.newStringBuilder();
    }

    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
