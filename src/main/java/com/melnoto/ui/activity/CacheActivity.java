/*
 * Cache screen with two tabs, cached and caching. The tabs are a SlidingTabLayout tied to a
 * ViewPager whose adapter serves two fragments built in onCreate. The right title action opens the
 * cache settings screen.
 */
package com.melnoto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;
import com.melnoto.ui.fragment.CachedFragment;
import com.melnoto.ui.fragment.CachingFragment;

import java.util.ArrayList;

public class CacheActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tab_cache)
    SlidingTabLayout mTabCache;
    @BindView(R.id.vp_cache)
    ViewPager mVpCache;

    /**
     * The list order must match mStrings: index 0 is the cached tab and index 1 is the caching
     * tab, because the adapter looks up titles and fragments by the same position.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The number of tabs comes from this array, so mFragments needs at least as many entries.
     * Otherwise getItem would throw for the extra positions.
     */
    String[] mStrings = new String[]{"已缓存", "正在缓存"};
    private CachePagerAdapter mCachePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache);
        ButterKnife.bind(this);
        mTvTitleName.setText("缓存");
        mTvTitleRight.setText("设置");
        mTvTitleRight.setVisibility(View.VISIBLE);

        mFragments.add(new CachedFragment());
        mFragments.add(new CachingFragment());

        mCachePagerAdapter = new CachePagerAdapter(getSupportFragmentManager());
        mVpCache.setAdapter(mCachePagerAdapter);

        // The tab layout is bound after the ViewPager has its adapter, so the tabs can read the
        // page count and titles from it.
        mTabCache.setViewPager(mVpCache);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this, CacheSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    private class CachePagerAdapter extends FragmentPagerAdapter {
        public CachePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Count and titles both come from mStrings, while the pages come from mFragments.
            return mStrings.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mStrings[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for positions whose fragment is not yet in
            // the manager, so the instances built in onCreate are handed out directly.
            return mFragments.get(position);
        }
    }
}
