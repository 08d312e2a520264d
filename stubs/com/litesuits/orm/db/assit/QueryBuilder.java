package com.litesuits.orm.db.assit;

/**
 * Replacement for LiteOrm's query: rows of one entity class matching a where clause (values
 * bound as parameters), optionally a page of them.
 */
public class QueryBuilder<T> {

    final Class<T> queryClass;
    final WhereBuilder whereBuilder;
    String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.whereBuilder = new WhereBuilder(queryClass);
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    /** Skips offset rows and returns at most count. */
    public QueryBuilder<T> limit(int offset, int count) {
        limit = offset + "," + count;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return whereBuilder.where;
    }

    public String[] getWhereArgs() {
        return whereBuilder.argStrings();
    }

    public String getLimit() {
        return limit;
    }
}
