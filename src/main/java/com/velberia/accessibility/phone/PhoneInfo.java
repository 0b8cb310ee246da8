/*
 * Per-vendor device profiles: each nested subclass constructor sets the shared static manufacturer
 * name and the instance's list of system property names. getOs runs "getprop" for each name
 * through PhoneUtils.processExecCommand and returns the first non-empty answer. isAccessibility
 * returns false in the base class and in HUAWEI; the XIAOMI, VIVO and OPPO overrides return true
 * only when that ROM version string and Build.MODEL both contain the expected substrings.
 */
package com.velberia.accessibility.phone;

import android.os.Build;
import android.text.TextUtils;

public class PhoneInfo {

    /**
     * Static and written by every subclass constructor, so it holds the value from whichever
     * subclass was constructed last, for all instances.
     */
    public static String mManufacture;

    /**
     * Left null in the base class; each subclass fills it in its constructor before getOs can use
     * it.
     */
    String[] mOsProperties;
    private static String mOsName;

    /**
     * Properties are tried in array order; for OPPO the second name is read only when the first
     * returns empty. With no non-empty answer the result is "", which every override treats as not
     * matching.
     */
    public String getOs() {
        for (String value : mOsProperties) {
            String str = PhoneUtils.processExecCommand("getprop " + value);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    public boolean isAccessibility() {
        return false;
    }

    public static final class HUAWEI extends PhoneInfo {
        public HUAWEI() {
            mManufacture = "HUAWEI";
            mOsProperties = new String[] {"ro.build.version.emui"};
        }


    }

    public static final class XIAOMI extends PhoneInfo {
        public XIAOMI() {
            mManufacture = "Xiaomi";
            mOsProperties = new String[]{"ro.miui.ui.version.name"};
            mOsName = "miui";
        }

        @Override
        public boolean isAccessibility() {
            // Example: a version containing "V8" with model "MI 5" gives true, while a "V9"
            // version accepts MI 3, MI 4 and MI 6 instead, so "MI 5" gives false there. V8 is
            // tested first.
            String version = getOs();
            if (!TextUtils.isEmpty(version) && version.contains("V8")) {
                String model = Build.MODEL;
                if (!TextUtils.isEmpty(model)) {
                    return checkDeviceModel(model);
                }
            } else if (!TextUtils.isEmpty(version) && version.contains("V9")) {
                String model = Build.MODEL;
                if (!TextUtils.isEmpty(model)) {
                    if (model.contains("MI 3") || model.contains("MI 6") || model.contains("MI 4")) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean checkDeviceModel(String model) {
            // Substring tests, so a model such as "MI 4LTE" also matches "MI 4".
            if (model.contains("MI 3") || model.contains("MI 4") || model.contains("MI 5")) {
                return true;
            } else {
                return false;
            }
        }

    }

    public static final class VIVO extends PhoneInfo {
        public VIVO() {
            mManufacture = "vivo";
            mOsProperties = new String[] {"ro.vivo.os.build.display.id"};
        }

        @Override
        public boolean isAccessibility() {
            String version = getOs();
            // Only a display id containing "OS_3" on a model containing "vivo X7" qualifies.
            if (!TextUtils.isEmpty(version) && version.contains("OS_3")) {
                String model = Build.MODEL;
                if (!TextUtils.isEmpty(model)) {
                    return checkDeviceModel(model);
                }
            }
            return false;
        }

        private boolean checkDeviceModel(String model) {
            if (model.contains("vivo X7")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static final class OPPO extends PhoneInfo {
        public OPPO() {
            mManufacture = "OPPO";
            mOsProperties = new String[] {"ro.build.version.opporom", "ro.rom.different.version"};
            mOsName = "ColorOS";
        }

        @Override
        public boolean isAccessibility() {
            String version = getOs();
            // Substring test on the property value: for example "V3.0" passes and "V5.0" does not.
            if (!TextUtils.isEmpty(version) && version.contains("V3")) {
                String model = Build.MODEL;
                if (!TextUtils.isEmpty(model)) {
                    return checkDeviceModel(model);
                }
            }
            return false;
        }

        private boolean checkDeviceModel(String model) {
            if (model.contains("OPPO R9")) {
                return true;
            } else {
                return false;
            }
        }


    }

}
