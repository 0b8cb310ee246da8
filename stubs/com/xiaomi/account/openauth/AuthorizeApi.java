// Stand-in for the Xiaomi account SDK: sign-in answers that the Xiaomi account is not available.
package com.xiaomi.account.openauth;

import android.content.Context;

public class AuthorizeApi {
    public static String doHttpGet(Context context, String path, Long clientId, String accessToken, String macKey, String macAlgorithm) throws XMAuthericationException {
        throw new XMAuthericationException("Xiaomi account service is not available");
    }
}
