package com.melnoto.ui.activity;

import com.melnoto.R;
import com.melnoto.base.BaseActivity;

/**
 * Stand-in for the QR scan screen that MicroCourseActivity and AllMicroCourseActivity open. The
 * camera is a device and is not rebuilt here: the screen shows its title and a back button, and
 * returns no "url" result.
 */
public class AddMicroActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_micro;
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
