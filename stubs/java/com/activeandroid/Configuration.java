// Replacement for ActiveAndroid's Configuration (not the real library): the context and the
// model classes whose tables ActiveAndroid.initialize creates.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Configuration {

    final Context context;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.modelClasses = modelClasses;
    }

    public static class Builder {

        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            Collections.addAll(modelClasses, classes);
            return this;
        }

        /**
         * Only classes added to the builder get tables in this stub; ActiveAndroid, given no model
         * classes, scans the app's classes for Model subclasses.
         */
        public Configuration create() {
            return new Configuration(context, modelClasses);
        }
    }
}
