// Stand-in for the Xiaomi account SDK: sign-in answers that the Xiaomi account is not available.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class XiaomiOAuthorize {
    /** Opens AuthorizeActivity, which answers RESULT_FAIL to the caller's onActivityResult. */
    public static void startGetAccessToken(Activity activity, Long clientId, String redirectUri, Bundle options, int requestCode) {
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        if (options != null) {
            intent.putExtras(options);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
