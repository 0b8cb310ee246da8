/*
 * Holds a process-wide setting for whether ad requests use HTTPS, kept both as a boolean and as a
 * protocol code string. setSupportHttps updates the two together, and until it is called the code
 * is the HTTP one and the boolean is false.
 */
package com.velberia;

/**
 *         //设置广告是否支持https
 *         AdSetting.setSupportHttps(true);
 *         //获取广告是否支持https
 *         AdSetting.getSupportHttps();
 *         AdSetting.getNetType()//true https false http
 */
public class AdSetting {
    public static final String AD_SETTING_CLA = "xjfW38p68ta0QNmtrhgyuajRpdvbOzAyfJIe9zhY7wY=";
    public static final String AD_SETTING_METHOD = "hTC2I6yzd7qbgRUyYEdLow==";

    /**
     * Each constant carries a numeric code that getValue returns as a decimal string, e.g.
     * HTTPS_PROTOCOL_TYPE gives "2".
     */
    public enum RequestProtocolType {
        UNKNOWN_PROTOCOL_TYPE(0),
        HTTP_PROTOCOL_TYPE(1),
        HTTPS_PROTOCOL_TYPE(2);
        private int value;

        RequestProtocolType(int i) {
            value = i;
        }

        public String getValue() {
            return value + "";
        }
    }

    /**
     * Starts at the HTTP code "1", matching netType's default of false.
     */
    private static String requestType = "" + RequestProtocolType.HTTP_PROTOCOL_TYPE.getValue();
    private static boolean netType = false;

    public static void setSupportHttps(boolean type) {
        netType = type;
        if (netType) {
            requestType = "" + RequestProtocolType.HTTPS_PROTOCOL_TYPE.getValue();
        } else {
            requestType = "" + RequestProtocolType.HTTP_PROTOCOL_TYPE.getValue();
        }
    }

    public static String getSupportHttps() {
        return requestType;
    }

    public static boolean getNetType() {
        return netType;
    }

}
