/*
 * Shows a live-course detail screen with a header image that can be swapped for an on-demand video
 * player, course facts, and a tabbed pager of schedule, introduction and, for courses marked
 * online, comments. It also offers buy, cart, favourite, coupon, gift and share actions. initView
 * starts the course-info and coupon requests, and their success callbacks fill the fields that the
 * click handlers and page listener read later, such as mData, mIsBuy, mIsFree and isPassDue.
 * TXVodPlayer events drive the seek bar, while a gesture detector and mHandler show the playback
 * controls and hide them after a delay. Returning from any screen started with request code 1000
 * or 2000 makes the activity restart itself so all data reloads.
 */
package com.melnoto.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.course.adapter.AcquiredCouponAdapter;
import com.melnoto.course.adapter.CourseInfoCouponAdapter;
import com.melnoto.course.adapter.ReceiveCouponAdapter;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.fragment.CommentFragment;
import com.melnoto.course.fragment.CourseIntroduceFragment;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.live.entity.LiveInfoEntity;
import com.melnoto.live.fragment.LiveScheduleFragment;
import com.melnoto.live.mvp.contract.LiveInfoActivityContract;
import com.melnoto.live.mvp.presenter.LiveInfoActivityPresenter;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.TimeUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the MVP view for LiveInfoActivityPresenter, as the click listener for the share
 * panel's views, and as the listener for the collapsing app bar's scroll offset.
 */
