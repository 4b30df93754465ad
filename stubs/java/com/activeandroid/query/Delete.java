// Replacement for ActiveAndroid's Delete (not the real library): deletes the rows of a Model's
// table that match the where clauses.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

public class Delete {

    private From<?> from;

    public Delete from(Class<? extends Model> type) {
        from = new From<>(type);
        return this;
    }

    public Delete where(String clause, Object... args) {
        from.where(clause, args);
        return this;
    }

    public void execute() {
        ActiveAndroid.getDatabase().delete(from.table(), from.whereClause(), from.whereArgs());
    }
}
