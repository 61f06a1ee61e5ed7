/*
 * Runs the sign-up screen: it checks the form locally, caches the accepted values in fields, and
 * then asks RegisterPresenter to do the network work, which reads them back through the
 * RegisterContract.View getters. A second path requests an SMS verification code for the phone
 * number. On success it starts a one-second countdown, built from the Handler and Runnable below,
 * that keeps the code button locked. The presenter reports back through the success and failure
 * callbacks. A successful registration returns a result code to the caller and closes the screen.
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
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.mine.mvp.contract.RegisterContract;
import com.melnoto.mine.mvp.presenter.RegisterPresenter;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UIUtils;

public class RegisterActivity extends BaseMvpActivity<RegisterContract.View, RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.et_email)
    MaterialEditText mEtEmail;
    @BindView(R.id.et_password)
    MaterialEditText mEtPassword;
    @BindView(R.id.et_confirm)
    MaterialEditText mEtConfirm;
    @BindView(R.id.et_nick)
    MaterialEditText mEtNick;
    @BindView(R.id.et_phone)
    MaterialEditText mEtPhone;
    @BindView(R.id.et_code)
    MaterialEditText mEtCode;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.bt_register)
    Button mBtRegister;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_show1)
    ImageView mIvShow1;
    @BindView(R.id.bt_code)
    Button mBtCode;
    /**
     * Visibility flags for the password and confirm fields; both start false, so the fields begin
     * masked.
     */
    boolean isShowPwd = false;
    boolean isShowPwd1 = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initView() {
        // Syncs each eye icon with its flag; with both flags false at start, both show icon_hide.
        mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
        mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    /**
     * The getters return the values cached by onViewClicked. They stay null until a register or
     * code click has filled them, so the presenter must only be called after that.
     */
    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getRegisterCode() {
        return registerCode;
    }

    @Override
    public String getConfirmPwd() {
        return confirmPwd;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    @Override
    public void getVerifyCodeSuccess(VerifyCodeEntity verifyCodeEntity) {
        toast(verifyCodeEntity.getMessage());
        // Posting run at once fires the first tick right away, so the button shows 59 without
        // waiting a second.
        handler.post(run);
    }

    @Override
    public void getVerifyCodeFailure(String err) {
        toast(err);
        // Undoes the setEnabled(false) done before the request, so the user can ask again; the
        // null check covers a view that is no longer bound.
        if (mBtCode != null) {
            mBtCode.setEnabled(true);
        }
    }

    @Override
    public void RegisterSuccess(LoginEntity loginEntity) {
        toast(loginEntity.getMessage());
        // The caller receives result code 110 through its onActivityResult before this screen
        // closes.
        setResult(110);
        finish();
    }

    @Override
    public void RegisterFailure(String err) {
        toast(err);
    }

    @OnClick({R.id.bt_code, R.id.bt_register, R.id.iv_back, R.id.iv_show, R.id.tv_login, R.id.iv_show1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_register:
                // The checks run in a fixed order and stop at the first failure with a toast:
                // phone, empty passwords, match, length of at least 6, letters or digits only,
                // code, then nickname of at most 10 characters.
                email = mEtEmail.getText().toString().trim();
                mobile = mEtPhone.getText().toString().trim();
                if (!StringUtils.isMobile(mobile)) {
                    toast("手机号码有误");
                    return;
                }
                password = mEtPassword.getText().toString().trim();
                if (StringUtils.isEmpty(password) || StringUtils.isEmpty(mEtConfirm.getText().toString())) {
                    toast("密码不能为空");
                    return;
                }
                // The untrimmed texts are compared here, while the other checks use the trimmed
                // password.
                if (!mEtPassword.getText().toString().equals(mEtConfirm.getText().toString())) {
                    toast("两次密码不一致");
                    return;
                }
                if (password.length() < 6) {
                    toast("密码不能少于6位");
                    return;
                }
                if (!StringUtils.isEngLishOrDigest(password)) {
                    toast("密码为字母、数字或字母和数字组合");
                    return;
                }
                registerCode = mEtCode.getText().toString().trim();
                if (StringUtils.isEmpty(registerCode)) {
                    toast("请输入验证码");
                    return;
                }
                showName = mEtNick.getText().toString().trim();
                if (StringUtils.isEmpty(showName)) {
                    toast("请输入昵称");
                    return;
                }
                if (showName.length() > 10) {
                    toast("昵称不能超过十个字");
                    return;
                }
                // confirmPwd is filled only after every check passes, just before register() reads
                // all six values.
                confirmPwd = mEtConfirm.getText().toString().trim();
                mPresenter.register();
                break;
            case R.id.iv_show:
                isShowPwd = !isShowPwd;
                mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
                // HideReturnsTransformationMethod shows the plain text, and
                // PasswordTransformationMethod masks it again.
                mEtPassword.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance()
                        :PasswordTransformationMethod.getInstance());
                break;
            case R.id.iv_show1:
                isShowPwd1 = !isShowPwd1;
                mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
                mEtConfirm.setTransformationMethod(isShowPwd1 ? HideReturnsTransformationMethod.getInstance()
                        :PasswordTransformationMethod.getInstance());
                break;
            case R.id.tv_login:
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.bt_code:
                mobile = mEtPhone.getText().toString().trim();
                if (!StringUtils.isMobile(mobile)) {
                    toast("手机号码有误");
                    return;
                }
                // The button stays disabled until the request fails or the countdown ends, so
                // repeated taps send no second request.
                mBtCode.setEnabled(false);
                mPresenter.getVerifyCode();
                break;
        }
    }

    String email;
    String password;
    String mobile;
    String registerCode;
    String confirmPwd;
    String showName;
    /**
     * Seconds left before the code button unlocks. It is reset to 60 when a countdown finishes.
     */
    int time = 60;
    /**
     * Each message is one tick. For example, when time goes from 60 to 59 the button shows 59, and
     * 59 ticks later time reaches 0 and the else branch runs.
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
                // Removing run ends the postDelayed loop, so no further ticks arrive until the
                // next successful code request posts run again.
                handler.removeCallbacks(run);
                if (mBtCode != null) {
                    mBtCode.setText("重新发送");
                    time = 60;
                    mBtCode.setEnabled(true);
                }
            }
        }
    };
    /**
     * Sends one tick and then reschedules itself one second later. The handler, not this runnable,
     * decides when the loop stops.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };



    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the screen whenever it comes back to the foreground after being stopped.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing null clears every pending message and callback, including a running countdown,
        // so no tick touches the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
