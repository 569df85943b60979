package app.sql;

import java.io.Closeable;

/**
 * Takes bind values by their 1-based index.
 */
public interface SqlBinder extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    @Override
    void close();
}
