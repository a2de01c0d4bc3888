// The sqlite library's androidx.sqlite.db.SupportSQLiteStatement under the name the shrunk DAO code uses; wraps one and delegates to it.
package u0;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f_2 {
    public final SupportSQLiteStatement statement;

    public f_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void y0(int index) {
        statement.bindNull(index);
    }

    public void W(int index, long value) {
        statement.bindLong(index, value);
    }

    public void C(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void t(int index, String value) {
        statement.bindString(index, value);
    }

    public int y() {
        return statement.executeUpdateDelete();
    }
}
