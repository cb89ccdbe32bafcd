/*
 * Keeps one AppActiveEntity in a static field with a plain getter and setter. reset clears the
 * entity and raises dirty, which nothing in this class lowers again.
 */
package com.lanlaria.uwaa.utils;

import com.lanlaria.uwaa.http.entity.AppActiveEntity;

public final class AppActiveHolder {
    public static final AppActiveHolder INSTANCE = new AppActiveHolder();

    public static AppActiveEntity entity;
    public static boolean dirty;

    public static final AppActiveEntity getEntity() {
        return entity;
    }
    public static final void setEntity(AppActiveEntity e) {
       entity=e;
    }

    public static void reset() {
        entity = null;
        dirty = true;
    }
}
