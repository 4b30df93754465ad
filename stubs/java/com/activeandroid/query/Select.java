// Replacement for ActiveAndroid's Select (not the real library): starts a query over a Model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }
}
