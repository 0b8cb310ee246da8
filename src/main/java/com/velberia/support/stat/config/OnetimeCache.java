package com.velberia.support.stat.config;

/**
 * How the app was last started (component type, referrer, start class), read once by the
 * app-start event.
 */
public class OnetimeCache {

    /**
     * These start as empty strings; the setters accept null, so the getters may return null
     * afterwards.
     */
    private static String sComponentType = "";
    private static String sReferrer = "";
    private static String sStartClass = "";

    public static String getComponentType() {
        return sComponentType;
    }

    public static void setComponentType(String componentType) {
        sComponentType = componentType;
    }

    public static String getReferrer() {
        return sReferrer;
    }

    public static void setReferrer(String referrer) {
        sReferrer = referrer;
    }

    public static String getStartClass() {
        return sStartClass;
    }

    public static void setStartClass(String startClass) {
        sStartClass = startClass;
    }
}
