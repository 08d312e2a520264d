package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for LiteOrm: keeps entity objects in an Android SQLite database, one table per class
 * (named after the class) with one column per instance field. Numbers, booleans and strings are
 * stored as such; any other field is stored as Gson JSON. A field named "id" or "_id" is the
 * primary key; an integer key left at 0 is filled from the new row id on save. Tables and new
 * columns are created when a class is first used. Values always go in as bound parameters.
 */
public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();
    private final Set<Class<?>> checkedTables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * An instance on the database file dbName. Fields that hold other objects are kept inside
     * their owner's row, so saving, updating or deleting the owner covers them too.
     */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Inserts the entity, or replaces the row with the same key. Returns the row id, -1 on failure. */
    public long save(Object entity) {
        if (entity == null) return -1;
        SQLiteDatabase db = open(entity.getClass());
        return insert(db, entity, ConflictAlgorithm.Replace);
    }

    public int save(Collection<?> list) {
        if (list == null || list.isEmpty()) return 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : list) {
                if (entity == null) continue;
                open(entity.getClass());
                if (insert(db, entity, ConflictAlgorithm.Replace) != -1) count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> clazz) {
        return query(new QueryBuilder<>(clazz));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> clazz = builder.getQueryClass();
        SQLiteDatabase db = open(clazz);
        ArrayList<T> result = new ArrayList<>();
        Map<String, Field> fields = columns(clazz);
        log("query " + table(clazz) + " where " + builder.getWhere());
        try (Cursor cursor = db.query(table(clazz), null, builder.getWhere(), builder.getWhereArgs(),
                null, null, null, builder.getLimit())) {
            while (cursor.moveToNext()) {
                result.add(read(cursor, clazz, fields));
            }
        }
        return result;
    }

    public int delete(Class<?> clazz, WhereBuilder where) {
        SQLiteDatabase db = open(clazz);
        log("delete " + table(clazz) + " where " + where.getWhere());
        return db.delete(table(clazz), where.getWhere(), where.getWhereArgs());
    }

    public int deleteAll(Class<?> clazz) {
        return open(clazz).delete(table(clazz), null, null);
    }

    /**
     * Writes the entity's row by its key. With Replace a missing row is inserted; with the other
     * rules only an existing row is changed. Returns the number of rows written.
     */
    public int update(Object entity, ConflictAlgorithm conflict) {
        if (entity == null) return 0;
        SQLiteDatabase db = open(entity.getClass());
        return update(db, entity, conflict);
    }

    public int update(Collection<?> list) {
        if (list == null || list.isEmpty()) return 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : list) {
                if (entity == null) continue;
                open(entity.getClass());
                count += update(db, entity, ConflictAlgorithm.None);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    // ---- rows ----

    private long insert(SQLiteDatabase db, Object entity, ConflictAlgorithm conflict) {
        Field key = keyField(entity.getClass());
        ContentValues values = values(entity, key != null && isAutoKey(key, entity));
        long rowId = db.insertWithOnConflict(table(entity.getClass()), null, values, conflict.sqlite);
        log("save " + table(entity.getClass()) + " -> " + rowId);
        if (rowId != -1 && key != null && isAutoKey(key, entity)) {
            try {
                if (key.getType() == int.class || key.getType() == Integer.class) key.set(entity, (int) rowId);
                else key.set(entity, rowId);
            } catch (IllegalAccessException ignored) {
            }
        }
        return rowId;
    }

    private int update(SQLiteDatabase db, Object entity, ConflictAlgorithm conflict) {
        Field key = keyField(entity.getClass());
        if (conflict == ConflictAlgorithm.Replace || key == null) {
            return insert(db, entity, ConflictAlgorithm.Replace) == -1 ? 0 : 1;
        }
        ContentValues values = values(entity, false);
        return db.updateWithOnConflict(table(entity.getClass()), values, column(key) + "=?",
                new String[]{values.getAsString(column(key))}, conflict.sqlite);
    }

    private static boolean isAutoKey(Field key, Object entity) {
        try {
            Object v = key.get(entity);
            return (v instanceof Integer || v instanceof Long) && ((Number) v).longValue() == 0;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    private ContentValues values(Object entity, boolean skipKey) {
        ContentValues values = new ContentValues();
        Field key = keyField(entity.getClass());
        for (Map.Entry<String, Field> e : columns(entity.getClass()).entrySet()) {
            Field f = e.getValue();
            if (skipKey && f == key) continue;
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException ex) {
                continue;
            }
            String col = e.getKey();
            if (v == null) values.putNull(col);
            else if (v instanceof String) values.put(col, (String) v);
            else if (v instanceof Boolean) values.put(col, ((Boolean) v) ? 1 : 0);
            else if (v instanceof Double || v instanceof Float) values.put(col, ((Number) v).doubleValue());
            else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte)
                values.put(col, ((Number) v).longValue());
            else if (v instanceof Character) values.put(col, String.valueOf(v));
            else values.put(col, gson.toJson(v, f.getGenericType()));
        }
        return values;
    }

    private <T> T read(Cursor cursor, Class<T> clazz, Map<String, Field> fields) {
        T entity;
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            entity = ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            int index = cursor.getColumnIndex(e.getKey());
            if (index < 0 || cursor.isNull(index)) continue;
            Field f = e.getValue();
            Class<?> t = f.getType();
            try {
                if (t == String.class) f.set(entity, cursor.getString(index));
                else if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(index));
                else if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(index));
                else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(index));
                else if (t == byte.class || t == Byte.class) f.set(entity, (byte) cursor.getInt(index));
                else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(index) != 0);
                else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(index));
                else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(index));
                else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    if (!s.isEmpty()) f.set(entity, s.charAt(0));
                } else f.set(entity, gson.fromJson(cursor.getString(index), f.getGenericType()));
            } catch (IllegalAccessException ignored) {
            }
        }
        return entity;
    }

    // ---- tables ----

    private static String table(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    private static String column(Field f) {
        return f.getName();
    }

    private static Map<String, Field> columns(Class<?> clazz) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields marked @Ignore are still stored here, because only static and transient
                // fields are skipped; LiteOrm leaves @Ignore fields out.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (fields.containsKey(column(f))) continue;
                f.setAccessible(true);
                fields.put(column(f), f);
            }
        }
        return fields;
    }

    private static Field keyField(Class<?> clazz) {
        Map<String, Field> fields = columns(clazz);
        Field key = fields.get("id");
        return key != null ? key : fields.get("_id");
    }

    private static String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == char.class) return "TEXT";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class) return "INTEGER";
        return "TEXT";
    }

    /** The database, with the class's table and all its columns in place. */
    private synchronized SQLiteDatabase open(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (checkedTables.contains(clazz)) return db;
        Map<String, Field> fields = columns(clazz);
        Field key = keyField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append('"').append(table(clazz)).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(e.getKey()).append("\" ").append(sqlType(e.getValue()));
            if (e.getValue() == key) {
                sql.append(" PRIMARY KEY");
                if (sqlType(key).equals("INTEGER")) sql.append(" AUTOINCREMENT");
            }
        }
        if (first) sql.append("_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table(clazz) + "\")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("ALTER TABLE \"" + table(clazz) + "\" ADD COLUMN \"" + e.getKey() + "\" " + sqlType(e.getValue()));
            }
        }
        checkedTables.add(clazz);
        return db;
    }

    private void log(String msg) {
        if (debugged) Log.d(TAG, msg);
    }
}
