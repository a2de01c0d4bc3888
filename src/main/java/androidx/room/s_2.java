// Room's EntityInsertionAdapter under the name the shrunk DAO code uses; delegates to it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class s_2<T> extends EntityInsertionAdapter<T> {
    public s_2(RoomDatabase database) {
        super(database);
    }

    @Override
    protected final String createQuery() {
        return d();
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, T entity) {
        g(statement, entity);
    }

    public abstract String d();

    public abstract void g(SupportSQLiteStatement statement, T entity);

    public final void h(Iterable<? extends T> entities) {
        insert(entities);
    }

    public final void i(T entity) {
        insert(entity);
    }

    public final void j(T[] entities) {
        insert(entities);
    }

    public final long k(T entity) {
        return insertAndReturnId(entity);
    }
}
