/*
 * Registers a new account and binds it to a third-party login whose profile type, openid, access
 * token and unionid arrive as intent extras. A valid phone number is needed to request a
 * verification code, and a successful request starts a 60-second countdown on the code button
 * through a Handler and a self-reposting Runnable. Registering checks the phone, the passwords and
 * the code, then posts them with the third-party values. On code "201" it stores the header token
 * and user data and returns result 200. The existing-account link forwards the same extras to
 * login and passes a 110 result back up.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThirdBindRegisterActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_email)
    MaterialEditText mEtEmail;
    @BindView(R.id.et_phone)
    MaterialEditText mEtPhone;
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
    @BindView(R.id.bt_register)
    Button mBtRegister;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.et_nick)
    MaterialEditText mEtNick;

    /**
     * Filled from the inputs at click time; register and getVerifyCode read these fields, not the
     * views.
     */
    String mobile, password, registerCode;
    String confirmPwd;
    /**
     * Both password fields start masked; each flag is flipped by its eye icon.
     */
    boolean isShowPwd = false;
    boolean isShowPwd1 = false;

    private String mOpenid;
    private String mProfiletype;
    private String mAccess_token;

    private String mUnionid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_bind_register;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("注册新用户");
        mTvLogin.setText("已有学高账户?");
        mEtNick.setVisibility(View.GONE);

        // These extra keys must match the ones the launching screen puts, and the same keys are
        // forwarded to LoginActivity.
        mProfiletype = getIntent().getStringExtra("profiletype");
        mOpenid = getIntent().getStringExtra("mOpenid");
        mAccess_token = getIntent().getStringExtra("mAccess_token");
        mUnionid = getIntent().getStringExtra("mUnionid");


        mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
        mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
        mBtRegister.setText("注册并绑定");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.bt_code, R.id.iv_show, R.id.iv_show1, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_show:
                isShowPwd = !isShowPwd;
                mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
                // Switching between HideReturns and Password transformation shows or masks the
                // typed text without changing its value.
                mEtPassword.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;

            case R.id.iv_show1:
                isShowPwd1 = !isShowPwd1;
                mIvShow1.setImageDrawable(UIUtils.getDrawable(isShowPwd1 ? R.mipmap.icon_open : R.mipmap.icon_hide));
                mEtConfirm.setTransformationMethod(isShowPwd1 ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;

            case R.id.bt_code:
                // mobile must be set before getVerifyCode, which sends this field.
                mobile = mEtPhone.getText().toString().trim();
                if (!StringUtils.isMobile(mobile)) {
                    toast("手机号码有误");
                    return;
                }
                getVerifyCode();
                break;
            case R.id.bt_register:
                mobile = mEtPhone.getText().toString().trim();
                if (!StringUtils.isMobile(mobile)) {
                    toast("手机号码有误");
                    return;
                }
                password = mEtPassword.getText().toString().trim();
                confirmPwd = mEtConfirm.getText().toString().trim();
                // Checks run in order: empty password, mismatch, then empty code. register is
                // called only when all three pass.
                if (StringUtils.isEmpty(password) || StringUtils.isEmpty(mEtConfirm.getText().toString())) {
                    toast("密码不能为空");
                } else if (!mEtPassword.getText().toString().equals(mEtConfirm.getText().toString())) {
                    toast("两次密码不一致");
                } else {
                    registerCode = mEtCode.getText().toString().trim();
                    if (StringUtils.isEmpty(registerCode)) {
                        toast("请输入验证码");
                    } else {
                        register();
                    }
                }
                break;

            case R.id.tv_login:
                Intent intent = new Intent(mContext, LoginActivity.class);
                // Opens login in third-party mode with the same binding data; request code 110
                // ties in with onActivityResult.
                intent.putExtra("isThird","isThird");
                intent.putExtra("profiletype", mProfiletype);
                intent.putExtra("mOpenid", mOpenid);
                intent.putExtra("mAccess_token", mAccess_token);
                intent.putExtra("mUnionid", mUnionid);
                startActivityForResult(intent, 110);
                break;
        }
    }

    private void register() {
        // Sends the fields captured by the bt_register branch together with the third-party values
        // from initView.
        ApiUtils.getPost().thirdPartLoginRegister(mProfiletype, mOpenid, mAccess_token, mobile, registerCode, password, confirmPwd, mUnionid).enqueue(new Callback<LoginEntity>() {
                                            @Override
                                            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                                                LoginEntity body = response.body();
                                                if (body != null) {
                                                    if (body.getCode().equals("201")){
                                                        toast(body.getMessage());
                                                        // The session token comes from the "melnoto_token"
                                                        // response header, not the body.
                                                        String melnoto_token = response.raw().headers().get("melnoto_token");
                                                        UserInfoPrefrenceManager.getInstance().setHeadToken(melnoto_token);
                                                        // Stores the full response and the user's mobile,
                                                        // avatar and display name, and marks the session as
                                                        // logged in.
                                                        UserInfoPrefrenceManager.getInstance().setUserInfo(body);
                                                        UserInfoPrefrenceManager.getInstance().setMobile(body.getData().getUser().getMobile());
                                                        UserInfoPrefrenceManager.getInstance().login();
                                                        UserInfoPrefrenceManager.getInstance().setUserHead(body.getData().getUser().getPicImg());
                                                        UserInfoPrefrenceManager.getInstance().setName(body.getData().getUser().getShowName());
                                                        // Result 200 tells the caller that registration and
                                                        // binding succeeded.
                                                        setResult(200);
                                                        finish();
                                                    }else {
                                                        toast(body.getMessage());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<LoginEntity> call, Throwable t) {
                                                toast(t.getMessage());
                                            }
                                        });
    }

    /**
     * Seconds left on the resend countdown; it is reset to 60 when it runs out.
     */
    int time = 60;
    /**
     * Each message lowers time by one. The first tick after a send shows 59 and disables the
     * button. When time reaches 0, the runnable is removed, the resend label returns, time goes
     * back to 60 and the button is enabled.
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
     * Sends one tick and then reposts itself 1000 ms later, so ticks continue until the handler
     * removes it.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };


    // 获取验证码
    public void getVerifyCode() {
        ApiUtils.getPost().getVerifyCode(mobile).enqueue(new Callback<VerifyCodeEntity>() {
            @Override
            public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                if (response.body() != null) {
                    if (response.body().getMessage() != null) {
                        if ("200".equals(response.body().getCode())) {
                            // Removing first means a second successful send restarts a single
                            // countdown rather than running two loops at once.
                            handler.removeCallbacks(run);
                            handler.post(run);
                        }
                        // The server message is shown whether or not the code is "200", but only
                        // when a message is present.
                        toast(response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyCodeEntity> call, Throwable t) {
                toast(t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 110 from login is passed up as 110 and this screen closes with it.
        switch (resultCode){
            case 110:
                setResult(110);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending ticks and the reposting runnable so no countdown keeps running after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
