// Stand-in for the Alipay SDK: no payment is made; pay() answers with a failed (unpaid) status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String VERSION = "stand-in";

    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's result form with status 4000 (payment failed): nothing was paid. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={Alipay is not available};result={}";
    }

    public String getVersion() {
        // A fixed text, not the SDK version.
        return VERSION;
    }
}
