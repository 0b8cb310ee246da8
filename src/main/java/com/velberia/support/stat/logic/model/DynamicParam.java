/*
 * Plain public-field holders for dynamically delivered parameters: a send-URL string, transport
 * sizes for gzip and splitting, upload thresholds by time interval and accumulated count, and
 * per-event switches with a set of attribute names. None of the types holds logic beyond toString.
 * Each toString renders the fields in braces and ends with a newline, so several objects can be
 * appended one after another into one readable log block.
 */
package com.velberia.support.stat.logic.model;

import java.util.Set;

/**
 * 动态参数
 */

public class DynamicParam {

    public static class SendUrl {
        public String urls;
    }

    public static class TransportControl {
        public int gzipSize;
        public int splitSize;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(32);
            sb.append("{gzip=")
                    .append(gzipSize)
                    .append(",")
                    .append("split=")
                    .append(splitSize)
                    .append("}")
                    .append("\n");
            return sb.toString();
        }
    }

    public static class UploadConditions {
        public int timeInterval;
        public int cumulative;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(32);
            sb.append("{timeInterval=")
                    .append(timeInterval)
                    .append(",")
                    .append("cumulative=")
                    .append(cumulative)
                    .append("}")
                    .append("\n");
            return sb.toString();
        }
    }

    /**
     * Per-event settings: whether the event is disabled, whether it is sent at once, which send
     * URLs apply to it, and which attribute names are listed in encryptAttrs.
     */
    public static class Event {
        public String name;
        public String sendUrls;
        public boolean disable;
        public boolean sendTimely;
        public Set<String> encryptAttrs;

        @Override
        public String toString() {
            // A null encryptAttrs prints as an empty value rather than "null". The output ends
            // with a comma before the closing brace.
            StringBuilder sb = new StringBuilder(64);
            sb.append("{name=")
                    .append(name)
                    .append(",")
                    .append("url=")
                    .append(sendUrls)
                    .append(",")
                    .append("send-timely=")
                    .append(sendTimely)
                    .append(",")
                    .append("disable=")
                    .append(disable)
                    .append(",")
                    .append("encrypts=")
                    .append(encryptAttrs == null ? "" : encryptAttrs.toString())
                    .append(",")
                    .append("}")
                    .append("\n");
            return sb.toString();
        }
    }
}
