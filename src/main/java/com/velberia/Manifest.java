/*
 * Holds permission name strings as compile-time constants in a nested class, so code refers to
 * them as Manifest.permission.NAME instead of repeating the literals.
 */
package com.velberia;

public final class Manifest {

    /**
     * Each field is a static final String literal, so the compiler inlines it into the classes
     * that use it, and a changed value only takes effect once those classes are recompiled.
     */
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.velberia.permission.C2D_MESSAGE";

        public static final java.lang.String MESSAGE="com.velberia.push.permission.MESSAGE";

        public static final java.lang.String PROCESS_PUSH_MSG="com.velberia.permission.PROCESS_PUSH_MSG";

        public static final java.lang.String PUSH_PROVIDER="com.velberia.permission.PUSH_PROVIDER";

        public static final java.lang.String PUSH_WRITE_PROVIDER="com.velberia.permission.PUSH_WRITE_PROVIDER";

        public static final java.lang.String createglossary="com.velberia.createglossary";

        public static final java.lang.String MIPUSH_RECEIVE = "com.velberia.permission.MIPUSH_RECEIVE";

        public static final java.lang.String kingsoft="getui.permission.GetuiService.com.kingsoft";

        public static final String MESSAGE_DETAIL_ACTIVITY_JUMP="com.velberia.permission.MESSAGE_DETAIL_ACTIVITY_JUMP";

    }
}
