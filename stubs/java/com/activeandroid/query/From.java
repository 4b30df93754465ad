// Replacement for ActiveAndroid's From (not the real library): the table, where clauses (AND-ed,
// values as ? args), order and limit of a Select.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class From<T extends Model> {

    private final Class<T> type;
    private final List<String> clauses = new ArrayList<>();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<T> type) {
        this.type = type;
    }

    public From<T> where(String clause, Object... args) {
        clauses.add("(" + clause + ")");
        for (Object arg : args) {
            if (arg instanceof Boolean) this.args.add((Boolean) arg ? "1" : "0");
            else if (arg instanceof Model) this.args.add(String.valueOf(((Model) arg).getId()));
            else if (arg instanceof Date) this.args.add(String.valueOf(((Date) arg).getTime()));
            else if (arg instanceof Enum) this.args.add(((Enum<?>) arg).name());
            else this.args.add(String.valueOf(arg));
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** The matching rows, each read with Model.load. */
    public List<T> execute() {
        List<T> models = new ArrayList<>();
        // Only the Id column is selected here, and each row is read by its own Model.load call.
        // ActiveAndroid's Select instead selects every column and fills the models from that one
        // cursor.
        Cursor cursor = query("Id");
        while (cursor.moveToNext()) models.add(Model.load(type, cursor.getLong(0)));
        cursor.close();
        return models;
    }

    public T executeSingle() {
        List<T> models = limit(1).execute();
        return models.isEmpty() ? null : models.get(0);
    }

    public int count() {
        Cursor cursor = query("COUNT(*)");
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    private Cursor query(String columns) {
        String where = whereClause();
        String sql = "SELECT " + columns + " FROM " + table() + (where == null ? "" : " WHERE " + where)
                + (orderBy == null ? "" : " ORDER BY " + orderBy) + (limit == null ? "" : " LIMIT " + limit);
        return ActiveAndroid.getDatabase().rawQuery(sql, whereArgs());
    }

    String table() {
        return type.getAnnotation(Table.class).name();
    }

    String whereClause() {
        return clauses.isEmpty() ? null : String.join(" AND ", clauses);
    }

    String[] whereArgs() {
        return args.toArray(new String[0]);
    }
}
