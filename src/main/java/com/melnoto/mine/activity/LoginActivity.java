/*
 * Login screen that supports account-plus-password sign-in, SMS-code sign-in and social sign-in
 * through UMShareAPI. It can also open in a binding mode, where an already authorized social
 * account is linked to an existing account. onViewClicked checks the visible form, fills the
 * account, pwd and type fields, and hands off to LoginPresenter, which reports back through
 * loginSuccess, loginFailure or thirdPartLoginFailure. Social authorization results arrive in
 * umAuthListener, which stores the returned identifiers and asks the presenter for a third-party
 * login. The verify-code button drives a one-second countdown through the shared handler and run
 * pair, which onDestroy stops.
 */
package com.melnoto.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.entity.LoginEntity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.mine.mvp.contract.LoginContract;
import com.melnoto.mine.mvp.presenter.LoginPresenter;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.MD5Util;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UIUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own LoginContract.View. The form state is exposed through getType, getAccount and
 * getPwd, and results come back through the callback methods below.
 */
public class LoginActivity extends BaseMvpActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {

    @BindView(R.id.tv_current)
    TextView mTvCurrent;
    @BindView(R.id.rl_wechat)
    LinearLayout mRlWechat;
    @BindView(R.id.rl_qq)
    LinearLayout mRlQq;
    @BindView(R.id.rl_sina)
    RelativeLayout mRlSina;
    @BindView(R.id.ll_third)
    LinearLayout mLlThird;
    @BindView(R.id.rl_third)
    LinearLayout mRlThird;
    @BindView(R.id.et_account)
    MaterialEditText mEtAccount;
    @BindView(R.id.et_password)
    MaterialEditText mEtPassword;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.ll_password)
    LinearLayout mLlPassword;
    @BindView(R.id.et_phone)
    MaterialEditText mEtPhone;
    @BindView(R.id.et_code)
    MaterialEditText mEtCode;
    @BindView(R.id.bt_code)
    Button mBtCode;
    @BindView(R.id.ll_quick)
    LinearLayout mLlQuick;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.bt_login)
    Button mLogin;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    /**
     * Social identifiers. In binding mode they are copied from the intent extras; otherwise they
     * come from the authorization map in umAuthListener. They are then passed to the presenter and
     * to the bind screen.
     */
    private String mOpenid;
    private String mAccess_token;
    private String mUnionid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Current character counts of the phone, code, account and password fields, updated by the
     * text watchers in initListener. The login button is enabled only while the phone and code
     * pair, or the account and password pair, are both non-empty.
     */
    int mEtPhoneProper;
    int mEtCodeProper;
    int mEtAccountProper;
    int mEtPasswordProper;
    /**
     * Credentials prepared by the login click and returned by getAccount and getPwd. In the
     * password form pwd is a derived hash; in the SMS form it is the raw code. Both stay null
     * until the first login tap passes the empty checks.
     */
    String account,pwd;

    @Override
    protected void initView() {
        // Runtime permissions exist only from API 23 on; older versions grant manifest permissions
        // at install time. The 123 request code is the value onRequestPermissionsResult compares
        // against.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 组装好需要请求的权限集合
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            // 发起动态权限申请
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        //第三方登录
        String isThird = getIntent().getStringExtra("isThird");
        // Binding mode: the caller passes "isThird" together with the social identifiers. The
        // social buttons are hidden and the labels change, so tv_second closes the screen and
        // tv_register toggles the form instead of opening registration.
        if ("isThird".equals(isThird)) {
            isThirdLogin = true;
            mRlThird.setVisibility(View.GONE);
            mLlThird.setVisibility(View.GONE);
            profiletype = getIntent().getStringExtra("profiletype");
            mOpenid = getIntent().getStringExtra("mOpenid");
            mAccess_token = getIntent().getStringExtra("mAccess_token");
            mUnionid = getIntent().getStringExtra("mUnionid");
            mTvCurrent.setText("绑定智园账户");
            mTvSecond.setText("去注册智园账户");
            mTvRegister.setText("使用短信登录");
        }
        //授权及其信息
        UMShareConfig config = new UMShareConfig();
        // Makes the share SDK run authorization before it fetches user info.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        // The button starts disabled and grey because every field is empty; the text watchers take
        // over from here.
        mLogin.setEnabled(false);
        mLogin.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
        // Sets the eye icon to match the initial masked-password state.
        mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Each of the four watchers stores its own field's length and re-evaluates the same enable
        // rule, so editing any field can turn the button on or off. Example: the phone field has
        // 11 characters and the code field is empty, but account has 3 and password has 5. The
        // button is enabled through the account pair, even while the SMS form is shown, because
        // hidden fields keep their text.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtPhoneProper = s.length();
                if (mEtPhoneProper > 0 && mEtCodeProper > 0 || mEtPasswordProper > 0 && mEtAccountProper > 0) {
                    mLogin.setEnabled(true);
                    mLogin.setBackground(getResources().getDrawable(R.drawable.shape_horizontal_gradient_bg));
                } else {
                    mLogin.setEnabled(false);
                    mLogin.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtCodeProper = s.length();
                if (mEtPhoneProper > 0 && mEtCodeProper > 0 || mEtPasswordProper > 0 && mEtAccountProper > 0) {
                    mLogin.setEnabled(true);
                    mLogin.setBackground(getResources().getDrawable(R.drawable.shape_horizontal_gradient_bg));
                } else {
                    mLogin.setEnabled(false);
                    mLogin.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }
            }
        });
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtAccountProper = s.length();
                if (mEtPhoneProper > 0 && mEtCodeProper > 0 || mEtPasswordProper > 0 && mEtAccountProper > 0) {
                    mLogin.setEnabled(true);
                    mLogin.setBackground(getResources().getDrawable(R.drawable.shape_horizontal_gradient_bg));
                } else {
                    mLogin.setEnabled(false);
                    mLogin.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }
            }
        });
        // Same rule as the other three watchers; only the stored count differs.
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtPasswordProper = s.length();
                if (mEtPhoneProper > 0 && mEtCodeProper > 0 || mEtPasswordProper > 0 && mEtAccountProper > 0) {
                    mLogin.setEnabled(true);
                    mLogin.setBackground(getResources().getDrawable(R.drawable.shape_horizontal_gradient_bg));
                } else {
                    mLogin.setEnabled(false);
                    mLogin.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }
            }
        });
    }

    //验证码和登录切换
    boolean isQuick = true;
    //是否明文显示
    boolean isShowPwd = false;
    //表单提交type
    String type = "account";
    /**
     * Platform tag sent to the presenter. It is set to "QQ", "SINA" or "WEIXIN" on the social
     * button clicks before authorization starts, or taken from the intent in binding mode.
     */
    String profiletype;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * ButterKnife binds every listed id to this single dispatcher.
     */
    @OnClick({R.id.bt_code, R.id.bt_login, R.id.iv_back, R.id.iv_show, R.id.rl_qq, R.id.rl_sina, R.id.rl_wechat, R.id.tv_forget, R.id.tv_register,R.id.tv_second})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A code is requested only for a number that StringUtils.isMobile accepts. The button
            // stays disabled while the request runs, so the same code cannot be requested twice at
            // once.
            case R.id.bt_code:
                String phone = mEtPhone.getText().toString().trim();
                if (StringUtils.isMobile(phone)) {
                    mBtCode.setEnabled(false);
                    ApiUtils.getPost().getVerifyCode(phone).enqueue(new Callback<VerifyCodeEntity>() {
                        @Override
                        public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                            // The countdown starts only when the response carries a message; a
                            // null body or a null message re-enables the button instead. Calling
                            // removeCallbacks before post keeps a repeated start from running two
                            // tickers at once.
                            if (response.body() != null){
                                if (response.body().getMessage() != null){
                                    toast(response.body().getMessage());
                                    handler.removeCallbacks(run);
                                    handler.post(run);
                                    return;
                                }
                            }
                            // The view may already be null when the callback arrives, so each
                            // access is checked first.
                            if (mBtCode != null) {
                                mBtCode.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<VerifyCodeEntity> call, Throwable t) {
                            toast(t.getMessage());
                            if (mBtCode != null) {
                                mBtCode.setEnabled(true);
                            }
                        }
                    });
                } else {
                    toast("请输入正确的手机号");
                }
                break;
            case R.id.bt_login:
                // isQuick is true while the account and password form is active; secondLogin and
                // secondThirdLogin flip it together with the layouts.
                if (isQuick) {//账号登录
                    String mobile = mEtAccount.getText().toString().trim();
                    String password = mEtPassword.getText().toString().trim();
                    if (mobile.isEmpty()) {
                        toast("请输入手机号/邮箱");
                        break;
                    }
                    if (password.isEmpty()) {
                        toast("请输入密码");
                        break;
                    }
                    account = mobile;
                    // The password sent is md5(account + md5(password)). For account "a" and
                    // password "p", md5("p") is computed first, its result is appended to "a", and
                    // that string is hashed again. The same password therefore gives a different
                    // pwd for a different account.
                    String msg = MD5Util.md5Code(password);
                    String str = mobile + msg;
                    pwd = MD5Util.md5Code(str);
                    // In binding mode the credentials go out together with the social identifiers.
                    // Otherwise login() is called with no arguments, so account, pwd and type must
                    // be set beforehand, where getAccount, getPwd and getType expose them.
                    if (isThirdLogin) {//第三方登录
                        mPresenter.thirdPartLoginBind(profiletype, mOpenid, mAccess_token, type, account, pwd, mUnionid);
                    } else {
                        mPresenter.login();
                    }

                } else {//短信登录
                    String mobile = mEtPhone.getText().toString().trim();
                    String code = mEtCode.getText().toString().trim();
                    if (mobile.isEmpty()) {
                        toast("请输入手机号");
                        break;
                    }
                    if (code.isEmpty()) {
                        toast("请输入验证码");
                        break;
                    }
                    account = mobile;
                    // The SMS code is sent unchanged in pwd, and type is still "phone" from the
                    // last form switch.
                    pwd = code;
                    if (isThirdLogin) {//第三方登录
                        mPresenter.thirdPartLoginBind(profiletype, mOpenid, mAccess_token, type, account, pwd, mUnionid);
                    } else {
                        mPresenter.login();
                    }
                }
                break;
            case R.id.iv_back://返回
                hintKb();
                finish();
                break;
            case R.id.iv_show://密码是否显示
                // Toggles between visible and masked text. HideReturnsTransformationMethod shows
                // the characters and PasswordTransformationMethod masks them.
                isShowPwd = !isShowPwd;
                mIvShow.setImageDrawable(UIUtils.getDrawable(isShowPwd ? R.mipmap.icon_open : R.mipmap.icon_hide));
                mEtPassword.setTransformationMethod(isShowPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                break;
            case R.id.rl_qq://qq登录
                // profiletype must be set before doOauthVerify, because umAuthListener.onComplete
                // sends it to the presenter along with the returned identifiers.
                profiletype = "QQ";
                UMShareAPI.get(mContext).doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.rl_sina://新浪微博登录
                profiletype = "SINA";
                UMShareAPI.get(mContext).doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.rl_wechat://微信登录
                profiletype = "WEIXIN";
                UMShareAPI.get(mContext).doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.tv_forget://忘记密码
                Intent forget = new Intent(this, ForgetPasswordActivity.class);
                startActivity(forget);
                break;
            case R.id.tv_second://切换登录方式
                secondLogin();
                break;
            // In binding mode tv_register is relabelled in initView, so here it toggles the form.
            // On the normal path this screen finishes after starting RegisterActivity.
            case R.id.tv_register://注册，第三方绑定时切换登录方式
                if (isThirdLogin) {//第三方登录
                    secondThirdLogin();
                } else {
                    Intent register = new Intent(this, RegisterActivity.class);
                    startActivity(register);
                    finish();
                }
                break;
        }
    }

    //切换登录方式
    public void secondLogin() {
        // Switches between the password form (type "account") and the SMS form (type "phone"),
        // then flips isQuick. The labels name the form the next tap will switch to. In binding
        // mode this call finishes the activity first.
        if (isThirdLogin) finish();
        if (isQuick) {
            mTvCurrent.setText("短信快捷登录");
            mTvSecond.setText("使用密码登录");
            mLlPassword.setVisibility(View.GONE);
            mLlQuick.setVisibility(View.VISIBLE);
            mTvForget.setVisibility(View.GONE);
            type = "phone";
        } else {
            mTvCurrent.setText("用户登录");
            mTvSecond.setText("使用短信快捷登录");
            mLlPassword.setVisibility(View.VISIBLE);
            mLlQuick.setVisibility(View.GONE);
            mTvForget.setVisibility(View.VISIBLE);
            type = "account";
        }
        isQuick = !isQuick;
    }

    //第三方绑定时切换登录方式
    public void secondThirdLogin() {
        // Binding-mode counterpart of secondLogin. It relabels tv_register instead of the title
        // and tv_second, keeps tv_register visible, and flips isQuick the same way.
        if (isQuick) {
            mTvRegister.setText("使用密码登录");
            mLlPassword.setVisibility(View.GONE);
            mLlQuick.setVisibility(View.VISIBLE);
            mTvForget.setVisibility(View.GONE);
            type = "phone";
        } else {
            mTvRegister.setText("使用短信快捷登录");
            mLlPassword.setVisibility(View.VISIBLE);
            mLlQuick.setVisibility(View.GONE);
            mTvForget.setVisibility(View.VISIBLE);
            type = "account";
        }
        mTvRegister.setVisibility(View.VISIBLE);
        isQuick = !isQuick;
    }

    @Override
    public String getType() {
        // Either "account" or "phone", matching the form currently shown. The same value is also
        // passed directly to thirdPartLoginBind.
        return type;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getPwd() {
        return pwd;
    }

    @Override
    public void loginSuccess(LoginEntity loginEntity) {//登录成功
        toast(loginEntity.getMessage());
        // Result code 110 tells the caller that login finished. onActivityResult here treats a 110
        // from a child screen the same way.
        setResult(110);
        finish();
    }
    @Override
    public void thirdPartLoginFailure(LoginEntity loginEntity) {
        // Code "202" means the social authorization worked but no account is linked yet. The bind
        // screen opens with the stored identifiers, and this screen waits for its result under
        // request code 200.
        if ("202".equals(loginEntity.getCode())) {//登录成功,请绑定账户
            Intent intent = new Intent(mContext, ThirdBindRegisterActivity.class);
            intent.putExtra("profiletype", profiletype);
            intent.putExtra("mOpenid", mOpenid);
            intent.putExtra("mAccess_token", mAccess_token);
            intent.putExtra("mUnionid", mUnionid);
            startActivityForResult(intent, 200);
            toast("登录成功,请绑定智园账户!");
        } else {//登录失败
            toast(loginEntity.getMessage());
        }
    }

    @Override
    public void loginFailure(String err) {//登录失败
        toast(err);
    }

    /**
     * Set only in initView, from the "isThird" extra. It chooses between plain login and
     * thirdPartLoginBind, and changes what tv_second and tv_register do.
     */
    public boolean isThirdLogin = false;
    //授权回调之后的操作
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Keys missing from the map give null, which is passed to the presenter unchanged.
            mOpenid = map.get("openid");
            mAccess_token = map.get("access_token");
            mUnionid = map.get("unionid");
            mPresenter.thirdPartLogin(profiletype, mOpenid, mAccess_token, mUnionid);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            toast("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            toast("取消登录");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. A 110 or 200 from a child screen
        // closes this screen. Everything else goes to UMShareAPI, which needs the result to
        // complete the authorization started by doOauthVerify.
        switch (resultCode) {
            case 110://非第三方登录
                finish();
                break;
            case 200://第三方登录成功后跳转绑定页面成功
                finish();
                break;
            default:
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Seconds left on the verify-code countdown.
     */
    private int time = 60;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message is one tick. The first tick turns 60 into 59, so the button shows 59
            // down to 1. The sixtieth tick reaches 0, stops the ticker, restores the button and
            // resets the counter to 60.
            time--;
            if (time > 0) {            //倒计时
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

    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Ticks once immediately and reschedules itself one second later. handler.post(run) in
            // the code callback starts it, and removeCallbacks stops it.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };


    //动态权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result under any code other than the 123 used in initView shows a notice pointing to
        // the system settings. A result for 123 returns without action.
        if (requestCode != 123) {
            AlertDialog builder = new AlertDialog.Builder(mContext).setMessage("如要修改权限,请到设置页面手动设置").setPositiveButton("知道了", null).create();
            builder.show();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep rescheduling itself after the screen is
        // destroyed.
        handler.removeCallbacks(run);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears any progress dialog left by the base class when the screen comes back to the
        // foreground.
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissProgressDialog();
    }
}
