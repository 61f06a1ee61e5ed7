/*
 * Screen for binding a new phone number with a verification code. initView sets the title and hint
 * from the "change_type" extra. The code button sends a request, and a "200" reply starts a
 * 60-second countdown in which run posts a message to handler every second. Commit checks the
 * inputs and calls bindMobile. A "201" reply swaps the input layout for the completion layout and
 * saves the number. The complete button returns result 110, and onDestroy clears every pending
 * countdown step.
 */
package com.melnoto.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.BindMobileOrEmailEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_step)
    TextView mTvStep;
    @BindView(R.id.et_phone)
    MaterialEditText mEtPhone;
    @BindView(R.id.et_code)
    MaterialEditText mEtCode;
    @BindView(R.id.bt_code)
    Button mBtCode;
    @BindView(R.id.bt_commit)
    Button mBtCommit;
    @BindView(R.id.ll_bind)
    LinearLayout mBind;
    @BindView(R.id.ll_complete)
    LinearLayout mComplete;

    /**
     * mVerificationType and mChangeType both come from the launching intent, and in this class
     * only mChangeType changes the UI.
     */
    public String mVerificationType;
    public String mChangeType;

    /**
     * Seconds left on the resend countdown. The handler lowers it once per message and sets it
     * back to 60 when it reaches zero.
     */
    int time = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            mVerificationType = intent.getStringExtra("verification_type");
            mChangeType = intent.getStringExtra("change_type");
            if (mChangeType != null) {
                // The two checks are independent, and any other value, or a missing extra, leaves
                // the layout's default title and hint.
                if ("binding_iphone".equals(mChangeType)) {
                    mTvTitleName.setText("修改手机");
                    mEtPhone.setHint("请输入新手机号码");
                }
                if ("binding_email".equals(mChangeType)) {
                    mTvTitleName.setText("修改邮箱");
                    mEtPhone.setHint("请输入新邮箱账号");
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.iv_back, R.id.bt_code, R.id.bt_commit, R.id.bt_complete})
    public void onViewClicked(View view) {
        // The phone text is read on every click, including back and complete, before the switch
        // picks a branch.
        String phone = mEtPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_complete:
                // Result code 110 lets the caller's onActivityResult tell a finished binding from
                // a plain back press, which sets no result.
                setResult(110);
                finish();
                break;

            case R.id.bt_code:
                //获取验证码
                if (!StringUtils.isMobile(phone)) {
                    toast("请输入正确的手机号");
                    break;
                }

                ApiUtils.getPost().getVerifyCode(phone).enqueue(new Callback<VerifyCodeEntity>() {
                    @Override
                    public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                        // The countdown starts only when the body and its message are both
                        // non-null and the code is "200". A "200" reply with a null message
                        // therefore starts no countdown.
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                toast(response.body().getMessage());
                                if ("200".equals(response.body().getCode())) {
                                    // Removing any queued run before posting keeps a single chain
                                    // running. Two chains would each send a message per second and
                                    // bring time down twice as fast.
                                    handler.removeCallbacks(run);
                                    handler.post(run);
                                }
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
                //完成

                if (!StringUtils.isMobile(phone)) {
                    toast("请输入正确的手机号");
                    break;
                }

                String code = mEtCode.getText().toString();
                if (code.isEmpty()) {
                    toast("请输入验证码");
                    break;
                }
                bindMobile(phone, code);
                break;
        }
    }

    private void bindMobile(final String phone, String code) {
        ApiUtils.getPost().bindMobileOrEmail("mobile", phone, code)
                .enqueue(new Callback<BindMobileOrEmailEntity>() {
                    @Override
                    public void onResponse(Call<BindMobileOrEmailEntity> call, Response<BindMobileOrEmailEntity> response) {
                        BindMobileOrEmailEntity body = response.body();

                        if (body != null) {
                            if (body != null) {
                                toast(body.getMessage());
                            }
                            // Only code "201" counts as success. Any other code shows just the
                            // server message, and the form stays open for a retry.
                            if ("201".equals(body.getCode())) {
                                mBind.setVisibility(View.GONE);
                                mComplete.setVisibility(View.VISIBLE);
                                // The number is stored in the local user preferences only after
                                // the server confirms it, using the final phone captured from the
                                // click.
                                UserInfoPrefrenceManager.getInstance().setMobile(phone);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BindMobileOrEmailEntity> call, Throwable t) {
                        toast(t.getMessage());
                    }
                });
    }


    /**
     * Each message lowers time by one. Starting from 60, the first message shows 59 at once. After
     * 59 messages time is 1, and the 60th message, about 59 seconds in, brings it to 0 and takes
     * the else branch, which enables the button again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time > 0) {
                if (mBtCode != null) {
                    mBtCode.setText(time + "秒后重新发送");
                    mBtCode.setEnabled(false);
                }
            } else {
                // run queues its next step before this message is handled, so removing run here
                // cancels that step and ends the chain.
                handler.removeCallbacks(run);
                if (mBtCode != null) {
                    mBtCode.setText("重新发送");
                    time = 60;
                    mBtCode.setEnabled(true);
                }
            }
        }
    };
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // The message is sent before the repost, so the first tick happens at once and each
            // later tick follows one second after the one before.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Passing null removes both the queued run and any unhandled message, so no countdown step
        // reaches the button after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
