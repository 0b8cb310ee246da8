package com.velberia.accessibility.phone;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads system properties of the phone and picks the matching PhoneInfo.
 */
public class PhoneUtils {

    /**
     * Runs a shell command and returns its first output line, or "" on failure.
     */
    public static String processExecCommand(String command) {
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is kept, which holds a getprop value. It is trimmed of
            // surrounding spaces.
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
            // Runs after the reader is closed, on success and on failure alike.
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static PhoneInfo getPhoneInfo(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return null;
        }
        // Matching is by substring on the lower-cased brand, so one PhoneInfo covers related
        // brands. Unknown or empty brands give null.
        String lower = brand.toLowerCase();
        if (lower.contains("huawei") || lower.contains("honor")) {
            return new PhoneInfo.HUAWEI();
        } else if (lower.contains("xiaomi") || lower.contains("redmi")) {
            return new PhoneInfo.XIAOMI();
        } else if (lower.contains("vivo")) {
            return new PhoneInfo.VIVO();
        } else if (lower.contains("oppo")) {
            return new PhoneInfo.OPPO();
        }
        return null;
    }

    public static PhoneInfo getPhoneInfo() {
        return getPhoneInfo(processExecCommand("getprop ro.product.brand"));
    }

    public static boolean isMiuiDevice() {
        // Any non-empty value counts. A failed command yields "", so it reads as false.
        return !TextUtils.isEmpty(processExecCommand("getprop ro.miui.ui.version.name"));
    }

    /**
     * Whether this phone's settings screens are known well enough to be driven by the
     * accessibility service.
     */
    public static boolean canAccessibilitySetting() {
        PhoneInfo phoneInfo = getPhoneInfo();
        // A phone whose brand is not recognised counts as not supported.
        return phoneInfo != null && phoneInfo.isAccessibility();
    }
}
