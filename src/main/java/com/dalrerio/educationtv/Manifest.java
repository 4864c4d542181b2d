/*
 * Exposes the app's JPUSH_MESSAGE permission name as a constant for Java code.
 */
package com.dalrerio.educationtv;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.dalrerio.educationtv.permission.JPUSH_MESSAGE";
    }
}
