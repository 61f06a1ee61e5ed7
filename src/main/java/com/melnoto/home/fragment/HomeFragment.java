/*
 * Builds the home tab: a vertical course list topped by four header views (a banner with shortcut
 * buttons, a resume-learning card, a paged recent-hot section and a link to all recent-hot items)
 * and closed by a no-more footer. Two presenter calls feed it. getHomeInfo fills the course list,
 * banner, recent-hot pages and card text, and frontLearnData refreshes the card plus the purchase,
 * free and expiry flags that the card's click handler checks. Both run on first display and on
 * retry, while pull-to-refresh, onResume and updateData call frontLearnData only. Every success or
 * failure callback stops the refresh spinner through closeSWF.
 */
package com.melnoto.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.base.MessageEvent1;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.AllRecentHotActivity;
import com.melnoto.home.activity.MicroCourseActivity;
import com.melnoto.home.activity.SearchActivity;
import com.melnoto.home.activity.TeacherActivity;
import com.melnoto.home.activity.WebActivity;
import com.melnoto.home.adapter.HomeAdapter;
import com.melnoto.home.entity.HomeEntity;
import com.melnoto.home.entity.LearnDataEntity;
import com.melnoto.home.mvp.contract.HomeContract;
import com.melnoto.home.mvp.presenter.HomePresenter;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.adapter.CouponStatusFragmentAdapter;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.study_center.activity.VideoActivity;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.ui.activity.MainActivity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.widget.GlideCircleTransform;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ValidFragment check is suppressed here, but this class declares no constructor, so only the
 * implicit no-argument one exists.
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseMvpFragment<HomeContract.View, HomePresenter> implements HomeContract.View, View.OnClickListener {

    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_cart)
    ImageView mIvCart;
    @BindView(R.id.rl_no_network)
    RelativeLayout mNoNetwork;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout mSrlHome;
    /**
     * Holds the full banner image URLs, rebuilt by setBanner from imagesList in the same order, so
     * a banner position also indexes imagesList.
     */
    private List<String> list = new ArrayList<>();
    private TextView mModuleTitle;
    private TextView mModule;
    private ConvenientBanner mBanner;
    private HomeAdapter mAdapter;
    private RecentHotFragment mFragment;
    private RecentHotFragment mFragment1;
    private ImageView mCourseIcon;
    /**
     * These are the purchase, free and expiry flags from the last successful frontLearnData; the
     * learning card's click handler treats 1 as set for each.
     */
    private int mIsBuy;
    private int mIsFree;
    private int mIsPassDue;
    /**
     * Learning record from getHomeInfo; it only prefills the card's text and icon, while card
     * clicks use mLearnData1 from frontLearnData.
     */
    private HomeEntity.DataBean.LearnDataBean mLearnData;
    private LearnDataEntity.DataBean.LearnDataBean mLearnData1;
    View vBanner;
    View learn;
    View recentHot;
    View allRecentHot;
    View noMore;
    /**
     * Pager inside the recentHot header; setRecentHot gives it up to two pages.
     */
    private ViewPager mVpRecentHot;
    /**
     * Replaced wholesale by each getHomeInfo success; the banner click handler reads it by banner
     * position.
     */
    List<HomeEntity.DataBean.ImagesListBean> imagesList = new ArrayList<>();
    List<HomeEntity.DataBean.PackageBean> packageList = new ArrayList<>();

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Inflates the headers and footer against the list's parent so their layout params fit it
     * without attaching them, wires the shortcut buttons, installs the adapter and sizes the
     * banner to the screen width.
     */
    @Override
    protected void initView(View view) {

        //设置rv的布局方式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHome.setLayoutManager(linearLayoutManager);
        //banner的头
        vBanner = getLayoutInflater().inflate(R.layout.item_home_head, (ViewGroup) mRvHome.getParent(), false);
        // All four shortcut buttons go to onClick, which switches on the view id.
        vBanner.findViewById(R.id.tv_xg_course).setOnClickListener(this);
        vBanner.findViewById(R.id.tv_live).setOnClickListener(this);
        vBanner.findViewById(R.id.tv_course).setOnClickListener(this);
        vBanner.findViewById(R.id.tv_teacher).setOnClickListener(this);
        //学习模块的头
        learn = getLayoutInflater().inflate(R.layout.view_learn, (ViewGroup) mRvHome.getParent(), false);
        //热门推荐的头
        recentHot = getLayoutInflater().inflate(R.layout.view_home_recent_hot, (ViewGroup) mRvHome.getParent(), false);
        //全部热门推荐的头
        allRecentHot = getLayoutInflater().inflate(R.layout.view_all_recent_hot, (ViewGroup) mRvHome.getParent(), false);

        mCourseIcon = learn.findViewById(R.id.iv_course_icon);
        mModuleTitle = learn.findViewById(R.id.tv_module_title);
        mModule = learn.findViewById(R.id.tv_module);
        mBanner = vBanner.findViewById(R.id.banner);
        mVpRecentHot = recentHot.findViewById(R.id.vp_recent_hot);
        //没有更多的尾
        noMore = getLayoutInflater().inflate(R.layout.item_home_no_more, (ViewGroup) mRvHome.getParent(), false);
        //课程rv
        mAdapter = new HomeAdapter(R.layout.item_home_common, null);
        // The adapter starts with no data; getHomeInfoSuccess supplies the courses.
        mRvHome.setAdapter(mAdapter);
        //设置头尾
        //头部 顺序分别是 banner 学习 热门推荐 全部热门推荐
        mAdapter.addHeaderView(vBanner, 1);
        mAdapter.addHeaderView(learn, 2);
        mAdapter.addHeaderView(recentHot, 3);
        mAdapter.addHeaderView(allRecentHot, 4);
        //除banner外的头部默认隐藏
        allRecentHot.setVisibility(View.GONE);
        // At first only the banner header shows. The learn header appears once frontLearnData
        // returns a course, recentHot and allRecentHot once getHomeInfo returns packages, and
        // noMore after the first home-info success.
        learn.setVisibility(View.GONE);
        //尾部 没有更多 初始为隐藏
        mAdapter.addFooterView(noMore);
        noMore.setVisibility(View.GONE);
        recentHot.setVisibility(View.GONE);


        //设置banner的长宽，宽高比为1920:1080
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();

        int screenWidth = UIUtils.getScreenWidth(mContext);
        params.width = screenWidth;

        float height = 1920 * 1.000f / 1080;
        // Locale.US fixes the decimal point, so Float.valueOf can parse the text whatever the
        // device locale is.
        DecimalFormat df = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US));
        String s = df.format(height);
        // The ratio is about 1.7778, so a 1080-pixel-wide screen gives 1080 / 1.7778, about 607.5,
        // which the cast truncates to 607.
        params.height = (int) (screenWidth / Float.valueOf(s));
        mBanner.setLayoutParams(params);

        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setUpView() {
        //下拉刷新
        mSrlHome.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The first load is posted to the refresh layout, so the spinner is set and both requests
        // start only once the view is attached.
        mSrlHome.post(() -> {
            mSrlHome.setRefreshing(true);
            mPresenter.getHomeInfo();
            mPresenter.frontLearnData();
        });
        // Pull-to-refresh reloads only the learning card; the course list, banner and recent-hot
        // pages stay as last loaded.
        mSrlHome.setOnRefreshListener(() -> {
            //访问学习数据
            mPresenter.frontLearnData();
        });
    }

    @Override
    protected void initEvent() {

        //我的学习
        learn.findViewById(R.id.tv_my_study).setOnClickListener((v) -> {
            // The cast assumes the host is MainActivity; checking rb_study switches its bottom tab
            // group to the study tab.
            MainActivity activity = (MainActivity) getActivity();
            activity.mRgMain.check(R.id.rb_study);
        });

        //学习历史
        learn.findViewById(R.id.ll_learn).setOnClickListener((v) -> {
            // Opening the last lesson needs learning data, an expiry flag other than 1, and the
            // bought or free flag set to 1. Only the expired case shows a message; the other
            // failed checks do nothing.
            if (mLearnData1 != null) {
                if (mIsPassDue != 1) {//判断是否过期
                    if (mIsBuy == 1 || mIsFree == 1) {//是否购买或免费
                        if (mLearnData1.getCourseName() != null) {
                            // The lesson kind picks the screen. The explanation kind opens
                            // VideoActivity and also records study history. The three practice
                            // kinds open ExamActivity with the ids passed as strings. Any other
                            // kind does nothing.
                            switch (mLearnData1.getKpointName()) {//判断视频类型
                                case "课程讲解":
                                    Intent intent = new Intent(mContext, VideoActivity.class);
                                    intent.putExtra("courseId", mLearnData1.getCourseId());
                                    intent.putExtra("courseName", mLearnData1.getCourseName());
                                    intent.putExtra("videoUrl", mLearnData1.getVideoList());
                                    intent.putExtra("title", mLearnData1.getHlKpointName());
                                    intent.putExtra("isHome", true);
                                    startActivity(intent);
                                    addStudyhish(mLearnData1.getCourseId(),mLearnData1.getKpointId());
                                    break;
                                //模仿练习 教师指导 强化训练
                                case "模仿练习":
                                case "教师指导":
                                case "强化训练":
                                    Intent intent1 = new Intent(getActivity(), ExamActivity.class);
                                    intent1.putExtra("courseId", String.valueOf(mLearnData1.getCourseId()));
                                    intent1.putExtra("kpointId", String.valueOf(mLearnData1.getKpointId()));
                                    intent1.putExtra("videoUrl", String.valueOf(mLearnData1.getVideoUrl()));
                                    intent1.putExtra("kpointName", mLearnData1.getKpointName());
                                    intent1.putExtra("courseName", mLearnData1.getCourseName());
                                    intent1.putExtra("hlKpointName", mLearnData1.getHlKpointName());
                                    startActivity(intent1);
                                    break;
                            }
                        }
                    }
                } else {
                    toast("视频已过期");
                }
            }
        });

        //全部热门推荐
        allRecentHot.findViewById(R.id.tv_all_recent_hot).setOnClickListener((v) -> {
            startActivity(AllRecentHotActivity.class);
        });

    }

    //添加学习历史
    private void addStudyhish(String courseId, String kpointId){
        // Sends the history record asynchronously through Retrofit's enqueue; the screen neither
        // waits for nor reacts to the result.
        ApiUtils.getPost()
                .addStudyhis(courseId, kpointId)
                .enqueue(new Callback<AddStudyhisEntity>() {
                    @Override
                    public void onResponse(Call<AddStudyhisEntity> call, Response<AddStudyhisEntity> response) {
                    }

                    @Override
                    public void onFailure(Call<AddStudyhisEntity> call, Throwable t) {
                    }
                });
    }


    /**
     * Butter Knife routes the search, cart and retry views here. Retry repeats both first-load
     * requests, and a home-info success then hides the no-network layout again.
     */
    @OnClick({R.id.iv_search, R.id.iv_cart, R.id.tv_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.iv_cart:
                startActivity(ShopCartActivity.class);
                break;
            case R.id.tv_again://重试
                mPresenter.getHomeInfo();
                mPresenter.frontLearnData();
                break;
            default:
                break;
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Fills the screen from one home-info response. The courses replace the adapter data, and the
     * card text and icon are set when a course id is present. The footer is shown, the recent-hot
     * pages are rebuilt when packages exist, and the banner is rebuilt last.
     */
    @Override
    public void getHomeInfoSuccess(HomeEntity homeEntity) {
        closeSWF();
        mNoNetwork.setVisibility(View.GONE);
        //首页课程
        mAdapter.setNewData(homeEntity.getData().getCourse());

        //历史学习
        mLearnData = homeEntity.getData().getLearnData();
        // This branch never changes the learn header's visibility; only frontLearnDataSuccess
        // shows it, so this data just prefills its views.
        if (homeEntity.getData().getLearnData().getCourseId() != null) {
            if (NullUtils.isNotNull(mLearnData.getCourseName())) {
                mModuleTitle.setText(mLearnData.getCourseName());
            }
            if (NullUtils.isNotNull(mLearnData.getLogo())){
                Glide.with(mContext)
                        .load("http://images.example" + mLearnData.getLogo())
                        .asBitmap()
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.shape_horizontal_gradient_round_bg)
                        .transform(new GlideCircleTransform(mContext))
                        .into(mCourseIcon);
            }
            if (NullUtils.isNotNull(mLearnData.getHlKpointName())) {
                mModule.setText(mLearnData.getHlKpointName());
            }
        }

        // The footer is shown after the first success and stays visible from then on.
        if (noMore.getVisibility() == View.GONE) {
            noMore.setVisibility(View.VISIBLE);
        }

        // fragmentList is cleared before setRecentHot so a reload does not append to the earlier
        // pages; imagesList and packageList are then replaced by the response's lists.
        imagesList.clear();
        packageList.clear();
        fragmentList.clear();
        imagesList = homeEntity.getData().getImagesList();
        packageList = homeEntity.getData().getPackageX();
        // With no packages, both recent-hot headers keep their earlier visibility, which is hidden
        // on the first load.
        if (packageList.size() > 0) {
            //recent hot
            setRecentHot(packageList);
            //all recent hot
            allRecentHot.setVisibility(View.VISIBLE);
        }
        setBanner(imagesList);
    }

    /**
     * Holds the pages for the recent-hot pager; getHomeInfoSuccess clears it and setRecentHot
     * fills it.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Splits the packages into two pages of at most four: items 0-3 and items 4-7, leaving out
     * anything past the eighth. Six packages give pages of 4 and 2. Three packages give an empty
     * second page, since subList(3, 3) is empty.
     */
    private void setRecentHot(List<HomeEntity.DataBean.PackageBean> packageList) {
        recentHot.setVisibility(View.VISIBLE);
        setHeight(UIUtils.getScreenWidth(mContext));
        //每页最多4个
        int firstEnd = Math.min(4, packageList.size());
        mFragment = new RecentHotFragment(packageList.subList(0, firstEnd));
        fragmentList.add(mFragment);
        mFragment1 = new RecentHotFragment(packageList.subList(firstEnd, packageList.size() <= 8 ? packageList.size() : 8));
        fragmentList.add(mFragment1);
        // A new adapter is set on each call, so the pager shows the freshly built page list.
        mVpRecentHot.setAdapter(new CouponStatusFragmentAdapter(getChildFragmentManager(), fragmentList));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent1 messageEvent) {

    }

    /**
     * Sets the recent-hot header to the screen width and 1.73 times that as its height; a
     * 1080-pixel screen gives 1868.4, truncated to 1868.
     */
    public void setHeight(int screenWidth) {
        ViewGroup.LayoutParams params = recentHot.getLayoutParams();
        params.width = screenWidth;
        double height = screenWidth * 1.73;
        params.height = (int) height;
        recentHot.setLayoutParams(params);
    }

    /**
     * Every error is toasted, but the no-network layout with its retry button appears only for
     * that exact message text.
     */
    @Override
    public void getHomeInfoFailure(String err) {
        closeSWF();
        toast(err);
        if ("请检查您的网络".equals(err)) {
            mNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a response code of "200" updates the flags and the learning card; any other code hides
     * the card. The stored flags and mLearnData1 are what the card's click handler checks.
     */
    @Override
    public void frontLearnDataSuccess(LearnDataEntity learnDataEntity) {
        closeSWF();
        if ("200".equals(learnDataEntity.getCode())) {
            LearnDataEntity.DataBean data = learnDataEntity.getData();
            mIsBuy = data.getIsBuy();
            mIsFree = data.getIsFree();
            mIsPassDue = data.getIsPassDue();
            mLearnData1 = data.getLearnData();
            // A null course id leaves the card's visibility as it was, so a card shown earlier
            // stays shown.
            if (mLearnData1.getCourseId() != null) {
                learn.setVisibility(View.VISIBLE);
            }
            if (NullUtils.isNotNull(mLearnData1.getCourseName())) {
                mModuleTitle.setText(mLearnData1.getCourseName());
            }
            if (NullUtils.isNotNull(mLearnData1.getLogo())){
                Glide.with(mContext)
                        .load("http://images.example" + mLearnData1.getLogo())
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.shape_horizontal_gradient_round_bg)
                        .transform(new GlideCircleTransform(mContext))
                        .into(mCourseIcon);
            }
            if (NullUtils.isNotNull(mLearnData1.getHlKpointName())) {
                mModule.setText(mLearnData1.getHlKpointName());
            }
        } else {
            learn.setVisibility(View.GONE);
        }
    }

    @Override
    public void frontLearnDataFailure(String err) {
        // Learning-data errors only show a toast; unlike home-info failures, they never show the
        // no-network layout.
        closeSWF();
        toast(err);
    }


    /**
     * 轮播图
     *
     * @param imagesList
     */
    public void setBanner(List<HomeEntity.DataBean.ImagesListBean> imagesList) {
        // Rebuilds the URL list on each call by prefixing the image host to every imagesUrl,
        // keeping imagesList's order so that click handlers can look items up by position. The
        // banner then loops and turns its pages every 2500 ms.
        list.clear();
        for (int i = 0; i < imagesList.size(); i++) {
            list.add("http://images.example" + imagesList.get(i).getImagesUrl());
        }
        mBanner.setPages(() -> new LocalImageHolderView(), list);
        //设置是否循环播放
        mBanner.setCanLoop(true);
        //开始自动翻页
        mBanner.startTurning(2500);
        //设置指示器图片
        mBanner.setPageIndicator(new int[]{R.mipmap.banner_default, R.mipmap.banner_selector});
        //设置指示器的方向
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Page holder that the banner creates through the factory in setBanner; each holder owns one
     * ImageView, made in createView and reused by UpdateUI.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {

            Glide.with(mContext).load(data).asBitmap().centerCrop().into(imageView);
            imageView.setTag(position);
            // The click reads imagesList at the same position. Link type 1 opens LiveInfoActivity
            // when the sell type is "LIVE" and CourseInfoActivity otherwise, passing linkAddress
            // as the course id. Type 2 opens WebActivity with the address and title, and any other
            // type does nothing.
            imageView.setOnClickListener((v) -> {
                Intent intent;
                switch (imagesList.get(position).getLinkType()) {
                    case 1://跳转课程详情传入课程id
                        if ("LIVE".equals(imagesList.get(position).getSellType())) {
                            intent = new Intent(mContext, LiveInfoActivity.class);
                            intent.putExtra("courseId", imagesList.get(position).getLinkAddress());
                            startActivity(intent);
                        } else {
                            intent = new Intent(mContext, CourseInfoActivity.class);
                            intent.putExtra("courseId", imagesList.get(position).getLinkAddress());
                            startActivity(intent);
                        }

                        break;
                    case 2://跳转web页面传入url
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("linkAddress", imagesList.get(position).getLinkAddress());
                        intent.putExtra("title", imagesList.get(position).getTitle());
                        startActivity(intent);
                        break;

                }
            });

        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the four banner-header shortcuts: two switch the bottom tab of the host
        // MainActivity and two open activities. The casts assume that the host is MainActivity.
        MainActivity activity;
        switch (v.getId()) {
            case R.id.tv_xg_course://学哥课程
                activity = (MainActivity) getActivity();
                activity.mRgMain.check(R.id.rb_course);
                break;
            case R.id.tv_live://公开课
                activity = (MainActivity) getActivity();
                activity.mRgMain.check(R.id.rb_live);
                break;
            case R.id.tv_course://微课直播
                startActivity(MicroCourseActivity.class);
                break;
            case R.id.tv_teacher://名师力荐
                startActivity(TeacherActivity.class);
                break;
        }

    }


    /**
     * 关闭刷新
     */
    private void closeSWF() {
        // Posted to the layout's queue, so the stop runs after any refresh start posted earlier,
        // such as the one in setUpView.
        mSrlHome.post(() -> {
            mSrlHome.setRefreshing(false);
        });
    }

    /**
     * 刷新学习数据
     */
    public void updateData() {
        // Lets callers outside the fragment reload the learning card; it sends the same request as
        // pull-to-refresh.
        mPresenter.frontLearnData();
    }

    /**
     * 每次回到界面时刷新学习数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the learning card each time the fragment resumes, so progress made in other
        // screens shows on return; on first display this runs alongside the request posted in
        // setUpView.
        mPresenter.frontLearnData();
    }

}