public class LiveInfoActivity extends BaseMvpActivity<LiveInfoActivityContract.View, LiveInfoActivityPresenter> implements LiveInfoActivityContract.View, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.relat)
    RelativeLayout mRelat;
    @BindView(R.id.cl_course_info)
    CoordinatorLayout mClCourseInfo;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_status_des)
    TextView mTvStatusDes;
    @BindView(R.id.iv_replay)
    ImageView mIvReplay;
    @BindView(R.id.view_loading)
    RelativeLayout mViewLoading;
    @BindView(R.id.fl_controller)
    FrameLayout mFlController;
    @BindView(R.id.iv_back_black)
    ImageView mIvBackBlack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_share_black)
    ImageView mIvShareBlack;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.iv_do)
    ImageView mIvDo;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.pb_brightness)
    ProgressBar mPbBrightness;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.pb_voice)
    ProgressBar mPbVoice;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.bt_subtitle)
    TextView mBtSubtitle;
    @BindView(R.id.rb_score)
    RatingBar mRbScore;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R.id.ll_star_and_price)
    LinearLayout mLlStarAndPrice;
    @BindView(R.id.a)
    ImageView mIvBackWhite;
    @BindView(R.id.b)
    ImageView mTvShareWhite;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_quality)
    TextView mTvQuality;
    @BindView(R.id.tv_cur_time)
    TextView mTvCurTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.rl_quality)
    RelativeLayout mRlQuality;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.tv_study)
    TextView mTvStudy;
    @BindView(R.id.tv_soon)
    TextView mTvSoon;
    @BindView(R.id.rl_course_info)
    RelativeLayout mRlCourseInfo;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.tv_cart)
    TextView mTvCart;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.rl_cart)
    RelativeLayout mRlCart;
    @BindView(R.id.ll_gift)
    LinearLayout mLlGift;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.rl_list)
    RelativeLayout mRlList;
    @BindView(R.id.iv_list)
    ImageView mIvList;
    @BindView(R.id.elv_course)
    RecyclerView mElvCourse;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_back1)
    ImageView mIvBack1;
    @BindView(R.id.rl_play_finish)
    RelativeLayout mRlPlayFinish;
    @BindView(R.id.iv_playback)
    ImageView mIvPlayback;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.rl_no_network)
    RelativeLayout mNoNetwork;
    @BindView(R.id.tv_add_comment)
    TextView mTvAddComment;
    @BindView(R.id.recycler)
    RecyclerView mRvCoupon;
    public List<LiveInfoEntity.DataBean.KpointListBean> mKpointList;
    private List<String> mStringArray = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String mCourseId;
    /**
     * 1 means the user owns the course; the tab listener, the purchase-entry visibility and the
     * comment click all compare against it.
     */
    private int mIsBuy;
    /**
     * 1 means the course is free; together with mIsBuy it decides whether the add-to-cart and buy
     * buttons are hidden.
     */
    private int mIsFree;
    /**
     * Set once a comment is accepted, so the comment button stays disabled even though mData still
     * carries the server's earlier isComment value.
     */
    private boolean mCommented;
    private String mVideoUrl;
    /**
     * Cart item count from the server, shown as a badge when at least 1 and incremented locally
     * after each successful add, e.g. 2 becomes 3 without a refetch.
     */
    private int mShopcart;
    /**
     * Full coupon list from the last coupon response; the strip shows at most three of them, while
     * showCoupon sorts every one of them into the popup.
     */
    private List<AccessableCouponEntity.DataBean.CouponsBean> mCoupons;
    private LiveInfoEntity.DataBean mData;
    /**
     * Total video length in whole seconds, used as the seek bar maximum, so seek bar progress
     * values are seconds too.
     */
    private int mTotaltDuration;
    /**
     * 1 means the course has expired; the buy and add-to-cart clicks then stop with a toast before
     * any request.
     */
    private int isPassDue;
    /**
     * Last reported playback position in seconds; updatePlayProgress compares a dragged position
     * against it to label the move as forward or back.
     */
    protected int mPlayPosition;
    public String mCourseName1;
    TimeUtils mUtils = new TimeUtils();
    private GestureDetector mDetector;
    /**
     * Read for the display size when switching orientation.
     */
    private WindowManager wm;
    /**
     * lp belongs to the video view and lp1 to its frame; the orientation switches resize these
     * objects in place and then reapply them.
     */
    private ViewGroup.LayoutParams lp;
    private ViewGroup.LayoutParams lp1;

    /**
     * Message codes: 0 restarts this activity for the same course, 1 hides the volume, brightness
     * and seek-status overlays, and 2 hides the playback controls and clears the shown flag.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only courseId is carried over, so everything else is refetched. Finishing
                    // before starting the copy, with transitions suppressed around both steps,
                    // makes the reload look like an in-place refresh.
                    Intent intent = new Intent(LiveInfoActivity.this, LiveInfoActivity.class);
                    intent.putExtra("courseId", mCourseId);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    break;
                case 1:
                    mLlVoice.setVisibility(View.GONE);
                    mLlBrightness.setVisibility(View.GONE);
                    mTvStatusDes.setVisibility(View.GONE);
                    break;
                case 2:
                    hideMediaController();
                    isShowMediaController = false;
                    break;
            }
        }
    };
    /**
     * Index of the selected tab. Index 2 is the comments tab, which exists only when the course is
     * online; screenPortrait uses this value to restore the bottom bar.
     */
    int mPosition;
    private TXVodPlayer mVodPlayer;
    /**
     * Tracks whether the controls are showing so that a single tap can toggle them; message 2 and
     * onScroll also update it.
     */
    private boolean isShowMediaController = false;
    boolean isLandscape = false;
    /**
     * Holds the most recently shown popup (coupon, gift or share); hideMediaController and the
     * close handlers dismiss whatever it points at.
     */
    PopupWindow mPopupWindow;
    /**
     * The comment dialog, kept so the comment success and failure callbacks can dismiss it.
     */
    AlertDialog dialog;
    private CourseInfoCouponAdapter mCouponAdapter;
    /**
     * Coupons the user can still claim; rebuilt on each showCoupon call.
     */
    private List<AccessableCouponEntity.DataBean.CouponsBean> mReceive = new ArrayList<>();
    /**
     * Coupons the user already holds; rebuilt on each showCoupon call.
     */
    private List<AccessableCouponEntity.DataBean.CouponsBean> mAcquired = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_info;
    }

    @Override
    protected void initView() {
        // Must be read before the requests below, since getUrl and the coupon request both use the
        // course id.
        mCourseId = getIntent().getStringExtra("courseId");

        // Results arrive in getLiveInfoSuccess and getAccessableCouponSuccess or in their failure
        // callbacks.
        mPresenter.getLiveInfo();
        mPresenter.getAccessableCoupon(mCourseId);
        mAppBarLayout.addOnOffsetChangedListener(this);
        // The player renders into mVideoView; initListener attaches its event listener and render
        // mode later.
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mVideoView);
        initStyle(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_FFFFFF));
        }
        // getLayoutParams returns the views' own param objects, so later edits to lp and lp1
        // change what the views hold. setLayoutParams is still called after each edit to trigger a
        // new layout.
        lp = mVideoView.getLayoutParams();
        lp1 = mFlVideo.getLayoutParams();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Sizes the header image to the full screen width at a 16:9 ratio. The ratio is formatted
        // with US symbols so Float.valueOf can parse it under any device locale; for a
        // 1080-pixel-wide screen the height comes to about 607.5, truncated to 607.
        ViewGroup.LayoutParams params = mIvLogo.getLayoutParams();
        int mScreenWidth = UIUtils.getScreenWidth(mContext);
        params.width = mScreenWidth;
        DecimalFormat df = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US));
        String aa = df.format(16f / 9f);
        params.height = (int) (mScreenWidth / Float.valueOf(aa));
        mIvLogo.setLayoutParams(params);

        // The coupon strip scrolls horizontally and starts empty; getAccessableCouponSuccess fills
        // it.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvCoupon.setLayoutManager(manager);
        mCouponAdapter = new CourseInfoCouponAdapter(null);
        mRvCoupon.setAdapter(mCouponAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Progress events feed the seek bar in seconds. Duration and buffered amount arrive in
        // milliseconds and are divided by 1000, e.g. 125300 ms gives a maximum of 125, and the
        // current position is treated as seconds. Every event hides the spinner and keeps the
        // screen on; a loading event shows the spinner again, and an end event lets the screen
        // sleep and switches the button icon.
        mVodPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (null != mPbLoading) {
                    mPbLoading.setVisibility(View.GONE);
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    mRlPlayFinish.setVisibility(View.GONE);
                    mTotaltDuration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000;
                    int loadDuration = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS) / 1000;
                    mPlayPosition = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    mSeekBar.setSecondaryProgress(loadDuration);
                    mSeekBar.setMax(mTotaltDuration);
                    mTvTotalTime.setText(mUtils.stringForTime(mTotaltDuration * 1000));
                    mTvCurTime.setText(mUtils.stringForTime(mPlayPosition * 1000));
                    mSeekBar.setProgress(mPlayPosition);
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) { //loading相关
                    mPbLoading.setVisibility(View.VISIBLE);
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    mRlPlayFinish.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    mIvPlayPause.setImageResource(R.mipmap.icon_pause);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });

        // Only user drags act here: the player seeks to the dragged second, the time label and a
        // forward/back status text update, and message 1 hides that text a second later.
        // setProgress calls from the play listener pass fromUser false and are ignored.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekTXVodPlayer(progress);
                    updatePlayProgress(progress);
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // Single taps toggle the controls. Showing them cancels any pending hide and schedules a
        // new message 2 after 4000 ms, so the controls stay up four seconds after the last tap or
        // scroll. Scrolls always show the controls. The detector only sees touches forwarded from
        // onTouchEvent.
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isShowMediaController) {
                    hideMediaController();
                } else {
                    showMediaController();
                    mHandler.removeMessages(2);
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessageDelayed(msg, 4000);
                }
                isShowMediaController = !isShowMediaController;
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                showMediaController();
                isShowMediaController = true;
                mHandler.removeMessages(2);
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 4000);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        // Tapping any coupon in the strip opens the full coupon popup rather than acting on that
        // one coupon.
        mCouponAdapter.setOnItemClickListener((adapter, view, position) -> {
            //弹出优惠券
            showCoupon();
        });
    }

    @Override
    protected LiveInfoActivityPresenter createPresenter() {
        return new LiveInfoActivityPresenter();
    }

    @Override
    public String getUrl() {
        // Builds the course-info endpoint from mCourseId, so it depends on initView having read
        // the intent extra.
        return "https://www.edu-site.example/v2/liveInfo/" + mCourseId;
    }

    @Override
    public void getLiveInfoSuccess(LiveInfoEntity liveInfoEntity) {
        // Caches the flags that the click handlers read later; mData stays the source for the
        // isComment checks in the tab listener and the comment click.
        mData = liveInfoEntity.getData();
        mIsBuy = mData.getIsBuy();
        mIsFree = mData.getIsFree();
        isPassDue = mData.getIsPassDue();
        LiveInfoEntity.DataBean.CourseBean course = liveInfoEntity.getData().getCourse();
        mCourseName1 = course.getCourseName();
        mCourseName.setText(mCourseName1);
        mVideoUrl = course.getVideoUrl();
        mKpointList = liveInfoEntity.getData().getKpointList();
        mShopcart = liveInfoEntity.getData().getShopcart();
        // The badge shows for counts of 1 or more and hides for 0; its text is set either way.
        mTvCartNum.setVisibility(mShopcart >= 1 ? View.VISIBLE : View.GONE);
        mTvCartNum.setText(String.valueOf(mShopcart));

        // The logo path from the server is appended to a fixed image host, and the gradient shape
        // shows until the bitmap loads.
        Glide.with(mContext)
                .load("http://photo.edu-site.example" + course.getLogo()).asBitmap().placeholder(R.drawable.shape_horizontal_gradient_bg).into(mIvLogo);

        // An online value of 1 builds three tabs (schedule, introduction, comments) plus rating,
        // prices and favourite state. Any other value shows a coming-soon label, hides the
        // rating/price row and the gift entry, and builds only the first two tabs, so index 2 does
        // not exist then. Both branches clear the title and fragment lists first so a repeated
        // response does not duplicate pages.
        if (1 == course.getOnline()) {
            mStringArray.clear();
            fragments.clear();
            //直播
            mTvTitle.setText("直播 · " + course.getSubjectName() + " · " + course.getPageBuycount() + "人学习 · " + course.getLessionNum() + "讲");
            String courseScore = course.getCourseScore();
            // A null score leaves the rating bar unchanged; otherwise the text is parsed, e.g.
            // "4.5" gives four and a half stars.
            if (courseScore != null) {
                mRbScore.setRating(Float.valueOf(courseScore));
            }
            mTvPrice.setText("  ¥ " + course.getSourcePrice() + "  ");
            // ORs the strike-through flag into the existing paint flags, so the original price is
            // crossed out and the other flags are kept.
            mTvPrice.getPaint().setFlags(mTvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvCurrentPrice.setText("¥ " + course.getCurrentPrice());
            mStringArray.add("课程表");
            mStringArray.add("介绍");
            mStringArray.add("评论");
            findViewById(R.id.tv_soon).setVisibility(View.GONE);
            fragments.add(new LiveScheduleFragment(isPassDue, mIsBuy, mIsFree));
            fragments.add(new CourseIntroduceFragment(mData.getCourse().getTitle()));
            // The "3" type argument matches the type that showDialog sends when posting a comment.
            fragments.add(new CommentFragment(mIsBuy, mData.getIsComment(), "3", String.valueOf(mData.getCourse().getCourseId())));

            mTvCollection.setSelected(liveInfoEntity.getData().getIsFavorites() == 1);
        } else {
            mStringArray.clear();
            fragments.clear();
            //未开课
            TextView tvSoon = findViewById(R.id.tv_soon);
            tvSoon.setVisibility(View.VISIBLE);
            tvSoon.setText("即将开始");
            findViewById(R.id.ll_star_and_price).setVisibility(View.GONE);
            findViewById(R.id.ll_gift).setVisibility(View.GONE);
            mTvTitle.setText("课程即将开始，敬请期待！");
            mTvTitle.setTextColor(0xfff04848);
            mStringArray.add("课程表");
            mStringArray.add("介绍");
            fragments.add(new LiveScheduleFragment(isPassDue, mIsBuy, mIsFree));
            fragments.add(new CourseIntroduceFragment(mData.getCourse().getTitle()));
        }
        // A new adapter is made from the freshly filled lists on each response; the tab layout
        // then reads its titles from mStringArray through getPageTitle.
        mVp.setAdapter(new GradePagerAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mVp);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On the comments tab (index 2) the buy bar gives way to the comment button. The
            // button is enabled only for owners and is disabled again on that tab if the server or
            // this session already recorded a comment; disabled states also get a grey background.
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mLlBuy.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                mTvAddComment.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                if (mIsBuy == 1) {
                    mTvAddComment.setEnabled(true);
                } else {
                    mTvAddComment.setEnabled(false);
                    mTvAddComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }
                if (position == 2 && (mData.getIsComment() == 1 || mCommented)) {
                    mTvAddComment.setEnabled(false);
                    mTvAddComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //未购买且不是免费的才显示购买入口
        if (mIsBuy == 1 || mIsFree == 1) {
            mTvAddCart.setVisibility(View.GONE);
            mTvBuy.setVisibility(View.GONE);
        } else {
            mTvAddCart.setVisibility(View.VISIBLE);
            mTvBuy.setVisibility(View.VISIBLE);
        }

        // The play button appears only when NullUtils reports a video address.
        mIvPlay.setVisibility(NullUtils.isNotNull(mVideoUrl) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getLiveInfoFailure(String err) {
        toast(err);
        // Only this exact network-error text swaps the course content for the no-network layout
        // and a red status bar; other errors are only toasted.
        if ("请检查您的网络".equals(err)) {
            initStyle(false);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_F04848));
            }
            mRlCourseInfo.setVisibility(View.GONE);
            mNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity) {
        // Code 201 hands the order draft to the confirm screen as a sticky EventBus event, which
        // stays available to a subscriber registered after it is posted. 404 toasts the server
        // message, 401 opens login, and any other code does nothing. Both started screens use
        // request 2000, so returning triggers the reload in onActivityResult.
        if ("201".equals(preAddOrderEntity.getCode())) {
            EventBus.getDefault().postSticky(preAddOrderEntity);
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            intent.putExtra("otherId", mCourseId);
            intent.putExtra("isBuy", true);
            startActivityForResult(intent, 2000);
        } else if ("404".equals(preAddOrderEntity.getCode())) {
            toast(preAddOrderEntity.getMessage());
        } else if ("401".equals(preAddOrderEntity.getCode())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 2000);
        }
    }

    @Override
    public void preAddOrderFailure(String err) {
        toast(err);
    }

    @Override
    public void addCommentSuccess(AddCommentEntity addCommentEntity) {
        // Hides the keyboard and closes the dialog before toasting; mCommented then keeps the
        // comment button disabled until the activity reloads.
        hintKb();
        if (dialog != null) {
            dialog.dismiss();
        }
        toast(addCommentEntity.getMessage());
        mCommented = true;

        mTvAddComment.setEnabled(false);
        mTvAddComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
    }

    @Override
    public void addCommentFailuer(String err) {
        hintKb();
        if (dialog != null) {
            dialog.dismiss();
        }
        toast(err);
    }

    @Override
    public void addCartSuccess(AddShopcartEntity addShopCartEntity) {
        // 201 increments the local count before showing it, so the badge goes from 0 to 1 after
        // the first add; 401 opens login and 404 toasts the response data.
        if ("201".equals(addShopCartEntity.getCode())) {
            mTvCartNum.setVisibility(View.VISIBLE);
            mTvCartNum.setText(String.valueOf(++mShopcart));
            toast(addShopCartEntity.getMessage());
        } else if ("401".equals(addShopCartEntity.getCode())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 2000);
        } else if ("404".equals(addShopCartEntity.getCode())) {
            toast(addShopCartEntity.getData());
        }
    }

    @Override
    public void getAccessableCouponSuccess(AccessableCouponEntity accessableCouponEntity) {
        // With a null data block the strip keeps its previous items. More than three coupons shows
        // only the first three, e.g. five coupons show indexes 0 to 2, while mCoupons still keeps
        // every coupon for the popup.
        AccessableCouponEntity.DataBean data = accessableCouponEntity.getData();
        if (data != null) {
            mCoupons = data.getCoupons();
            if (mCoupons.size() > 3) {
                mCouponAdapter.setNewData(mCoupons.subList(0, 3));
            } else {
                mCouponAdapter.setNewData(mCoupons);
            }
        }
    }

    @Override
    public void getAccessableCouponFailure(String err) {
        toast(err);
    }

    /**
     * Sorts coupons into two lists. Not run out and not yet held goes to claimable; held goes to
     * acquired whether run out or not; run out and not held goes to neither. The claimable list
     * gets a text header and, as its footer, a second list for acquired coupons, which gets an
     * adapter only when it has entries.
     */
    private void showCoupon() {
        mReceive.clear();
        mAcquired.clear();
        if (mCoupons != null && mCoupons.size() > 0) {
            for (int i = 0; i < mCoupons.size(); i++) {
                if (!mCoupons.get(i).isRunout() && !mCoupons.get(i).isHasCoupon()) {
                    mReceive.add(mCoupons.get(i));
                }
                if (mCoupons.get(i).isHasCoupon()) {
                    mAcquired.add((mCoupons.get(i)));
                }
            }
        }

        View couponView = View.inflate(LiveInfoActivity.this, R.layout.pop_coupon, null);
        couponView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // 隐藏窗口
            if (mPopupWindow != null) {
                // Requests the coupon list again before dismissing; the dismiss listener set in
                // showPop requests it as well.
                mPresenter.getAccessableCoupon(mCourseId);
                mPopupWindow.dismiss();
            }
        });
        couponView.findViewById(R.id.fl_empty).setOnClickListener(v -> {
            // 隐藏窗口
            if (mPopupWindow != null) {
                mPresenter.getAccessableCoupon(mCourseId);
                mPopupWindow.dismiss();
            }
        });
        RecyclerView receive = couponView.findViewById(R.id.rv_receive);
        ReceiveCouponAdapter adapter = new ReceiveCouponAdapter(null);
        receive.setAdapter(adapter);
        adapter.addData(mReceive);

        // The footer is inflated against the receive list's parent only for its layout params and
        // is not attached there; addFooterView places it inside the receive list.
        View inflate = getLayoutInflater().inflate(R.layout.item_recycler, (ViewGroup) receive.getParent(), false);
        RecyclerView acquired = inflate.findViewById(R.id.rv_acquired);
        adapter.addFooterView(inflate);

        TextView textView = new TextView(mContext);
        textView.setText("可领取优惠券");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        adapter.addHeaderView(textView);

        if (mAcquired.size() > 0) {
            acquired.setAdapter(new AcquiredCouponAdapter(mAcquired));
        }
        showPop(couponView);
    }

    /**
     * Besides the title and bottom bar it dismisses any open popup, so a message 2 that fires
     * while a coupon, gift or share popup is open closes it.
     */
    private void hideMediaController() {
        if (mPopupWindow != null) {
            //优惠券
            mPopupWindow.dismiss();
        }
        if (mLlTitle != null) {
            //title
            mLlTitle.setVisibility(View.INVISIBLE);
        }
        if (mLlBottom != null) {
            // 控制条
            mLlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * The title bar is shown only in landscape; in portrait it stays invisible while the bottom
     * control bar appears.
     */
    private void showMediaController() {
        if (mLlTitle != null) {
            //title
            if (isLandscape) {
                mLlTitle.setVisibility(View.VISIBLE);
            } else {
                mLlTitle.setVisibility(View.INVISIBLE);
            }
        }
        if (mLlBottom != null) {
            // 控制条
            mLlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity) {
        // The favourite state follows the code alone: 201 marks it selected, and any other code,
        // including 204, clears it. 401 also opens login. The server message is toasted in every
        // case.
        if ("201".equals(courseFavoritesEntity.getCode())) {

        } else if ("204".equals(courseFavoritesEntity.getCode())) {

        } else if ("401".equals(courseFavoritesEntity.getCode())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 2000);
            toast(courseFavoritesEntity.getMessage());
        }
        mTvCollection.setSelected("201".equals(courseFavoritesEntity.getCode()));
        toast(courseFavoritesEntity.getMessage());

    }

    @Override
    public void courseFavoritesFailuer(String err) {
        toast(err);
    }

    /**
     * Login-gated actions open LoginActivity with request 2000 and return, so the action itself is
     * not retried; instead the reload on return refreshes the page.
     */
    @OnClick({R.id.tv_add_comment, R.id.a, R.id.b, R.id.ll_gift, R.id.iv_back1, R.id.tv_add_cart, R.id.rl_cart, R.id.tv_buy,
            R.id.ll_coupon, R.id.tv_collection, R.id.iv_play, R.id.iv_mode, R.id.iv_play_pause, R.id.iv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.b:
                showRecommend();
                break;
            case R.id.a:
                finish();
                break;
            //直播
            case R.id.iv_back1:
                // The landscape back button goes portrait; screenPortrait resizes lp and lp1, and
                // reapplying them lays the views out at the new size.
                if (mVodPlayer != null) {
                    screenPortrait();
                    mRlList.setVisibility(View.INVISIBLE);
                    mFlVideo.setLayoutParams(lp1);
                    mVideoView.setLayoutParams(lp);
                }
                break;
            case R.id.iv_mode:
                // The requested orientation decides the direction: portrait goes to landscape, and
                // anything else goes to portrait. Both paths then reapply the mutated layout
                // params.
                if (mVodPlayer != null) {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        screenLandscape();
                    } else {
                        screenPortrait();
                        mRlList.setVisibility(View.INVISIBLE);
                    }
                    mFlVideo.setLayoutParams(lp1);
                    mVideoView.setLayoutParams(lp);
                }
                break;
            case R.id.iv_pause:
                // The overlay pause button that onStop shows resumes playback and hides itself.
                mVodPlayer.resume();
                mIvPlayPause.setImageResource(R.mipmap.icon_play);
                mIvPause.setVisibility(View.GONE);
                break;
            case R.id.iv_play:
                // Starts the course video and schedules message 2, which hides the controls after
                // five seconds.
                if (NullUtils.isNotNull(mVideoUrl)) {
                    playVideo(mVideoUrl);
                    mTvCourse.setText(mCourseName1);
                    mHandler.sendEmptyMessageDelayed(2, 5000);
                }
                break;
            case R.id.iv_play_pause:
                // Pause or resume follows the player's own state, and the icon changes to match.
                if (mVodPlayer.isPlaying()) {
                    mVodPlayer.pause();
                    mIvPlayPause.setImageResource(R.mipmap.icon_pause);
                } else {
                    mVodPlayer.resume();
                    mIvPlayPause.setImageResource(R.mipmap.icon_play);
                }
                break;
            case R.id.ll_coupon:
                showCoupon();
                break;
            case R.id.ll_gift:
                //赠品
                showGift();
                break;
            case R.id.rl_cart:
                //购物车
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                Intent intent = new Intent(mContext, ShopCartActivity.class);
                startActivityForResult(intent, 2000);
                break;
            case R.id.tv_add_cart:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent1, 2000);
                    return;
                }
                // Expired courses stop here before the cart request.
                if (isPassDue == 1) {
                    toast("对不起,课程已过期!");
                    return;
                }
                mPresenter.addCart("1", mCourseId);
                break;
            case R.id.tv_add_comment:
                // The dialog opens only when the user owns the course and neither the server nor
                // this session has recorded a comment; otherwise the button is disabled.
                if (!(mIsBuy == 0 || mData.getIsComment() == 1 || mCommented)) {
                    showDialog();
                } else {
                    mTvAddComment.setEnabled(false);
                }
                break;
            case R.id.tv_buy:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent1, 2000);
                    return;
                }
                if (isPassDue == 1) {
                    toast("对不起,课程已过期!");
                    return;
                }
                // The result arrives in preAddOrderSuccess, which acts on the response code.
                mPresenter.preAddOrder("COURSE", null, null, mCourseId);
                break;
            case R.id.tv_collection:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent1, 2000);
                    return;
                }
                // Integer.valueOf parses the course id string, e.g. "42" becomes 42;
                // courseFavoritesSuccess then sets the star from the response code.
                mPresenter.courseFavorites(Integer.valueOf(mCourseId));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from a screen started with 1000 or 2000 schedules message 0 after 30 ms,
        // restarting this activity to reload course info and coupons. The share SDK also receives
        // every result so its callbacks can complete.
        switch (requestCode) {
            case 1000:
            case 2000:
                mHandler.sendEmptyMessageDelayed(0, 30);
                break;
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs while the display is still portrait, so its height is the long side, and width and
     * height are swapped into lp; e.g. a 1080x1920 display gives a 1920x1080 video area, and lp1
     * copies it. The buy bar, comment button, back/share icons and coming-soon label hide, the
     * status bar becomes transparent and hidden, and isLandscape lets showMediaController show the
     * title.
     */
    private void screenLandscape() {
        initStyle(false);
        //直播
        mLlTitle.setVisibility(View.VISIBLE);
        mIvList.setVisibility(View.GONE);
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = wm.getDefaultDisplay().getWidth();
        lp1.width = lp.width;
        lp1.height = lp.height;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mLlBuy.setVisibility(View.GONE);
        mTvAddComment.setVisibility(View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(0);
        }
        mIvBackWhite.setVisibility(View.GONE);
        mTvShareWhite.setVisibility(View.GONE);
        findViewById(R.id.tv_soon).setVisibility(View.GONE);
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_small));
        mRlList.setVisibility(View.INVISIBLE);
        hideStatusBar();  //隐藏状态栏
        isLandscape = true;
    }

    /**
     * Runs while the display is still landscape, so its height is the short side and becomes the
     * video width; the height comes from the y375 dimension. The bottom bar and comment button are
     * restored from mPosition in the same way onPageSelected sets them.
     */
    private void screenPortrait() {
        initStyle(true);
        mLlTitle.setVisibility(View.INVISIBLE);
        mTvQuality.setVisibility(View.GONE);
        mTvSpeed.setVisibility(View.GONE);
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = (int) getResources().getDimension(R.dimen.y375);
        lp1.width = lp.width;
        lp1.height = lp.height;
        mFlVideo.setSystemUiVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mLlBuy.setVisibility(mPosition == 2 ? View.GONE : View.VISIBLE);
        mTvAddComment.setVisibility(mPosition == 2 ? View.VISIBLE : View.GONE);
        mIvBackWhite.setVisibility(View.VISIBLE);
        mTvShareWhite.setVisibility(View.VISIBLE);
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_full));
        showStatusBar();
        isLandscape = false;
        mRlList.setVisibility(View.INVISIBLE);
    }

    private void hideStatusBar() {
        // 设置全屏标识
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // ORing adds the fullscreen bit and leaves every other window flag as it was.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    private void showStatusBar() {
        // 清除全屏标识
        int flag = ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags = attrs.flags & flag;
        getWindow().setAttributes(attrs);
    }

    /**
     * Swaps the header image and play button for the video surface and starts streaming from the
     * given address; the title bar stays invisible until the controls are shown.
     */
    private void playVideo(String videoUrl) {
        mFlVideo.setVisibility(View.VISIBLE);
        mIvLogo.setVisibility(View.GONE);
        //直播
        mIvPlay.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVodPlayer.startPlay(videoUrl); // 播放地址
        mLlTitle.setVisibility(View.INVISIBLE);
    }

    private void playBack() {
        // Steps back ten seconds from the last reported position, since positions are kept in
        // seconds.
        seekTXVodPlayer(mPlayPosition - 10);
    }

    /**
     * 调整进度时调用
     */
    private void seekTXVodPlayer(int progress) {
        mVodPlayer.seek(progress);
        // Seeking also resumes a paused player, so a drag restarts playback.
        if (!mVodPlayer.isPlaying()) {
            mVodPlayer.resume();
        }
    }

    /**
     * The seek bar and label work in seconds while stringForTime takes milliseconds, e.g. progress
     * 90 is passed as 90000. A drag to a point at or after the last reported position reads as
     * forward; an earlier point reads as back.
     */
    private void updatePlayProgress(int progress) {
        mSeekBar.setProgress(progress);
        mTvCurTime.setText(mUtils.stringForTime(progress * 1000));
        mTvStatusDes.setVisibility(View.VISIBLE);
        if (progress >= mPlayPosition) {
            mTvStatusDes.setText("快进至  " + mUtils.stringForTime(progress * 1000));
        } else {
            mTvStatusDes.setText("后退至  " + mUtils.stringForTime(progress * 1000));
        }
    }

    /**
     * Rating is checked before text, so an untouched dialog shows the rating prompt first. The
     * rating is truncated to an int, e.g. 3.5 stars is sent as "3". The dialog is stored in dialog
     * so the comment callbacks can close it.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        View view = View.inflate(mContext, R.layout.view_comm_dialog, null);
        final EditText content = view.findViewById(R.id.et_content);
        final RatingBar score = view.findViewById(R.id.rb_score);
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String s = content.getText().toString();
            float rating = score.getRating();
            if (rating == 0) {
                toast("请评分");
            } else if (s.isEmpty()) {
                toast("请输入评论内容");
            } else {
                hintKb();
                boolean keyboardShown = isKeyboardShown(view);
                if (keyboardShown) {
                    hintKb();
                }
                mPresenter.addComment("3", mCourseId, s, String.valueOf((int) rating));
            }
        });
        builder.setView(view);
        dialog = builder.show();
    }

    /**
     * The cancel area, the empty background and each share target route to this activity's
     * onClick; the new popup replaces mPopupWindow.
     */
    private void showRecommend() {
        View shareView = View.inflate(this, R.layout.pop_share, null);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        shareView.findViewById(R.id.fl_empty).setOnClickListener(this);
        shareView.findViewById(R.id.rl_wechat_friend).setOnClickListener(this);
        shareView.findViewById(R.id.rl_wechat_moments).setOnClickListener(this);
        shareView.findViewById(R.id.rl_qq).setOnClickListener(this);
        shareView.findViewById(R.id.rl_zone).setOnClickListener(this);
        shareView.findViewById(R.id.rl_sina).setOnClickListener(this);
        shareView.findViewById(R.id.rl_link).setOnClickListener(this);
        TextView tvShareTitle = shareView.findViewById(R.id.tv_share_title);
        tvShareTitle.setText("帘外烟雨漫江天，学高在手习题练。");
        showPop(shareView);
    }

    /**
     * Both the close icon and the empty background dismiss the gift popup; no other action is
     * wired to it here.
     */
    private void showGift() {
        View giftView = View.inflate(this, R.layout.pop_gift, null);
        ImageView iv_close = giftView.findViewById(R.id.iv_close);
        FrameLayout fl_empty = giftView.findViewById(R.id.fl_empty);
        iv_close.setOnClickListener(v -> {
            // 隐藏窗口
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        fl_empty.setOnClickListener(v -> {
            // 隐藏窗口
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        showPop(giftView);
    }

    /**
     * A null view does nothing. The popup fills the content area, anchored at the bottom, and is
     * focusable with a background drawable so a touch outside or the back key dismisses it. Every
     * dismiss, whichever popup it is, requests the coupon list again.
     */
    private void showPop(View popupView1) {
        if (popupView1 != null) {

            mPopupWindow = new PopupWindow(popupView1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

            mPopupWindow.setOnDismissListener(() -> {
                //更新优惠券列表
                mPresenter.getAccessableCoupon(mCourseId);
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel text and the empty background close the share popup, and the other cases pass
        // the matching platform to share; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.fl_empty:
            case R.id.tv_cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.rl_wechat_friend://微信好友
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wechat_moments://微信朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_qq://QQ好友
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_zone://QQ空间
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_sina://新浪微博
                share(SHARE_MEDIA.SINA);
                break;
        }
    }


    private void share(SHARE_MEDIA platform) {
        // Shares a web page for this course, built from mCourseId with a fixed title and
        // description; results go to shareListener.
        UMWeb web = new UMWeb("http://www.edu-site.example/front/liveinfo/" + mCourseId);
        web.setTitle("邀请你加入数「学高」材生队列！");//标题
        web.setDescription("震惊！！！数学考试又要来了，还不快来复习！？");//描述
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Toasts on success, on error with the exception message, and on cancel; start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LiveInfoActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LiveInfoActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LiveInfoActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The app bar's scroll offset drives two effects. The tab strip gets side padding of a tenth
     * of the offset, e.g. 300 px scrolled gives 30 px on each side. The back/share icons are
     * opaque white at offset 0, get a dark tint whose alpha rises linearly up to the logo height
     * (150 of 600 gives alpha 63), and are opaque dark beyond it. Below API 23 the icons swap
     * images at the two ends and stay unchanged in between.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float calculation;
        int height = mIvLogo.getHeight();
        try {
            mTabLayout.setPadding((int) (Math.abs(verticalOffset) * 0.1), 0, (int) (Math.abs(verticalOffset) * 0.1), 0);
            if (Math.abs(verticalOffset) <= 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF)
                            .withAlpha(255));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF)
                            .withAlpha(255));
                } else {
                    mIvBackWhite.setImageResource(R.mipmap.iv_back);
                    mTvShareWhite.setImageResource(R.mipmap.iv_share_white);
                }
            } else if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < height) {
                calculation = Math.abs(verticalOffset) / (float) height;
                int i = (int) (255 * calculation);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334)
                            .withAlpha(i));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334)
                            .withAlpha(i));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334)
                            .withAlpha(255));
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334)
                            .withAlpha(255));
                } else {
                    mIvBackWhite.setImageResource(R.mipmap.iv_back_drawable);
                    mTvShareWhite.setImageResource(R.mipmap.iv_share_black);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses on leaving the foreground and shows the overlay pause button when a video exists, so
     * resuming takes a tap. All pending handler messages are dropped, including a scheduled
     * restart or controller hide.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mVodPlayer.pause();
        mIvPlayPause.setImageResource(R.mipmap.icon_pause);
        mIvPause.setVisibility(NullUtils.isNotNull(mVideoUrl) ? View.VISIBLE : View.GONE);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * stopPlay(true) clears the last frame before the video view releases its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        }
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Passes touches that no child view consumed to the gesture detector, then keeps the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    /**
     * Serves pages and titles by index from fragments and mStringArray, which getLiveInfoSuccess
     * fills in step, so both lists must have the same length.
     */
    private class GradePagerAdapter extends FragmentPagerAdapter {
        public GradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mStringArray.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mStringArray.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
