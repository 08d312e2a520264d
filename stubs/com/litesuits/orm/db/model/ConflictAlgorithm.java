package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Replacement for LiteOrm's conflict rule: what SQLite does when a written row clashes with an
 * existing key.
 */
public enum ConflictAlgorithm {
    None(SQLiteDatabase.CONFLICT_NONE),
    Abort(SQLiteDatabase.CONFLICT_ABORT),
    Ignore(SQLiteDatabase.CONFLICT_IGNORE),
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    public final int sqlite;

    ConflictAlgorithm(int sqlite) {
        this.sqlite = sqlite;
    }
}
