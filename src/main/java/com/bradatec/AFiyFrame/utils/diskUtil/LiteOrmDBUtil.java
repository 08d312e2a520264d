/*
 * Wraps one static LiteOrm database that createDb opens, and every other method uses it. Calling
 * anything before createDb dereferences a null liteOrm.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.List;

public class LiteOrmDBUtil {

    public static LiteOrm liteOrm;

    public static String DB_NAME;

    /**
     * Each value of phone gets its own file; for example "abc" gives "LSYJ_abc.db". A later call
     * replaces the shared instance.
     */
    public static void createDb(Context context, Object phone) {
        DB_NAME = "LSYJ_" + phone.toString() + ".db";
        // The cascade instance also saves, updates and deletes related entities with their owner.
        liteOrm = LiteOrm.newCascadeInstance(context, DB_NAME);
        liteOrm.setDebugged(true);

    }

    public static LiteOrm getLiteOrm() {
        return liteOrm;
    }

    /**
     * 插入
     *
     * @param entity
     */
    public static <T> long insert(T entity) {
        return liteOrm.save(entity);
    }

    /**
     * 插入
     *
     * @param list
     */
    public static <T> void insertAll(List<T> list) {
        liteOrm.save(list);
    }

    /**
     * 查询
     */
    public static <T> List<T> getQueryAll(Class<T> clazz) {
        return liteOrm.query(clazz);
    }

    public static <T> List<T> getQueryByWhere(Class<T> clazz, String key, Object[] value) {
        // key is joined into the SQL text, and value supplies the argument bound to the single
        // "?".
        return liteOrm.query(new QueryBuilder<T>(clazz).where(key + "=?", value));
    }

    public static <T> List<T> getQueryByWhereLength(Class<T> clazz, String key, Object[] value, int offset, int pageSize) {
        // Same filter as getQueryByWhere, with paging by offset and page size.
        return liteOrm.query(new QueryBuilder<T>(clazz).where(key + "=?", value).limit(offset, pageSize));
    }

    /**
     * 删除
     */
    public static <T> void deleteWhere(Class<T> clazz, String key, Object[] value) {
        liteOrm.delete(clazz, WhereBuilder.create(clazz).where(key + "=?", value));
    }

    public static <T> void deleteAll(Class<T> clazz) {
        liteOrm.deleteAll(clazz);
    }


    /**
     * 更新
     *
     * @param entity
     */
    public static <T> void update(T entity) {
        // Replace makes a conflicting row be overwritten rather than rejected.
        liteOrm.update(entity, ConflictAlgorithm.Replace);
    }

    /**
     * 更新全部
     *
     * @param list
     */
    public static <T> void updateALL(List<T> list) {
        liteOrm.update(list);
    }


}
