// Stand-in for the Alipay SDK's PayTask (a billing stand-in, not the real SDK): it charges nothing and
// answers "unpaid" unless a test has set another answer with setAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String answer;

    public PayTask(Activity activity) {
    }

    /** The answer pay() gives from now on; null restores the unpaid answer. */
    public static void setAnswer(String result) {
        answer = result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String a = answer;
        return a == null ? UNPAID : a;
    }
}
