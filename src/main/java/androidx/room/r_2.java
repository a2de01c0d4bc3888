// Room's EntityDeletionOrUpdateAdapter under the name the shrunk DAO code uses; delegates to it.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class r_2<T> extends EntityDeletionOrUpdateAdapter<T> {
    public r_2(RoomDatabase database) {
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

    public final int h(T entity) {
        return handle(entity);
    }

    public final int j(T[] entities) {
        return handleMultiple(entities);
    }
}
