// Stand-in for the Xiaomi account SDK: sign-in answers that the Xiaomi account is not available.
package com.xiaomi.account.openauth;

public class XMAuthericationException extends Exception {
    public XMAuthericationException(String message) {
        super(message);
    }
}
