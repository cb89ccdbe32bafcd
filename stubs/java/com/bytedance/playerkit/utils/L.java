package com.bytedance.playerkit.utils;

import android.util.Log;

/** Stand-in for the VOD player kit's logger: verbose lines tagged with the caller's class. */
public class L {
    public static void v(Object o, String method, Object... args) {
        StringBuilder sb = new StringBuilder(method);
        for (Object a : args) sb.append(' ').append(a);
        Log.v(o == null ? "L" : o.getClass().getSimpleName(), sb.toString());
    }
}
