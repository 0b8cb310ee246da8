// Stand-in for the QQ connect SDK: sign-in and share report that QQ is not installed.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
