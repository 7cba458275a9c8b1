/*
 * Stand-in for the Alipay payment SDK (PayTask), a billing stand-in written for this project from
 * its callers. No payment can be made here: payV2 answers that the user cancelled
 * (resultStatus "6001"). Only a test's own call to setPaidForTest(true) makes it answer paid
 * (resultStatus "9000"); nothing in the app may call that.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * TEST ONLY: makes every later payV2 with an order answer paid (true) or unpaid again (false).
     * Public only so that tests in other packages reach it; the app never calls it.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the signed order. The answer holds "resultStatus" ("9000" paid, "6001" cancelled,
     * "4000" no order), "result" (the order that was paid, else "") and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            answer.put("resultStatus", "4000");
            answer.put("result", "");
            answer.put("memo", "no order");
        } else if (paidForTest) {
            answer.put("resultStatus", "9000");
            answer.put("result", orderInfo);
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "user cancelled");
        }
        return answer;
    }
}
