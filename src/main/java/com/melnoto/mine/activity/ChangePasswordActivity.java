/*
 * Lets the signed-in user set a new password after a verification code is sent to their stored
 * mobile number. init reads the verification_type extra and uses it to choose the account type and
 * account (the stored mobile or email). Both are sent to the presenter's updatePwd along with the
 * code and the new password. A Handler and Runnable pair counts down the resend button once per
 * second. The countdown starts when the view is built and again after each code request that
 * returns a message. When the presenter reports success, the commit button becomes a finish button
 * that returns result 110 to the caller.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.entity.UpdatePwdEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.mine.mvp.contract.ChangePasswordContract;
import com.melnoto.mine.mvp.presenter.ChangePasswordPresenter;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.NullUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordContract.View, ChangePasswordPresenter> implements ChangePasswordContract.View {

    @BindView(R.id.ll_view)
    LinearLayout view;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.et_phone)
    MaterialEditText mEtPhone;
    @BindView(R.id.bt_code)
    Button mBtCode;
    @BindView(R.id.et_password)
    MaterialEditText mEtPassword;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.iv_show1)
    ImageView mIvShow1;
    @BindView(R.id.et_confirm)
    MaterialEditText mEtConfirm;
    @BindView(R.id.bt_commit)
    Button mBtCommit;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Either verification_iphone or verification_email selects mobile or email. Any other value,
     * or a missing extra, leaves type and account null, and they are still passed to updatePwd.
     */
    public String mVerificationType;
    String verifyCode, nPwd, confirmPwd, type, account;
    /**
     * isFulfil becomes true only in updatePwdSuccess, and it changes what the commit button does.
     * The two isShowPwd flags track the visibility of the new-password and confirm fields
     * separately.
     */
    boolean isFulfil = false, isShowPwd = false, isShowPwd1 = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("修改密码");
        // Starts the resend countdown at once, so the code button is disabled for about a minute
        // on entry, before any code is requested.
        handler.post(run);
        // Icons are set from the flags' initial false state so the first toggle switches both the
        // icon and the masking together.
        mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
        mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            mVerificationType = intent.getStringExtra("verification_type");
            if (mVerificationType != null) {
                if ("verification_iphone".equals(mVerificationType)) {
                    type = "mobile";
                    account = UserInfoPrefrenceManager.getInstance().getMobile();
                }
                if ("verification_email".equals(mVerificationType)) {
                    type = "email";
                    account = UserInfoPrefrenceManager.getInstance().getEmail();
                }
            }
        }
    }

    /**
     * Seconds left in the countdown. Each tick message takes one off, and the value goes back to
     * 60 when it reaches zero.
     */
    int time = 60;

    //验证码重发倒计时
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Decrementing before the check means a count from 60 shows 59 first. The sixtieth
            // message drives time to 0 and ends the countdown.
            time--;
            if (time > 0) {
                // The null check skips UI updates whenever the button field is not bound.
                if (mBtCode != null) {
                    mBtCode.setText(time + "秒后重新发送");
                    mBtCode.setEnabled(false);
                }
            } else {
                // Removing the Runnable ends the one-second loop. Without it, ticks would keep
                // arriving and the count would start again from 60.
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
            // Each run sends one tick and reposts itself a second later, so a single post(run)
            // yields a tick per second until handleMessage removes it.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_show, R.id.iv_show1, R.id.bt_code, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
              finish();
                break;
            case R.id.iv_show:
                isShowPwd = !isShowPwd;
                mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
                mEtPassword.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.iv_show1:
                isShowPwd1 = !isShowPwd1;
                mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
                mEtConfirm.setTransformationMethod(isShowPwd1 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.bt_code:
                //获取验证码
                String mobile = UserInfoPrefrenceManager.getInstance().getMobile();
                // The code always goes to the stored mobile number, even when the verification
                // type is email. If that number fails isMobile, no request is sent.
                if (StringUtils.isMobile(mobile)) {
                    showProgressDialog();
                    ApiUtils.getPost().
                            getVerifyCode(mobile).
                            enqueue(new retrofit2.Callback<VerifyCodeEntity>() {
                                @Override
                                public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                                    dismissProgressDialog();
                                    if (response.body() != null && response.body().getMessage() != null) {
                                        toast(response.body().getMessage());
                                        // The countdown restarts only when the body carries a
                                        // message. A response without a body or message just
                                        // closes the dialog.
                                        handler.post(run);
                                    }

                                }

                                @Override
                                public void onFailure(Call<VerifyCodeEntity> call, Throwable t) {
                                    dismissProgressDialog();
                                    toast(t.getMessage());
                                }
                            });
                } else {
                    toast("请输入正确的手机号");
                }
                break;
            case R.id.bt_commit:
                // After a successful update, this button only closes the screen with result 110,
                // which ChangeTypeActivity uses as its cue to finish as well.
                if (isFulfil) {
                    setResult(110);
                    finish();
                } else {
                    // Input is trimmed, then checked in a fixed order that stops at the first
                    // failure with a toast: code present, both passwords present, equal, at least
                    // 6 characters, and passing isEngLishOrDigest. For example, a matching abc12
                    // fails the length check.
                    verifyCode = mEtPhone.getText().toString().trim();
                    if (NullUtils.isNotNull(verifyCode)) {
                        nPwd = mEtPassword.getText().toString().trim();
                        confirmPwd = mEtConfirm.getText().toString().trim();
                        if (NullUtils.isNotNull(nPwd) && NullUtils.isNotNull(confirmPwd)) {
                            if (nPwd.equals(confirmPwd)) {
                                if (nPwd.length() >= 6) {
                                    if (StringUtils.isEngLishOrDigest(nPwd)) {
                                        mPresenter.updatePwd(type, account, verifyCode, nPwd, confirmPwd);
                                    } else {
                                        toast("密码为字母、数字或字母和数字组合");
                                    }
                                } else {
                                    toast("密码不能少于6位");
                                }
                            } else {
                                toast("两次密码不一致");
                            }
                        } else {
                            toast("密码不能为空");
                        }
                    } else {
                        toast("请输入验证码");
                    }
                }
                break;
        }
    }

    @Override
    public void updatePwdSuccess(UpdatePwdEntity updatePwdEntity) {
        // The success UI is applied only when the entity has a message: it hides the input block,
        // shows the hint and relabels the commit button.
        if (updatePwdEntity.getMessage() != null) {
            toast(updatePwdEntity.getMessage());
            isFulfil = true;
            mBtCommit.setText("完成");
            mTvHint.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePwdFailure(String err) {
        toast(err);
    }

    @Override
    protected void onDestroy() {
        // Clears pending ticks and the posted Runnable so no more timer messages are handled after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
