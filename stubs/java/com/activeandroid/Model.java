// Replacement for ActiveAndroid's Model (not the real library): a row of the table named by the
// subclass's @Table, one column per @Column field, primary key "Id".
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Objects;

public abstract class Model {

    private transient Long id;

    public Long getId() {
        return id;
    }

    /** Inserts the row when it has no id yet, else updates it; returns the id. */
    public Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value instanceof Boolean) value = (Boolean) value ? 1 : 0;
                else if (value instanceof Date) value = ((Date) value).getTime();
                else if (value instanceof Enum) value = ((Enum<?>) value).name();
                else if (value instanceof Model) value = ((Model) value).id;

                if (value == null) values.putNull(name);
                else if (value instanceof Double || value instanceof Float) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        // A failed insert throws SQLException in this stub, while ActiveAndroid's save uses
        // SQLiteDatabase.insert, which returns -1, and keeps that -1 as the id.
        if (id == null) id = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        else ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{id.toString()});
        return id;
    }

    public void delete() {
        ActiveAndroid.getDatabase().delete(ActiveAndroid.tableName(getClass()), "Id = ?", new String[]{id.toString()});
        id = null;
    }

    /** Reads the row with this id, or returns null; references are loaded the same way. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Model> T load(Class<T> type, long id) {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT * FROM " + ActiveAndroid.tableName(type)
                + " WHERE Id = ?", new String[]{String.valueOf(id)});
        try {
            if (!cursor.moveToFirst()) return null;
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Each load builds a new instance in this stub, while ActiveAndroid hands back the
            // entity it already caches for that table and id.
            T model = constructor.newInstance();
            ((Model) model).id = id;
            for (Field field : ActiveAndroid.columns(type)) {
                int i = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> t = field.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) field.set(model, null);
                } else if (t == String.class) field.set(model, cursor.getString(i));
                else if (t == int.class || t == Integer.class) field.set(model, cursor.getInt(i));
                else if (t == long.class || t == Long.class) field.set(model, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) field.set(model, cursor.getInt(i) != 0);
                else if (t == double.class || t == Double.class) field.set(model, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) field.set(model, cursor.getFloat(i));
                else if (t == Date.class) field.set(model, new Date(cursor.getLong(i)));
                else if (t.isEnum()) field.set(model, Enum.valueOf((Class) t, cursor.getString(i)));
                else if (Model.class.isAssignableFrom(t)) field.set(model, load((Class) t, cursor.getLong(i)));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    /** Saved models are equal when they have the same table and id; unsaved ones only to themselves. */
    @Override
    public boolean equals(Object o) {
        if (id == null || !(o instanceof Model)) return this == o;
        Model other = (Model) o;
        return id.equals(other.id)
                && ActiveAndroid.tableName(getClass()).equals(ActiveAndroid.tableName(other.getClass()));
    }

    @Override
    public int hashCode() {
        return id == null ? super.hashCode() : Objects.hash(ActiveAndroid.tableName(getClass()), id);
    }
}
