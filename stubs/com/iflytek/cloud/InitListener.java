// Stand-in for the iFlytek speech SDK: the cloud service is not available, so every session ends with an error.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
