// Stand-in for the Xiaomi account SDK: sign-in answers that the Xiaomi account is not available.
package com.xiaomi.account.openauth;

import android.app.Activity;
import android.os.Bundle;

/** Started for a sign-in; finishes at once with RESULT_FAIL. */
public class AuthorizeActivity extends Activity {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_FAIL, getIntent());
        finish();
    }
}
