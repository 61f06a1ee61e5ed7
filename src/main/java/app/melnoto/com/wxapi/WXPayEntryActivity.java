/*
 * Takes the pay result WeChat delivers by intent, posts a MessageEvent on the default EventBus for
 * pay-type replies, and closes after every reply or after an intent the API cannot handle.
 */
package app.melnoto.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnoto.base.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with its pay result. It tells ConfirmOrderActivity through the
 * MessageEvent "paySuccess" (errCode 0) or "payFailure" and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id ConfirmOrderActivity registers for the pay request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false when the intent carries nothing for the WeChat API; the
        // screen then closes at once rather than staying open empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one, not the one that
        // started the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other reply types post nothing but still close the screen below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            MessageEvent event = new MessageEvent();
            // Any errCode besides ERR_OK, a user cancel included, reports failure.
            event.setMessage(resp.errCode == BaseResp.ErrCode.ERR_OK ? "paySuccess" : "payFailure");
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
