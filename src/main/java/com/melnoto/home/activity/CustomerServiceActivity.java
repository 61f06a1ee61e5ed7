package com.melnoto.home.activity;

import com.melnoto.R;
import com.melnoto.base.BaseActivity;

/**
 * Customer service screen, opened by PackageActivity's service button: a titled page with a back
 * button.
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
