/*
 * migrate processes each DAO class in turn. getColumns reads the old columns, invokeTableMethod
 * calls the DAO's static dropTable and createTable by reflection, and join assembles the column
 * lists for the INSERT … SELECT that copies rows back.
 */
package com.dordaro.xdz.game.greendao.util;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级时迁移表: keeps the rows of the given tables while their schema is recreated.
 * Each table is copied to a temporary table, dropped and created again from its DAO, then the
 * columns that both versions share are copied back.
 */
public class MigrtionHelper {

    private static MigrtionHelper instance;

    public static MigrtionHelper getInstance() {
        if (instance == null) {
            instance = new MigrtionHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name and Properties from the DAO class, so the new schema
            // comes from the DAO as compiled.
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + "_TEMP";
            // Empty when the table does not exist yet; then nothing is renamed or copied, and the
            // table is only created.
            List<String> oldColumns = getColumns(db, tableName);
            if (!oldColumns.isEmpty()) {
                // Removes a leftover temp table first, so the rename cannot fail on the name.
                db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
                db.execSQL("ALTER TABLE \"" + tableName + "\" RENAME TO \"" + tempTableName + "\"");
            }
            // After a rename, the name is free and this drop does nothing. createTable runs
            // without IF NOT EXISTS and fails if the table is still present.
            invokeTableMethod(daoClass, "dropTable", db, true);
            invokeTableMethod(daoClass, "createTable", db, false);
            if (!oldColumns.isEmpty()) {
                List<String> columns = new ArrayList<>();
                List<String> values = new ArrayList<>();
                boolean shared = false;
                // Example: old columns CARD_ID and POST_TIME; the new schema adds LOOK_AMOUNT int
                // and HEADPIC String. The insert then lists CARD_ID, POST_TIME, LOOK_AMOUNT with
                // values CARD_ID, POST_TIME, 0, and HEADPIC stays NULL. Old columns absent from
                // the new schema are not copied.
                for (Property property : daoConfig.properties) {
                    String column = property.columnName;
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
                // With no column in common, nothing is copied, and the old rows go away with the
                // temp table.
                if (shared) {
                    String columnList = join(columns);
                    db.execSQL("INSERT INTO \"" + tableName + "\" (" + columnList + ") SELECT " + join(values)
                            + " FROM \"" + tempTableName + "\"");
                }
                db.execSQL("DROP TABLE \"" + tempTableName + "\"");
            }
        }
    }

    /**
     * Column names of an existing table, empty when the table does not exist yet.
     */
    private List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still reports the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void invokeTableMethod(Class<? extends AbstractDao<?, ?>> daoClass, String methodName, Database db, boolean flag) {
        try {
            // The null receiver works because createTable and dropTable are static methods taking
            // (Database, boolean).
            daoClass.getMethod(methodName, Database.class, boolean.class).invoke(null, db, flag);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot " + methodName + " for " + daoClass.getSimpleName(), e);
        }
    }

    private String join(List<String> columns) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(columns.get(i));
        }
        return builder.toString();
    }
}
