package com.litesuits.orm.db.assit;

/**
 * Replacement for LiteOrm's where clause: a SQL condition with '?' placeholders and the values
 * bound to them, for the table of one entity class.
 */
public class WhereBuilder {

    final Class<?> tableClass;
    String where;
    Object[] whereArgs;

    WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return argStrings();
    }

    String[] argStrings() {
        if (whereArgs == null) return null;
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object v = whereArgs[i];
            args[i] = v instanceof Boolean ? (((Boolean) v) ? "1" : "0") : String.valueOf(v);
        }
        return args;
    }
}
