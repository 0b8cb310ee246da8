package com.velberia.protect;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;

public class AuthenticatorActivity extends AccountAuthenticatorActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        finish();
    }
}
