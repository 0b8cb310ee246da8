package com.velberia.accessibility;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.TranslucentActivity;
import com.velberia.accessibility.phone.PhoneInfo;
import com.velberia.accessibility.phone.PhoneUtils;
import com.velberia.util.LockScreenStatisticsUtils;
import com.velberia.util.Utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URISyntaxException;

/**
 * 手机辅助功能设置相关类
 */
public class AccessibilityUtils{

    private static final String XIAOMI_AUTO_START
            = "#Intent;action=android.intent.action.MAIN;" +
            "component=com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity;end";

    public static boolean jumpAccessibilitySetting(Context context) {
        if (PhoneUtils.canAccessibilitySetting()) {
            // The flag is set before leaving for settings so a later stopAccessibilityIfNeed call
            // has an effect.
            KAccessibilityService.mAccessibilityEnable = true;
            if(PhoneUtils.isMiuiDevice()){
                startAccessibilitySettingForMi(context);
            } else {
                startAccessibilitySettingNormal(context);
            }
            return true;
        } else {
            // Reason 1 closes the activation screen at 100 if a run was active.
            stopAccessibilityIfNeed(1);
        }
        return false;
    }

    private static void startAccessibilitySettingNormal(Context context) {
        try {
            //开启服务
            Utils.showSetLockStep(context, R.layout.layout_set_lock_step_2, 1);
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // NEW_TASK is required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            //跳转设置页面后弹出透明页面
            startTranslucentActivity(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startTranslucentActivity(Context context) {
        Intent intent = new Intent(context, TranslucentActivity.class);
        context.startActivity(intent);
    }

    private static void startAccessibilitySettingForMi(Context context) {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.android.settings","com.android.settings.Settings");
        intent.setComponent(cn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        // The class name is written out as a string, so renaming KAccessibilityService needs this
        // line changed too.
        ComponentName name = new ComponentName(context.getPackageName(), "com.velberia.accessibility.KAccessibilityService");
        bundle.putString("preference_key", name.flattenToString());
        // Reflects the current state so the toggle opens in the right position.
        bundle.putBoolean("checked", isAccessibilitySettingsOn(context));
        bundle.putString("title", context.getString(R.string.accessibility_title));
        bundle.putString("summary", context.getString(R.string.accessibility_description));
        bundle.putParcelable("component_name", name);

        Bundle bundle2 = new Bundle();
        // These extras ask the system Settings activity to open the service's toggle fragment
        // directly; the inner bundle gives the key, checked state, title, summary and component.
        bundle2.putString(":android:show_fragment", "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
        bundle2.putParcelable(":android:show_fragment_args", bundle);
        intent.putExtras(bundle2);

        context.startActivity(intent);
        // Here the step hint is shown after the settings page starts; the normal path shows it
        // before.
        Utils.showSetLockStep(context, R.layout.layout_set_lock_step_1, 1);
    }

    /**
     * 跳转到通知监听页
     *
     * @param context
     */

    public static void startNotificationSetting(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        context.startActivity(intent);
    }

    /**
     * 跳转到浮动窗口权限页
     *
     * @param context
     */

    public static void startFloatPermission(Context context) {
        String rom = PhoneUtils.processExecCommand(
                "getprop ro.product.brand");
        PhoneInfo phoneInfo = PhoneUtils.getPhoneInfo(rom);
        if (phoneInfo != null) {
            // Compares the static manufacturer field on PhoneInfo, not a value read from
            // phoneInfo; the null check only gates whether any branch runs.
            if ("Xiaomi".equals(PhoneInfo.mManufacture)) {
                String os = phoneInfo.getOs();
                // Only MIUI V8 and V9 are handled; any other Xiaomi OS string does nothing.
                if (!TextUtils.isEmpty(os) && os.contains("V8")) {
                    Utils.jumpAppSetting(context);
                } else if (!TextUtils.isEmpty(os) && os.contains("V9")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    // The package name is fixed here rather than taken from the context.
                    intent.putExtra("extra_pkgname", "com.velberia");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if ("OPPO".equals(PhoneInfo.mManufacture)) {
                startFloatPermissionForOppo(context);
            } else if ("vivo".equals(PhoneInfo.mManufacture)) {
                startFloatPermissionForVivo(context);
            }
        }

    }

    private static void startFloatPermissionForOppo(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startFloatPermissionForXiaomi(Context context) {
        Utils.jumpAppSetting(context);
    }

    private static void startFloatPermissionForVivo(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startAppSetting(Context context) {
        String rom = PhoneUtils.processExecCommand(
                "getprop ro.product.brand");
        PhoneInfo phoneInfo = PhoneUtils.getPhoneInfo(rom);
        if (phoneInfo != null) {
            if ("Xiaomi".equals(PhoneInfo.mManufacture)) {
                String os = phoneInfo.getOs();
                if (!TextUtils.isEmpty(os) && os.contains("V8")) {
                    Utils.jumpAppSetting(context);
                } else if (!TextUtils.isEmpty(os) && os.contains("V9")) {
                    Intent intent = new Intent();
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", "com.velberia");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if ("OPPO".equals(PhoneInfo.mManufacture)) {
                // OPPO uses the plain app settings page here, unlike the float permission path.
                Utils.jumpAppSetting(context);
            } else if ("vivo".equals(PhoneInfo.mManufacture)) {
                startAppSettingForVIVO(context);
            }
        }

    }

    private static void startAppSettingForVIVO(Context context){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startAutoStart(Context context) {
        String rom = PhoneUtils.processExecCommand(
                "getprop ro.product.brand");
        PhoneInfo phoneInfo = PhoneUtils.getPhoneInfo(rom);
        if (phoneInfo != null) {
            if ("Xiaomi".equals(PhoneInfo.mManufacture)) {
                String os = phoneInfo.getOs();
                if (!TextUtils.isEmpty(os) && os.contains("V8")) {
                    startAutoStartForMI(context);
                } else if (!TextUtils.isEmpty(os) && os.contains("V9")) {
                    startAutoStartForMI(context);
                }
            } else if ("OPPO".equals(PhoneInfo.mManufacture)) {
                startAutoStartForOppo(context);
            } else if ("vivo".equals(PhoneInfo.mManufacture)) {
                startAutoStartForVIVO(context);
            }
        }

    }

    private static void startAutoStartForMI(Context context){
        Intent intent = new Intent();
        // Stays empty if the package lookup fails; the uid is appended as decimal text, e.g. uid
        // 10123 gives "10123".
        String packageName = "";
        try {
            packageName += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The template holds no "$uid" token, so this replace never changes it and the uid string
        // is not used in the resulting intent.
        String uri = XIAOMI_AUTO_START.replace("$uid", packageName);
        try {
            // If parsing fails, the empty Intent from above is kept and gets started with no
            // action or component.
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startAutoStartForOppo(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startAutoStartForVIVO(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startBatteryStart(Context context) {
        String rom = PhoneUtils.processExecCommand(
                "getprop ro.product.brand");
        PhoneInfo phoneInfo = PhoneUtils.getPhoneInfo(rom);
        if (phoneInfo != null) {
            // Xiaomi and vivo branches are empty, so only OPPO opens a page.
            if ("Xiaomi".equals(PhoneInfo.mManufacture)) {
            } else if ("OPPO".equals(PhoneInfo.mManufacture)) {
                startBatteryStartForOppo(context);
            } else if ("vivo".equals(PhoneInfo.mManufacture)) {
            }
        }

    }

    private static void startBatteryStartForOppo(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测辅助功能是否开启
     *
     * @param mContext
     * @return boolean 开启true 未开启false
     */
    public static boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }

        // Services are only checked when the global accessibility switch reads 1; a missing
        // setting counts as 0.
        if (accessibilityEnabled == 1) {
            String services = Settings.Secure.getString(
                    mContext.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (services != null) {
                // Matches by package name anywhere in the colon-separated list,
                // case-insensitively, so any enabled service from this package counts.
                return services.toLowerCase().contains(
                        mContext.getPackageName().toLowerCase());
            }
        }

        return false;
    }

    /**
     * 检测悬浮窗权限
     *
     * @param mContext
     * @return boolean
     */

    public static boolean isPermissionFloatEnable(Context mContext) {
        // Signature of AppOpsManager.checkOp(int, int, String), looked up by reflection.
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = Integer.TYPE;
        arrayOfClass[1] = Integer.TYPE;
        arrayOfClass[2] = String.class;

        try {
            Object invokeMethod;
            Object object = mContext.getSystemService("appops");
            if (object == null) {
                return false;
            }
            Method method = object.getClass().getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }
            // The arguments are the op code 24, the caller's uid and this package.
            invokeMethod = method.invoke(object, 24, Binder.getCallingUid(), mContext.getPackageName());
            // Only MODE_ALLOWED counts as enabled; a null result, other modes or any reflection
            // failure give false.
            if (invokeMethod != null && (Integer) invokeMethod == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否使能Notification权限
     *
     * @param mContext
     * @return boolean
     */
    public static boolean isNotificationListenerEnable(Context mContext) {
        String packageName = mContext.getPackageName();
        String pkgName = Settings.Secure.getString(mContext.getContentResolver(), "enabled_notification_listeners");
        // A plain substring test on the stored listener list.
        return (pkgName != null && pkgName.contains(packageName));
    }

    /**
     * Does nothing unless the service flag is set, so repeated calls are harmless; reason 1
     * finishes the activation screen at full progress, reason 2 marks it interrupted, and any
     * other reason only clears the flag and sets process 100.
     */
    public static void stopAccessibilityIfNeed(int reason){
        if(KAccessibilityService.mAccessibilityEnable){
            KAccessibilityService.mAccessibilityEnable = false;
            // Process 100 is set before the activity is started.
            AccessibilityProcessTool.getInstance().setCurrentProcess(100);
            if(reason == 1) {
                Intent intent = new Intent(KApp.getApplication().getApplicationContext(), AccessActivationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("finishNow",true);
                KApp.getApplication().getApplicationContext().startActivity(intent);
                ActivationLayout.setProgress(100);
            } else if(reason == 2){
                Intent intent = new Intent(KApp.getApplication().getApplicationContext(), AccessActivationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("finishInterrupt",true);
                KApp.getApplication().getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * 在解禁时担心再次唤起锁屏，要尽量少用系统方法，因此需要提前加载配置
     */
    public static void startAccessActivity(Activity activity) {
        try{
            // Progress is reset before any branch so a new run starts from zero.
            ActivationLayout.progress = 0;
            // When accessibility setup is not possible, the activation screen is still opened with
            // runNow true but nothing is started.
            if(PhoneUtils.canAccessibilitySetting()) {
                if (AccessibilityUtils.isAccessibilitySettingsOn(activity)) {
                    Intent intent = new Intent(activity, AccessActivationActivity.class);
                    intent.putExtra("runNow",true);
                    activity.startActivity(intent);
                    // The process state and config are set up after the activity is launched and
                    // before the service flag is set and the run starts; loading the config here
                    // follows the class comment above.
                    AccessibilityProcessTool.getInstance().setCurrentProcess(-2);
                    AccessibilityProcessTool.getInstance().loadAccessibilityConfig();
                    KAccessibilityService.mAccessibilityEnable = true;
                    AccessibilityProcessTool.getInstance().startProcessSelf();
                    ActivationLayout.setProgress(10);
                } else {
                    Intent intent = new Intent(activity, AccessActivationActivity.class);
                    intent.putExtra("runNow",false);
                    activity.startActivity(intent);

                }
            } else {
                Intent intent = new Intent(activity, AccessActivationActivity.class);
                intent.putExtra("runNow",true);
                activity.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.close();
            // The full stack trace is sent with the statistic, prefixed by "exception|".
            LockScreenStatisticsUtils.sendStat("exception|" + sw.toString());
        }

    }

    public static void finishAndStartMain(Activity activity) {
        activity.finish();
    }

}
