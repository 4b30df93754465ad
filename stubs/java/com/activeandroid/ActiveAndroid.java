// Replacement for the ActiveAndroid ORM (not the real library): a small ORM over
// android.database.sqlite written from this app's callers. Holds the open database.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActiveAndroid {

    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Opens "Application.db" with foreign keys on and creates the tables of the registered models.
     * Closes the database of an earlier call first.
     */
    public static synchronized void initialize(Configuration configuration) {
        // Unlike ActiveAndroid, which ignores a second initialize once it is initialized, this
        // stub closes the open database and opens it again.
        dispose();
        COLUMNS.clear();
        database = configuration.context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        database.setForeignKeyConstraintsEnabled(true);
        for (Class<? extends Model> type : configuration.modelClasses) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Column column = field.getAnnotation(Column.class);
                Class<?> fieldType = field.getType();
                sql.append(", ").append(column.name()).append(' ').append(sqlType(fieldType));
                if (Model.class.isAssignableFrom(fieldType)) {
                    sql.append(" REFERENCES ").append(tableName(fieldType)).append("(Id) ON DELETE ")
                            .append(column.onDelete().name().replace('_', ' '));
                }
            }
            database.execSQL(sql.append(')').toString());
        }
    }

    public static synchronized void dispose() {
        if (database != null) database.close();
        database = null;
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** The @Column fields of the class and its superclasses up to Model, made accessible. */
    static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    /**
     * Here char and byte[] fields get INTEGER, while ActiveAndroid maps char to TEXT and byte[] to
     * BLOB.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum()) return "TEXT";
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        return "INTEGER";
    }
}
