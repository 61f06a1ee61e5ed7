/*
 * Runs a password-reset screen that identifies the user by mobile number and an SMS verification
 * code. The code button checks the number, requests a code and, once the server answers with a
 * message, starts a one-second countdown that keeps the button disabled. The commit button checks
 * the code and both password fields in a fixed order, then posts the reset and closes the screen
 * only on a "201" result. The countdown is driven by the handler and run pair, which share the
 * time counter and are cleared in onDestroy.
 */
package com.melnoto.mine.activity;

import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.UpdatePwdEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.et_phone_email)
    MaterialEditText mEtPhoneEmail;
    @BindView(R.id.et_code)
    MaterialEditText mEtCode;
    @BindView(R.id.bt_code)
    Button mBtCode;
    @BindView(R.id.et_password)
    MaterialEditText mEtPassword;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.et_confirm)
    MaterialEditText mEtConfirm;
    @BindView(R.id.iv_show1)
    ImageView mIvShow1;
    @BindView(R.id.bt_commit)
    Button mBtCommit;
    /**
     * isShowPwd and isShowPwd1 record whether the new and confirm password fields show plain text;
     * both start false, and initView sets the icons to match.
     */
    boolean isShowPwd = false;
    boolean isShowPwd1 = false;
    /**
     * These are filled from the inputs at click time; updatePwd reads account from this field, so
     * the commit branch must set it first.
     */
    private String account;
    private String verifyCode;
    private String confirmPwd;
    private String nPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("修改密码");
        mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
        mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.bt_code, R.id.iv_show, R.id.iv_show1, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_code:
                // The number is read again on each click, so edits made after an earlier request
                // are used.
                account = mEtPhoneEmail.getText().toString();
                getCode(account);
                break;
            case R.id.iv_show:
                isShowPwd = !isShowPwd;
                mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
                // HideReturnsTransformationMethod shows the typed text plainly, while
                // PasswordTransformationMethod masks it.
                mEtPassword.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.iv_show1:
                isShowPwd1 = !isShowPwd1;
                mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
                mEtConfirm.setTransformationMethod(isShowPwd1 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.bt_commit:
                account = mEtPhoneEmail.getText().toString();
                updatePwd();
                break;
        }
    }

    /**
     * Checks run in order: valid number, non-empty code, non-empty password, equal fields, at
     * least 6 characters, letters or digits only. The first failure shows a toast and stops. For
     * example, "abc12" in both fields passes the match check and then fails the length check,
     * because 5 < 6. Fields that differ report the mismatch before their length is checked.
     */
    private void updatePwd() {
        if (account != null && StringUtils.isMobile(account)) {
            verifyCode = mEtCode.getText().toString();
            if (verifyCode.isEmpty()) {
                toast("请输入验证码");
            } else {
                nPwd = mEtPassword.getText().toString();
                if (nPwd.isEmpty()) {
                    toast("请输入密码");
                    return;
                }
                confirmPwd = mEtConfirm.getText().toString();
                if (!nPwd.equals(confirmPwd)) {
                    toast("两次密码不一致,请重新输入");
                } else {
                    if (nPwd.length() < 6) {
                        toast("密码不能少于6位");
                    } else {
                        if (!StringUtils.isEngLishOrDigest(nPwd)) {
                            toast("密码为字母、数字或字母和数字组合");
                        } else {
                            // The account type is always sent as "mobile", along with the number,
                            // the code and both password entries.
                            ApiUtils.getPost().updatePwd("mobile", account, verifyCode, nPwd, confirmPwd).enqueue(new Callback<UpdatePwdEntity>() {
                                @Override
                                public void onResponse(Call<UpdatePwdEntity> call, Response<UpdatePwdEntity> response) {
                                    UpdatePwdEntity body = response.body();
                                    if (body != null) {
                                        toast(body.getMessage());
                                        // Only code "201" closes the screen. Any other non-null
                                        // body just shows its message so the user can retry. A
                                        // null body shows nothing.
                                        if ("201".equals(body.getCode())) {
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<UpdatePwdEntity> call, Throwable throwable) {
                                    toast(throwable.getMessage());
                                }
                            });


                        }
                    }
                }
            }

        } else {
            toast("请输入正确的手机号");
        }
    }

    private void getCode(String account) {
        if (account != null && StringUtils.isMobile(account)) {
            if (StringUtils.isMobile(account)) {
                // The dialog is dismissed in both callbacks, so it closes whether the request
                // succeeds or fails.
                showProgressDialog();
                ApiUtils.getPost().getVerifyCode(account).enqueue(new Callback<VerifyCodeEntity>() {
                    @Override
                    public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                        dismissProgressDialog();
                        if (response.body() != null && response.body().getMessage() != null) {
                            toast(response.body().getMessage());

                            // The countdown starts only when the server returned a message. post
                            // runs run at once, so the first tick lowers time from 60 to 59.
                            handler.post(run);
                        }
                    }

                    @Override
                    public void onFailure(Call<VerifyCodeEntity> call, Throwable throwable) {
                        dismissProgressDialog();
                        toast(throwable.getMessage());
                    }
                });
            } else {
                toast("请输入正确的手机号");
            }

        } else {
            toast("请输入正确的手机号");
        }

    }

    /**
     * Seconds left before the code can be requested again. It is shared by the handler and run.
     */
    int time = 60;

    // Counts the resend button down once per second, then re-enables it
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // From 60, ticks 1 to 59 show 59 down to 1 with the button disabled. Tick 60 reaches 0
            // and restores the button, which takes about a minute.
            time--;
            if (time > 0) {
                if (mBtCode != null) {
                    mBtCode.setText(time + "秒后重新发送");
                    mBtCode.setEnabled(false);
                }
            } else {
                // run queues its next call before this message is handled, so removing it here
                // cancels the pending repeat and ends the loop.
                handler.removeCallbacks(run);
                if (mBtCode != null) {
                    mBtCode.setText("重新发送");
                    // Resetting to 60 lets the next request count down a full minute again.
                    time = 60;
                    mBtCode.setEnabled(true);
                }
            }

        }
    };
    /**
     * Each call sends one tick message and schedules itself one second later.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending run and any queued tick so the countdown stops once the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
