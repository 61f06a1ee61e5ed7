package com.melnoto.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.melnoto.R;

/**
 * About screen opened from the settings: the app's name and version. The title and back button
 * are VipCenterActivity's.
 */
public class AboutActivity extends VipCenterActivity {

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
}
