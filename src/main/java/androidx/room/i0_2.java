// Room's SharedSQLiteStatement under the name the shrunk DAO code uses; delegates to it.
package androidx.room;

import u0.f_2;

public abstract class i0_2 extends SharedSQLiteStatement {
    public i0_2(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return d();
    }

    public abstract String d();

    public f_2 a() {
        return new f_2(acquire());
    }

    public void f(f_2 statement) {
        release(statement.statement);
    }

    public void release(f_2 statement) {
        release(statement.statement);
    }
}
