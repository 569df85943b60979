/*
 * Adapts an Android SQLiteProgram to SqlBinder and passes each bind and close call straight
 * through, so SqlQuery.bindTo can fill a compiled statement.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import app.sql.SqlBinder;

/**
 * A SqlBinder that hands every value on to a real SQLite statement.
 */
public class SqlStatementHolder implements SqlBinder {
    public final SQLiteProgram statement;

    public SqlStatementHolder(SQLiteProgram statement) {
        this.statement = statement;
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void close() {
        // Closing the holder also closes the wrapped statement, so the holder owns it.
        statement.close();
    }
}
