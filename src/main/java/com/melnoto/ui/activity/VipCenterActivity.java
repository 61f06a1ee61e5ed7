/*
 * Shows a titled screen whose back button finishes it; the data and listener hooks are left empty.
 */
package com.melnoto.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseActivity;

/**
 * Member centre opened from the mine tab's member row: a titled screen.
 */
public class VipCenterActivity extends BaseActivity {

    /**
     * Package-visible, so that the subclass AboutActivity can reach it and set its own title.
     */
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("会员中心");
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
