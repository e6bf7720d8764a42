/*
 * Works from a DaoConfig per DAO class, which gives the table name and the new column properties;
 * the old columns are read from the temporary copy. The passes must run in the order shown, since
 * recreating a table empties it.
 */
package com.dorsavia.szsy.community.greendao.util;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:数据库升级时的数据迁移工具 先把旧表数据存进临时表 再按新的结构重建表 最后把两边都有的列的数据拷回来
 */
public class MigrtionHelper {
    private static final String TEMP_SUFFIX = "_TEMP";
    private static MigrtionHelper instance;

    public static MigrtionHelper getInstance() {
        if (instance == null)
            instance = new MigrtionHelper();
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses)
            configs.add(new DaoConfig(db, daoClass));
        //旧数据存入临时表
        for (DaoConfig config : configs) {
            // A temporary table left over under the same name is dropped first, since CREATE would
            // fail on it.
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + TEMP_SUFFIX + "\"");
            // A table that does not exist yet gets no copy, and the copy pass later skips it.
            if (tableExists(db, config.tablename))
                db.execSQL("CREATE TEMP TABLE \"" + config.tablename + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + config.tablename + "\"");
        }
        //按新结构重建表
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // greenDAO's generated static dropTable and createTable are called by reflection. True
            // means drop only if it exists; false means create without IF NOT EXISTS.
            invokeTableMethod(daoClass, "dropTable", db, true);
            invokeTableMethod(daoClass, "createTable", db, false);
        }
        //拷回两边都有的列
        for (DaoConfig config : configs) {
            String temp = config.tablename + TEMP_SUFFIX;
            if (!tableExists(db, temp))
                continue;
            List<String> oldColumns = getColumns(db, temp);
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Stays false when no new column existed before. Then no rows are copied and the table
            // stays empty.
            boolean shared = false;
            for (Property property : config.properties) {
                String column = property.columnName;
                // Example: old columns ID and NAME, with new properties ID, NAME, AGE (int) and
                // NOTE (String), give INSERT INTO "T" ("ID","NAME","AGE") SELECT "ID","NAME",0
                // FROM "T_TEMP". NOTE is left NULL, and old columns no longer in the DAO are not
                // carried over.
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                    values.add("\"" + column + "\"");
                    shared = true;
                } else if (property.type.isPrimitive()) {
                    // new primitive columns are NOT NULL, fill them with the Java default value
                    columns.add("\"" + column + "\"");
                    values.add("0");
                }
            }
            if (shared) {
                String joined = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + joined + ") SELECT " + TextUtils.join(",", values) + " FROM \"" + temp + "\"");
            }
            // The temporary copy is dropped whether or not rows were copied.
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            // Temporary tables are listed in sqlite_temp_master, not sqlite_master, so both are
            // checked. The first cursor is closed before the second replaces it.
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE name=?", new String[]{table});
            if (cursor.moveToFirst() && cursor.getInt(0) > 0)
                return true;
            cursor.close();
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_temp_master WHERE name=?", new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still gives the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            for (String name : cursor.getColumnNames())
                columns.add(name);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columns;
    }

    private void invokeTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String name, Database db, boolean flag) {
        try {
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            // Any reflection failure becomes an unchecked exception, which stops migrate part way.
            throw new RuntimeException("Could not run " + name + " of " + daoClass.getName(), e);
        }
    }
}
