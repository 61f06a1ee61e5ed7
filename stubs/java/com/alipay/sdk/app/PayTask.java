// Plain stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing is not rebuilt.
// No payment is ever made: payV2 answers unpaid, resultStatus "4000" (not 9000, the paid status).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
