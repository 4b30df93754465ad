// Replacement for ActiveAndroid's @Column (not the real library): a Model field stored in the
// named column; onDelete is the ON DELETE action of a reference to another Model.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    enum ForeignKeyAction {
        SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION
    }

    String name();

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
