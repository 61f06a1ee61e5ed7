/*
 * Lets the user start a password, phone or email change, chosen by the change_type extra, after
 * verifying. init sets mChangeType and the title. The commit button then either requests a code
 * for the stored mobile number, opening the next screen only when the server returns code 200, or,
 * for email, goes straight to VerificationCodeActivity. Screens opened after a code request are
 * started for a result, and result 110 closes this screen too.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.VerifyCodeEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.VerificationCodeActivity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeTypeActivity extends BaseActivity {

    /**
     * Starts as verification_iphone and is passed as the verification_type extra to whichever
     * screen opens next.
     */
    public String mVerificationType = "verification_iphone";
    public String mChangeType;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.iv_email)
    ImageView mIvEmail;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.rl_email)
    RelativeLayout mRlEmail;
    @BindView(R.id.bt_commit)
    Button mBtCommit;
    /**
     * Request code for startActivityForResult. onActivityResult compares the result code, not this
     * value, against 110.
     */
    public int isFinish = 110;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_type;
    }

    @Override
    protected void initView() {
        String mobile = UserInfoPrefrenceManager.getInstance().getMobile();
        if (NullUtils.isNotNull(mobile)) {
            // Both contacts are shown masked; an empty value leaves the layout's default text.
            mTvMobile.setText(StringUtils.replacePhoneMiddle2Asterisk(mobile));
        }
        String email = UserInfoPrefrenceManager.getInstance().getEmail();
        if (NullUtils.isNotNull(email)) {
            mTvEmail.setText(StringUtils.replaceEmailMiddle2Asterisk(email));
        }
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("change_type");
            // Only the three listed values set mChangeType and the title. Any other string leaves
            // mChangeType null.
            switch (stringExtra) {
                case "change_password":
                    mChangeType = "change_password";
                    mTvTitleName.setText("修改密码");
                    break;
                case "binding_iphone":
                    mChangeType = "binding_iphone";
                    mTvTitleName.setText("修改手机");
                    break;
                case "binding_email":
                    mChangeType = "binding_email";
                    mTvTitleName.setText("修改邮箱");
                    break;
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.rl_email, R.id.rl_phone, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                commit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void commit() {
        // change_password and binding_iphone need a code before moving on, while binding_email
        // skips the request and opens the verification screen directly.
        switch (mChangeType) {
            case "change_password":
                // Showing the dialog after enqueueing still works because Retrofit delivers the
                // callback later on the main thread, after this method returns.
                getCode("change_password");
                showProgressDialog();
                break;
            case "binding_iphone":
                showProgressDialog();
                getCode("binding_iphone");
                break;
            case "binding_email":
                mChangeType = "binding_email";
                Intent email = new Intent(this, VerificationCodeActivity.class);
                email.putExtra("change_type", mChangeType);
                email.putExtra("verification_type", mVerificationType);
                startActivity(email);
                break;
        }
    }

    /**
     * type only decides which screen opens. The request itself always targets the stored mobile
     * number.
     */
    private void getCode(String type) {
        ApiUtils.getPost().
                getVerifyCode(UserInfoPrefrenceManager.getInstance().getMobile()).
                enqueue(new retrofit2.Callback<VerifyCodeEntity>() {
                    @Override
                    public void onResponse(Call<VerifyCodeEntity> call, Response<VerifyCodeEntity> response) {
                        dismissProgressDialog();
                        if (response.body() != null && response.body().getMessage() != null) {
                            // Navigation happens only for code 200, but the server message is
                            // shown for any body that has one, whether it reports success or not.
                            if ("200".equals(response.body().getCode())) {
                                if ("change_password".equals(type)) {
                                    Intent intent = new Intent(ChangeTypeActivity.this, ChangePasswordActivity.class);
                                    intent.putExtra("verification_type", mVerificationType);
                                    // ChangePasswordActivity returns 110 once the change is done,
                                    // which lets onActivityResult close this screen.
                                    startActivityForResult(intent, isFinish);
                                } else {
                                    Intent iphone = new Intent(ChangeTypeActivity.this, VerificationCodeActivity.class);
                                    iphone.putExtra("change_type", mChangeType);
                                    iphone.putExtra("verification_type", mVerificationType);
                                    startActivityForResult(iphone, isFinish);
                                }
                            }
                            ToastUtil.shortShow(response.body().getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Call<VerifyCodeEntity> call, Throwable t) {
                        dismissProgressDialog();
                        ToastUtil.shortShow(t.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that finishes with result 110 also closes this screen, so the user returns
        // past the chooser.
        switch (resultCode) {
            case 110:
                finish();
                break;
        }
    }
}
