package app.melnoto.com.wxapi;

import java.util.Map;

/**
 * The Alipay pay result: PayTask.payV2 answers a map whose resultStatus "9000" means paid and
 * whose result is the signed reply to check.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
