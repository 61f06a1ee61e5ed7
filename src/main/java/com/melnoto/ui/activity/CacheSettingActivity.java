/*
 * Settings screen with a cache switch. onCreate sets the title, and the back arrow closes the
 * screen.
 */
package com.melnoto.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoto.R;

public class CacheSettingActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    /**
     * The switch is bound, but this class neither reads its state nor registers a listener on it.
     */
    @BindView(R.id.switch_cache)
    Switch mSwitchCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_setting);
        ButterKnife.bind(this);
        mTvTitleName.setText("缓存设置");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
