/*
 * Configures the applink singleton at startup from AndroidManifest meta-data. It returns at once
 * if a class named com.alibaba.sdk.android.AlibabaSDK can be loaded. Otherwise it calls the static
 * SecurityGuardManager.getInitializer through reflection and runs initialize(Context) on the
 * result, printing any reflection failure and carrying on. It then reads the app key, secret,
 * back-url and pid values, requires the key to be all digits, and passes the four values plus the
 * OPEN_H5 jump-failure mode to b.
 */
package com.alibaba.sdk.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.taobao.applink.param.JumpFailedMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InitSyncExecutor {
	
	/**
	 * Returns the meta-data value's toString, for example an integer entry 12345 gives "12345".
	 * Returns null when there is no meta-data bundle, no such key, or any exception while reading.
	 */
	public static String getAndroidManifestMetadata(Context context, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				Object obj = appInfo.metaData.get(key);
				if (obj != null) {
					value = obj.toString();
				}
			}
		} catch (Exception e) {
		}
		return value;
	}
	
	public static void init(Context context) {
		ClassLoader classLoader = InitSyncExecutor.class.getClassLoader();
		
		// 判断是否需要执行此初始化流程：已存在AlibabaSDK时不执行
		try {
			// Loading succeeds only when that class is on the classpath, and then the whole setup
			// is skipped.
			classLoader.loadClass("com.alibaba.sdk.android.AlibabaSDK");
			return;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// 通过反射初始化安全组件
		try {
			Class<?> securityGuardManager = classLoader.loadClass("com.alibaba.wireless.security.open.SecurityGuardManager");
			Method method = securityGuardManager.getDeclaredMethod("getInitializer");
			Object object = method.invoke(null);
			if (object != null) {
				// initialize is looked up on the interface type and invoked on whatever object
				// getInitializer returned.
				classLoader.loadClass("com.alibaba.wireless.security.open.initialize.IInitializeComponent")
						.getDeclaredMethod("initialize", Context.class).invoke(object, context);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		// 处理Manifest参数
        final String strAppKey = getAndroidManifestMetadata(context, "com.alibaba.app.appkey");
        final String strAppSecret = getAndroidManifestMetadata(context, "com.alibaba.app.appsecret");
        // matches needs the whole string to be one or more digits: "23456" passes, while "", "12a"
        // or a missing key throws. The secret, back-url and pid are not checked and may be null.
        if (strAppKey != null && strAppKey.matches("\\d+")) {
        	// 正常情况 
        } else {
            throw new RuntimeException("Invalid AppKey");
        }
        
        String appFlag = getAndroidManifestMetadata(context, "com.alibaba.app.applink.backurl");
        String appPid = getAndroidManifestMetadata(context, "com.alibaba.app.pid");
        
        com.taobao.applink.a_2 appInfo = new com.taobao.applink.a_2(strAppKey, strAppSecret, appFlag, appPid);
		com.taobao.applink.b taobao = com.taobao.applink.b.a();
        taobao.a(appInfo);
        
        // 出错后默认用H5打开
        taobao.a(JumpFailedMode.OPEN_H5);
	}
}
