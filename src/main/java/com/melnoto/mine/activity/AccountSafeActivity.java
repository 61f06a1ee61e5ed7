/*
 * Account-and-security menu screen: binds its rows with ButterKnife, sets the title, and on a tap
 * either finishes or opens a follow-up screen. The email, phone and password rows all open
 * ChangeTypeActivity and differ only in the "change_type" extra they send. The third-party-login
 * row opens ThreeManageActivity.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoto.R;

public class AccountSafeActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.ll_change_password)
    LinearLayout mLlChangePassword;
    @BindView(R.id.ll_email)
    LinearLayout mLlEmail;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        // Binding must follow setContentView so the annotated views exist; the title set on the
        // next line relies on it.
        ButterKnife.bind(this);
        mTvTitleName.setText("账户与安全");
    }

    @OnClick({R.id.iv_back, R.id.ll_email, R.id.ll_phone, R.id.ll_change_password, R.id.ll_three})
    public void onViewClicked(View view) {
        Intent code;
        // Each row differs only in the string extra it sends, so the receiving screen must read
        // the same "change_type" key to tell the rows apart.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_email:     //修改邮箱
                Intent email = new Intent(this, ChangeTypeActivity.class);
                email.putExtra("change_type", "binding_email");
                startActivity(email);
                break;
            case R.id.ll_phone:     //修改手机号
                code = new Intent(this, ChangeTypeActivity.class);
                code.putExtra("change_type", "binding_iphone");
                startActivity(code);
                break;
            case R.id.ll_change_password:   //修改密碼
                Intent intent = new Intent(this, ChangeTypeActivity.class);
                intent.putExtra("change_type", "change_password");
                startActivity(intent);
                break;
            case R.id.ll_three: //三方登录管理
                Intent three = new Intent(this, ThreeManageActivity.class);
                // ThreeManageActivity receives the same extra value that the email row sends.
                three.putExtra("change_type", "binding_email");
                startActivity(three);
                break;
        }
    }

}
