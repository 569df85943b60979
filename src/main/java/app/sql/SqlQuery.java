package app.sql;

/**
 * A query's SQL text together with the values it binds.
 */
public interface SqlQuery {
    String getSql();

    void bindTo(SqlBinder binder);
}
