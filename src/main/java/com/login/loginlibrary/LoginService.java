/*
 * Login service with fixed answers: it always reports logged in, with user id 100.
 */
package com.login.loginlibrary;

import com.example.compontservice.login.ILoginService;

public class LoginService implements ILoginService {
    @Override
    public boolean getLoginStatus() {
        return true;
    }

    @Override
    public int getLoginUserId() {
        return 100;
    }
}
