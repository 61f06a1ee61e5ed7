package com.melnoto.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseActivity;

/**
 * About screen opened from the settings: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("关于我们");
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mTvVersion.setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            mTvVersion.setText("");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
