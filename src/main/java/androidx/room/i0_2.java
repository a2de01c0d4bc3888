// Room's SharedSQLiteStatement under the name the shrunk DAO code uses; delegates to it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class i0_2 extends SharedSQLiteStatement {
    public i0_2(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return d();
    }

    public abstract String d();

    public SupportSQLiteStatement a() {
        return acquire();
    }

    public void f(SupportSQLiteStatement statement) {
        release(statement);
    }
}
