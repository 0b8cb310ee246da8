// Stand-in for the Xiaomi push SDK: registers nothing, so no push arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
