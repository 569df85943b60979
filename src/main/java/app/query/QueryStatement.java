/*
 * Stores SQL text and typed bind arguments in parallel arrays indexed by argument position, then
 * replays them onto a wrapped statement. Callers get an instance through obtain, fill slots with
 * the bind methods, let bindTo copy them, and may return the instance with recycle. The shared
 * pool is guarded by synchronizing on it in both obtain and recycle.
 */
package app.query;

import app.sql.SqlBinder;
import app.sql.SqlQuery;
import app.sqlite.SqlStatementHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the SQL text and the bind arguments of a query and can bind those
 * values to a {@link SqlBinder}. Statements are pooled by capacity: obtaining
 * one reuses the smallest pooled statement that can hold the requested number
 * of arguments.
 */
public class QueryStatement implements SqlQuery, SqlBinder {

    /**
     * Keyed by capacity, so at most one statement per capacity is pooled; recycling another with
     * the same capacity replaces the earlier entry.
     */
    public static final TreeMap<Integer, QueryStatement> POOL = new TreeMap<>();

    /**
     * Takes the smallest pooled statement whose capacity is at least binds. For example, with
     * capacities 4 and 8 pooled, a request for 5 gets the 8; with no match, a new statement is
     * built outside the lock. Only sql and argCount are reset.
     */
    public static QueryStatement obtain(String sql, int binds) {
        synchronized (POOL) {
            Map.Entry<Integer, QueryStatement> match = POOL.ceilingEntry(binds);
            if (match != null) {
                POOL.remove(match.getKey());

                QueryStatement statement = match.getValue();
                statement.sql = sql;
                statement.argCount = binds;
                return statement;
            }
        }

        QueryStatement statement = new QueryStatement(binds);
        statement.sql = sql;
        statement.argCount = binds;
        return statement;
    }

    /**
     * Tags stored in bindTypes; a slot still at 0 matches none of them, so bindTo binds nothing
     * for it.
     */
    public static final int TYPE_NULL = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_DOUBLE = 3;
    public static final int TYPE_STRING = 4;
    public static final int TYPE_BLOB = 5;

    public volatile String sql;
    public int argCount;

    public final int capacity;

    public final int[] bindTypes;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] blobValues;

    public QueryStatement(int maxArgs) {
        capacity = maxArgs;
        // One extra slot because bind indexes start at 1, as bindTo's loop shows; index 0 stays
        // unused.
        int size = maxArgs + 1;
        bindTypes = new int[size];
        longValues = new long[size];
        doubleValues = new double[size];
        stringValues = new String[size];
        blobValues = new byte[size][];
    }

    public void recycle() {
        synchronized (POOL) {
            POOL.put(capacity, this);

            // Once more than 15 statements are pooled, drop the largest ones until 10 remain
            if (POOL.size() > 15) {
                // For example, after a put brings the pool to 16 entries, trimSize is 6, so the
                // six largest capacities are dropped and 10 remain.
                int trimSize = POOL.size() - 10;
                Iterator<Integer> iterator = POOL.descendingKeySet().iterator();
                while (trimSize-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    public void bindNull(int index) {
        bindTypes[index] = TYPE_NULL;
    }

    public void bindLong(int index, long value) {
        bindTypes[index] = TYPE_LONG;
        longValues[index] = value;
    }

    public void bindString(int index, String value) {
        bindTypes[index] = TYPE_STRING;
        stringValues[index] = value;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlBinder binder) {
        // Binds slots 1 through argCount onto the holder's underlying statement according to each
        // slot's recorded type. The binder must be a SqlStatementHolder for the cast to succeed.
        for (int i = 1; i <= argCount; i++) {
            switch (bindTypes[i]) {
                case TYPE_LONG:
                    ((SqlStatementHolder) binder).statement.bindLong(i, longValues[i]);
                    break;
                case TYPE_STRING:
                    ((SqlStatementHolder) binder).statement.bindString(i, stringValues[i]);
                    break;
                case TYPE_DOUBLE:
                    ((SqlStatementHolder) binder).statement.bindDouble(i, doubleValues[i]);
                    break;
                case TYPE_BLOB:
                    ((SqlStatementHolder) binder).statement.bindBlob(i, blobValues[i]);
                    break;
                case TYPE_NULL:
                    ((SqlStatementHolder) binder).statement.bindNull(i);
                    break;
            }
        }
    }

    /**
     * Nothing is released here; returning a statement to the pool happens only through recycle.
     */
    @Override
    public void close() {
        // no op
    }

}
