/*
 * Builds the live tab: a vertical list of recommended courses under two header views. The first
 * header holds a large banner for the first featured course and a horizontal strip of the others,
 * and the second is a recommend bar with a view-all link. The presenter loads the index on first
 * show, on pull to refresh and on retry, and answers through LiveIndexSuccess or LiveIndexFailure.
 * Both answers stop the refresh spinner, and a success also swaps the no-network layout back for
 * the list.
 */
package com.melnoto.live.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.activity.LookAtAllActivity;
import com.melnoto.live.adapter.LiveHeadAdapter;
import com.melnoto.live.adapter.LiveListAdapter;
import com.melnoto.live.entity.LiveIndexEntity;
import com.melnoto.live.mvp.contract.LiveFragmentContract;
import com.melnoto.live.mvp.presenter.LiveFragmentPresenter;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.util.UIUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveFragment extends BaseMvpFragment<LiveFragmentContract.View, LiveFragmentPresenter> implements LiveFragmentContract.View, View.OnClickListener {


    @BindView(R.id.rv_live)
    RecyclerView mRvLive;
    @BindView(R.id.srl_live)
    SwipeRefreshLayout mSrlLive;
    @BindView(R.id.rl_no_network)
    RelativeLayout mNoNetwork;
    @BindView(R.id.rl_live_list)
    RelativeLayout mLiveList;

    /**
     * The horizontal strip and both header views are created in initView and last as long as the
     * fragment's view.
     */
    private RecyclerView mRvHead;
    private LiveListAdapter mLiveListAdapter;
    private LiveHeadAdapter mLiveHeadAdapter;
    /**
     * This list is kept across loads and handed to mLiveHeadAdapter each time, so it is cleared
     * before every refill.
     */
    List<LiveIndexEntity.DataBean.BannerCourseListBean> bannerList = new ArrayList<>();
    private View mHead;
    private View mRecommend;
    private ImageView mIvLive;
    private TextView mTitle;
    private View mFootView;
    private RelativeLayout mIsLive;
    /**
     * Course id of the large banner, saved on each success so the banner tap can use it.
     */
    private int mCourseId;

    @Override
    protected LiveFragmentPresenter createPresenter() {
        return new LiveFragmentPresenter();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void setUpView() {
        mSrlLive.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Posting waits until the view is attached and laid out, so the spinner shows before the
        // first load starts.
        mSrlLive.post(() -> {
            mSrlLive.setRefreshing(true);
            mPresenter.getLiveIndex();
        });
        mSrlLive.setOnRefreshListener(() -> mPresenter.getLiveIndex());
    }

    @Override
    protected void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvLive.setLayoutManager(linearLayoutManager);
        mLiveListAdapter = new LiveListAdapter(R.layout.item_course, null);
        mRvLive.setAdapter(mLiveListAdapter);

        // Inflating against the list's parent with attach set to false gives the headers proper
        // layout params without adding them to any parent yet.
        mHead = getLayoutInflater().inflate(R.layout.item_live_head_big, (ViewGroup) mRvLive.getParent(), false);
        mIsLive = mHead.findViewById(R.id.rl_isLive);

        mRecommend = getLayoutInflater().inflate(R.layout.item_live_next, (ViewGroup) mRvLive.getParent(), false);

        mRvHead = mHead.findViewById(R.id.rv_head);

        mIvLive = mHead.findViewById(R.id.iv_live);
        mTitle = mHead.findViewById(R.id.tv_title);

        // The header image spans the screen width at a 16:9 ratio
        ViewGroup.LayoutParams layoutParams = mIvLive.getLayoutParams();
        int width = UIUtils.getScreenWidth(mContext);
        layoutParams.width = width;
        // US symbols keep a dot as the decimal point, so Float.valueOf can parse the text in any
        // locale. Rounding 16/9 gives 1.777777778, and a 1080-pixel width then yields a height of
        // 607.
        DecimalFormat df3 = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US));
        Float scale = Float.valueOf(df3.format(16f / 9));
        layoutParams.height = (int) (width/scale);

        mIvLive.setLayoutParams(layoutParams);

        LinearLayoutManager headLayoutManager = new LinearLayoutManager(mContext);
        headLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvHead.setLayoutManager(headLayoutManager);
        mLiveHeadAdapter = new LiveHeadAdapter(R.layout.item_live_head_small, null);
        mRvHead.setAdapter(mLiveHeadAdapter);


        // Index 0 puts the banner above the recommend bar at index 1, and the course rows follow
        // both.
        mLiveListAdapter.addHeaderView(mHead,0);
        mLiveListAdapter.addHeaderView(mRecommend,1);

        mIvLive.setOnClickListener(this);
        mRecommend.findViewById(R.id.look_at_all).setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void LiveIndexSuccess(LiveIndexEntity liveIndexEntity) {
        closeSWF();
        mNoNetwork.setVisibility(View.GONE);
        mLiveList.setVisibility(View.VISIBLE);
        bannerList.clear();
        List<LiveIndexEntity.DataBean.BannerCourseListBean> list = liveIndexEntity.getData().getBannerCourseList();
        // The first banner course fills the large header and the rest fill the strip, so four
        // banner courses give one large banner and three strip items.
        LiveIndexEntity.DataBean.BannerCourseListBean bannerCourseListBean = list.get(0);
        mCourseId = bannerCourseListBean.getCourseId();

        mIsLive.setVisibility(bannerCourseListBean.getIsPlaying()==1?View.VISIBLE:View.GONE);

        Glide.with(mContext).load("http://photo.example" + bannerCourseListBean.getLogo())
                .asBitmap()
                .into(mIvLive);
        mTitle.setText(bannerCourseListBean.getCourseName());
        mLiveListAdapter.setNewData(liveIndexEntity.getData().getRecomendCourseList());

        // subList(1, size) skips the course already shown large, and addAll copies those entries
        // into bannerList.
        bannerList.addAll(list.subList(1,list.size()));
        mLiveHeadAdapter.setNewData(bannerList);
    }

    @Override
    public void LiveIndexFailure(String err) {
        closeSWF();
        toast(err);
        // Only this exact message swaps in the no-network layout; any other error just shows as a
        // toast over the current list.
        if ("请检查您的网络".equals(err)){
            mNoNetwork.setVisibility(View.VISIBLE);
            mLiveList.setVisibility(View.GONE);
        }
    }

    private void closeSWF() {
        // Posted like the start of the refresh, so the stop runs on the view's queue after any
        // pending start.
        mSrlLive.post(()->mSrlLive.setRefreshing(false));
    }

    @OnClick({R.id.iv_cart, R.id.iv_search, R.id.tv_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cart:
                startActivity(ShopCartActivity.class);
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.tv_again:
                // A retry reloads the data without turning on the refresh spinner.
                mPresenter.getLiveIndex();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_live:
                Intent intent = new Intent(mContext,LiveInfoActivity.class);
                // Sent as a string, matching the row taps in the adapters.
                intent.putExtra("courseId",String.valueOf(mCourseId));
                startActivity(intent);
                break;

            case R.id.look_at_all:
                startActivity(LookAtAllActivity.class);
                break;
        }
    }
}
