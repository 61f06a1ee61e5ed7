/*
 * Lets the user enter a 4-digit code sent to their stored mobile number, request a new code, and
 * submit it for verification. A Runnable reposts itself every second and messages the Handler,
 * which counts down a 60-second resend timer on the label. A successful check opens
 * BindAccountActivity with the received change_type and verification_type extras. When that screen
 * returns result 110, this one returns 110 and closes.
 */
package com.melnoto.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.mine.entity.VerifyMobileOrEmailEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCodeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.et_verification_code)
    VerificationCodeEditText mEtVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView mTvVerificationCode;
    @BindView(R.id.bt_commit)
    Button mBtCommit;
    public String mVerificationType;
    public String mChangeType;
    /**
     * Seconds left before resend is allowed; reset to 60 when the countdown reaches zero.
     */
    int time = 60;
    /**
     * Each message decrements time. The first message after posting run makes it 59, so the label
     * shows 59 immediately. At zero it stops the loop and re-enables the label. The null checks
     * cover messages handled after the views are no longer bound.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time > 0) {
                if (mTvVerificationCode != null) {
                    mTvVerificationCode.setText(time + "秒后重新发送");
                    mTvVerificationCode.setEnabled(false);
                }
            } else {
                // run has already rescheduled itself before this message is handled, so removing
                // its pending callback here is what ends the loop.
                handler.removeCallbacks(run);
                if (mTvVerificationCode != null) {
                    mTvVerificationCode.setText("重新发送");
                    time = 60;
                    mTvVerificationCode.setEnabled(true);
                }
            }
        }
    };
    /**
     * Sends one tick and reposts itself 1000 ms later, repeating until the handler removes it.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mVerificationType = intent.getStringExtra("verification_type");
            mChangeType = intent.getStringExtra("change_type");
            // The title changes only for the two known change types; any other value keeps the
            // layout's title.
            if (mChangeType != null) {
                if ("binding_iphone".equals(mChangeType)) {
                    mTvTitleName.setText("修改手机");
                }
                if ("binding_email".equals(mChangeType)) {
                    mTvTitleName.setText("修改邮箱");
                }
            }
        }
        // The countdown starts as soon as the screen opens, before any resend.
        handler.post(run);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mEtVerificationCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                // The commit button appears only at exactly four characters; the resend label is
                // hidden while it shows.
                mBtCommit.setVisibility(s.length() == 4 ? View.VISIBLE : View.GONE);
                mTvVerificationCode.setVisibility(s.length() != 4 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onInputCompleted(CharSequence s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_verification_code, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_verification_code:
                // Requests a new code for the stored mobile number. The server message is toasted
                // whenever present, and the countdown restarts only when the body code is "200".
                ApiUtils.getPost().getVerifyCode(UserInfoPrefrenceManager.getInstance().getMobile()).enqueue(new Callback<VerifyCodeEntity>() {
                    @Override
                    public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                        if (response.body() != null && response.body().getMessage() != null) {
                            toast(response.body().getMessage());
                            if ("200".equals(response.body().getCode())) {
                                handler.post(run);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<VerifyCodeEntity> call, Throwable t) {
                        toast(t.getMessage());
                    }
                });
                break;
            case R.id.bt_commit:
                commit();
                break;
        }
    }

    /**
     * Sends type "mobile" with the stored number and the typed code. On code "200" it opens the
     * bind screen for a result with request code 110. The message is toasted whenever code and
     * message are both non-null, and a failure toasts the exception message.
     */
    private void commit() {
        String verifyCode = mEtVerificationCode.getText().toString();
        ApiUtils.getPost().verifyMobileOrEmail("mobile", UserInfoPrefrenceManager.getInstance().getMobile(), verifyCode).enqueue(new Callback<VerifyMobileOrEmailEntity>() {
            @Override
            public void onResponse(Call<VerifyMobileOrEmailEntity> call, Response<VerifyMobileOrEmailEntity> response) {
                VerifyMobileOrEmailEntity body = response.body();
                if (body != null && body.getMessage() != null && body.getCode() != null) {
                    if ("200".equals(body.getCode())) {
                        Intent bind = new Intent(VerificationCodeActivity.this, BindAccountActivity.class);
                        bind.putExtra("change_type", mChangeType);
                        bind.putExtra("verification_type", mVerificationType);
                        startActivityForResult(bind, 110);
                    }
                    ToastUtil.shortShow(body.getMessage());
                }

            }

            @Override
            public void onFailure(Call<VerifyMobileOrEmailEntity> call, Throwable t) {
                ToastUtil.shortShow(t.getMessage());
            }
        });
    }

    /**
     * Checks the result code rather than the request code: when the child returns 110, this screen
     * passes 110 back to its own caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 110:
                setResult(110);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears every pending run callback and message so the countdown stops after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
