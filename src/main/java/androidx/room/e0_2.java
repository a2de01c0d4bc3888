// Room's RoomSQLiteQuery under the name the shrunk DAO code uses; wraps one taken from Room's pool and delegates to it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class e0_2 implements SupportSQLiteQuery {
    private final RoomSQLiteQuery query;

    private e0_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static e0_2 c(String sql, int argCount) {
        return new e0_2(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void y0(int index) {
        query.bindNull(index);
    }

    public void W(int index, long value) {
        query.bindLong(index, value);
    }

    public void t(int index, String value) {
        query.bindString(index, value);
    }

    public void g() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }
}
