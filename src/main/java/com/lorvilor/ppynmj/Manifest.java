/*
 * Holds custom permission name strings and one platform permission name as constants in a nested
 * class, so code can refer to them by field.
 */
package com.lorvilor.ppynmj;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lorvilor.ppynmj.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.lorvilor.ppynmj.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lorvilor.ppynmj.permission.MIPUSH_RECEIVE";
        public static final String WRITE_APN_SETTINGS = "android.permission.WRITE_APN_SETTINGS";
    }
}
