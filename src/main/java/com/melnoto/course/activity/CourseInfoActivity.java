/*
 * Course detail screen. It loads one course through the presenter, fills the header, price and
 * rating views, and builds a two- or three-tab pager of fragments from the result. It embeds a
 * TXVodPlayer with a tap, drag and seek-bar controller, a portrait/landscape toggle, speed and
 * quality popups, and full-screen coupon, gift and share popups. Cart, buy, favorite, share and
 * study actions send a logged-out user to the login screen first; several returning screens make
 * the activity restart itself for the same course. Shared state links the parts: mHandler messages
 * hide the controller and status text on timers, lp/lp1 are the video views' own LayoutParams that
 * callers resize before reapplying, and netMobile from the connectivity receiver decides whether
 * playback starts directly or after a prompt. initListener uses the player and coupon adapter that
 * initView creates, so initView must run first.
 */
package com.melnoto.course.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXBitrateItem;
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
import com.melnoto.course.adapter.CourseScheduleAdapter;
import com.melnoto.course.adapter.CourseScheduleLevelAdapter;
import com.melnoto.course.adapter.ReceiveCouponAdapter;
import com.melnoto.course.entity.AccessableCouponEntity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.entity.CourseInfoEntity;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.entity.VideolistEntity;
import com.melnoto.course.entity.VideolistEntity1;
import com.melnoto.course.fragment.CommentFragment;
import com.melnoto.course.fragment.CourseIntroduceFragment;
import com.melnoto.course.fragment.ScheduleFragment;
import com.melnoto.course.mvp.contract.CourseInfoContract;
import com.melnoto.course.mvp.presenter.CourseInfoPresenter;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.TimeUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;
import com.melnoto.util.netutil.NetBroadcastReceiver;
import com.melnoto.util.netutil.NetEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks, the click listener that the share popup's rows are
 * wired to, NetEvent so the connectivity receiver can report network changes, and the app bar
 * offset listener that tints the header icons while collapsing.
 */
public class CourseInfoActivity extends BaseMvpActivity<CourseInfoContract.View, CourseInfoPresenter>
        implements CourseInfoContract.View, View.OnClickListener, NetEvent, AppBarLayout.OnOffsetChangedListener {


    /**
     * Views injected by ButterKnife; injection needs package-visible fields, so these stay
     * non-private and are valid only after binding.
     */
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.iv_share_black)
    ImageView mIvShareBlack;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseNameV;
    @BindView(R.id.iv_back_black)
    ImageView mIvBackBlack;
    /**
     * Bound to the view with id a; clicking it finishes the activity, and onOffsetChanged re-tints
     * it as the header collapses.
     */
    @BindView(R.id.a)
    ImageView mIvBackWhite;
    /**
     * Bound to the view with id b; clicking it opens the share popup for logged-in users and is
     * tinted together with mIvBackWhite.
     */
    @BindView(R.id.b)
    ImageView mTvShareWhite;
    @BindView(R.id.rl_course_info)
    RelativeLayout mRlCourseInfo;
    @BindView(R.id.cl_course_info)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.iv_list)
    ImageView mIvList;
    @BindView(R.id.recycler)
    RecyclerView mRvCoupon;
    @BindView(R.id.relat)
    RelativeLayout elativeLayout;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_title)
    LinearLayout mTitle;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.rb_score)
    RatingBar mRbScore;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayAndPause;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.tv_cur_time)
    TextView mTvCurTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rl_list)
    RelativeLayout mRlList;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.rl_quality)
    RelativeLayout mRlQuality;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.tv_quality)
    TextView mTvQuality;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.fl_controller)
    FrameLayout mFlController;
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    @BindView(R.id.iv_playback)
    ImageView mPlayBack;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.tv_status_des)
    TextView mTvStatusDes;
    @BindView(R.id.pb_voice)
    ProgressBar mPbVoice;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.pb_brightness)
    ProgressBar mPbBrightness;
    @BindView(R.id.course_name)
    TextView mTvCourseName;
    @BindView(R.id.rl_no_network)
    RelativeLayout mNoNetwork;
    @BindView(R.id.ll_buy)
    LinearLayout buy;
    @BindView(R.id.tv_add_comment)
    TextView addComment;
    @BindView(R.id.tv_study)
    TextView study;
    @BindView(R.id.tv_collection)
    TextView collection;
    @BindView(R.id.tv_add_cart)
    TextView cart;
    @BindView(R.id.tv_buy)
    TextView mTvbuy;
    @BindView(R.id.tv_cart_num)
    TextView cartNum;
    @BindView(R.id.elv_course)
    RecyclerView mElvCourse;
    private CourseScheduleLevelAdapter mCoursesAdapter;
    private List<CourseKpointEntity.DataBean.KpointListBeanXX> mKpointList;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the selected tab; screenPortrait reads it to choose between the buy bar and the
     * add-comment button when leaving landscape.
     */
    int mPosition;
    /**
     * Purchase and free flags from the course data; either one equal to 1 shows the study button
     * instead of cart and buy.
     */
    private int mIsBuy;
    private int mIsFree;
    private ViewGroup.LayoutParams lp;
    private ViewGroup.LayoutParams lp1;
    private int mBuyNow;
    private GestureDetector mDetector;
    /**
     * Current playback rate, always one of the four values the speed popup assigns, which is why
     * exact float comparison can pre-check the right radio button.
     */
    private float mSpeed = 1.0f;
    private ArrayList<TXBitrateItem> mBitrates;
    private WindowManager wm;
    /**
     * Tab titles, kept parallel to fragments: title i belongs to fragment i, and the pager adapter
     * takes its count from this list, so both must be rebuilt together.
     */
    private List<String> mStringArray = new ArrayList<>();
    /**
     * Last playback position, written by progress events and by a finished drag gesture; rewind
     * and the horizontal seek gesture start from it.
     */
    protected int mPlayPosition;
    /**
     * True while the intro video from the play button is showing; landscape then hides the
     * course-list button because there is no lesson list to show.
     */
    private boolean isIntroduce;
    /**
     * Stays -1 until the player's first start event sets CURRENT_STATE_NORMAL; the horizontal seek
     * gesture is ignored while it is -1.
     */
    public int currentState = -1;
    /**
     * Screen size in pixels, captured once in initListener and used to scale drag distances into
     * seek seconds, volume steps and brightness.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private AudioManager am;
    /**
     * Message codes for mHandler: system-clock refresh, hiding the transient status views, and
     * HIDE_MEDIACONTROLLER below for hiding the controller.
     */
    private final int MSG_UPDATE_SYSTEM_TIME = 0;
    private final int MSG_OFF_VIEW = 1;
    /**
     * Minimum finger travel in pixels, on either axis, before a drag is classified as seek, volume
     * or brightness.
     */
    public static final int THRESHOLD = 80;
    /**
     * Gesture mode flags; ACTION_DOWN clears all three and at most one is set per gesture, once
     * the drag passes THRESHOLD.
     */
    protected boolean mChangeVolume;
    protected boolean mChangeBrightness;
    protected boolean mChangePosition;
    protected float mDownX;
    protected float mDownY;
    /**
     * Volume when initListener ran and the stream maximum, used only to set the voice bar's
     * starting percentage.
     */
    private int currentVoice;
    private int maxVoice;
    private int mVol;
    private float touchRang;
    /**
     * Target second computed while dragging horizontally; it is only applied to the player on
     * ACTION_UP.
     */
    private int mAfterPosition;
    /**
     * Snapshots taken when a gesture is classified; moves are computed relative to these, so the
     * result does not drift with repeated MOVE events. Brightness is kept on a 0-255 scale.
     */
    protected int mGestureDownPosition;
    protected int mGestureDownVolume;
    protected float mGestureDownBrightness;
    /**
     * Total duration in seconds, from the progress event; it is the seek bar maximum and the upper
     * clamp of the seek gesture.
     */
    private int mTotaltDuration;
    /**
     * Window attributes read once to set the brightness bar's initial value.
     */
    private WindowManager.LayoutParams mLp;
    /**
     * The same buy bar as the buy field, looked up again by id; the orientation switches toggle
     * it.
     */
    private View mViewById;
    /**
     * Online flag from the course data: 0 shows the coming-soon layout with two tabs, 1 shows
     * three tabs including comments.
     */
    private int mOnline;
    private String mCourseName;
    private CourseScheduleAdapter mCourseScheduleAdapter;
    TimeUtils mUtils = new TimeUtils();
    /**
     * Only the most recently shown popup is held here; each show replaces the reference, so
     * dismiss calls reach only the latest popup.
     */
    PopupWindow mPopupWindow;
    @BindView(R.id.rl_play_finish)
    RelativeLayout mRlPlayFinish;
    private CourseInfoCouponAdapter mCouponAdapter;
    /**
     * Coupons split by showCoupon: ones the user can still claim and ones already held.
     */
    private List<AccessableCouponEntity.DataBean.CouponsBean> mReceive = new ArrayList<>();
    private List<AccessableCouponEntity.DataBean.CouponsBean> mAcquired = new ArrayList<>();
    /**
     * Full coupon list from the last fetch; the strip shows at most three, the popup uses all of
     * them.
     */
    private List<AccessableCouponEntity.DataBean.CouponsBean> mCoupons;
    private CourseInfoEntity.DataBean mData;
    /**
     * Expiry flag; 1 makes study, add-to-cart and buy show an expired toast instead of acting.
     */
    private int isPassDue;
    private TXVodPlayer mVodPlayer;
    /**
     * Whether the controller is considered visible; single taps flip it and the
     * HIDE_MEDIACONTROLLER message resets it.
     */
    boolean isShowMediaController = false;
    /**
     * Set after a comment succeeds, so the comment button stays disabled even though mData still
     * reflects the state before commenting.
     */
    private boolean mCommented;
    private int mKpointId;
    int kpointId;
    private int mHeight;
    /**
     * Comment dialog from showDialog, kept so the success and failure callbacks can dismiss it.
     */
    AlertDialog dialog;
    public static final int CURRENT_STATE_NORMAL = 0;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Last network state from onNetChange. The code plays directly on 1, asks before playing on 0
     * and reports a disconnect on -1; it is 0 until the first broadcast arrives.
     */
    private int netMobile;
    /**
     * Three-level lesson tree delivered through EventBus; study() walks it to choose what to open.
     */
    private List<CourseKpointEntity.DataBean.KpointListBeanXX> mKpointList1;
    private ScheduleFragment mScheduleFragment;
    private String mVideoUrl;
    /**
     * Whether the landscape layout is active; showMediaController uses it to decide if the title
     * bar shows.
     */
    boolean isLandscape = false;
    /**
     * Label of the selected quality; the quality popup reads it to pre-check a radio button and
     * writes it back with the chosen label.
     */
    String quality = "标清";
    String mCourseId;
    /**
     * Delayed message that hides the controller; timers cancel and re-send it so that only the
     * latest delay counts.
     */
    private static final int HIDE_MEDIACONTROLLER = 3;
    /**
     * Cart count for the badge, taken from the course data and incremented locally after each
     * successful add.
     */
    private int mShopcart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_info;
    }

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, so the check keeps repeated
        // initView calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Lets onOffsetChanged tint the header icons and pad the tab strip as the app bar
        // collapses.
        mAppBarLayout.addOnOffsetChangedListener(this);
        // The course id drives every request URL here; a null extra ends up as the text null in
        // those URLs.
        mCourseId = getIntent().getStringExtra("courseId");
        // The bottom controller starts visible; the title bar stays hidden because the screen
        // starts in portrait.
        showMediaController();
        fragments = new ArrayList<>();
        // The course details and the coupon strip load in parallel; their results arrive in
        // getCourseInfoSuccess and getAccessableCouponSuccess.
        mPresenter.getCourseInfo();
        mPresenter.getAccessableCoupon(mCourseId);
        // The player has to exist before initListener attaches its listeners, and it renders into
        // the bound video view.
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mVideoView);
        initStyle(true);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_FFFFFF));
        }

        // These are the views' own LayoutParams objects; later code changes their width and height
        // and then reapplies them to resize the video area.
        lp = mVideoView.getLayoutParams();
        lp1 = mFlVideo.getLayoutParams();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mViewById = findViewById(R.id.ll_buy);

        // mCourseName is still null here; the kpoint callbacks push the real name into the adapter
        // before each data load.
        mCourseScheduleAdapter = new CourseScheduleAdapter(R.layout.level_one, null, mCourseName);
        ViewGroup.LayoutParams layoutParams = mIvLogo.getLayoutParams();
        int screenWidth = UIUtils.getScreenWidth(mContext);
        layoutParams.width = screenWidth;
        // The constant is formatted to nine decimals and parsed back as a float, then used as the
        // width-to-height divisor for the logo.
        String format = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US)).format(1.7777777910232544);
        float width = Float.valueOf(format);
        // With a 1080-pixel-wide screen, 1080 / 1.777777791 is about 607.49, so the logo height
        // becomes 607.
        layoutParams.height = (int) (screenWidth / width);
        mIvLogo.setLayoutParams(layoutParams);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Coupons are shown as one horizontal row of chips.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCoupon.setLayoutManager(manager);
        mCouponAdapter = new CourseInfoCouponAdapter(null);
        mRvCoupon.setAdapter(mCouponAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All playback UI follows these player events; the numeric codes pick the branch, each
        // explained by its comment below.
        mVodPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {

                // The supported bitrates are re-read on every event, so they are available once
                // the stream is known.
                mBitrates = mVodPlayer.getSupportedBitrates();
                // The keep-screen-on flag is set on every event; the start branch clears it again
                // right away through begin(), and the next progress event sets it back.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                //开始播放
                if (event == 2004) {
                    // Hides the loading spinner, resets the play/pause icons and enables the seek
                    // gesture by moving currentState off -1.
                    begin();
                    currentState = CURRENT_STATE_NORMAL;
                }
                //播放进度
                if (event == 2005) {
                    mRlPlayFinish.setVisibility(View.GONE);
                    // Durations arrive in milliseconds and are divided by 1000, so the seek bar
                    // works in whole seconds.
                    mTotaltDuration = param.getInt("EVT_PLAY_DURATION_MS") / 1000;
                    int loadDuration = param.getInt("EVT_PLAYABLE_DURATION_MS") / 1000;
                    // The progress value is stored without scaling and set directly as seek bar
                    // progress, on the same scale as the seconds-based maximum.
                    mPlayPosition = param.getInt("EVT_PLAY_PROGRESS");
                    // Secondary progress shows how far the stream has buffered.
                    mSeekBar.setSecondaryProgress(loadDuration);
                    mSeekBar.setMax(mTotaltDuration);
                    // stringForTime takes milliseconds, so seconds are multiplied back; a
                    // 125-second duration becomes 125000.
                    mTvTotalTime.setText(mUtils.stringForTime(mTotaltDuration * 1000));
                    mTvCurTime.setText(mUtils.stringForTime(mPlayPosition * 1000));
                    mSeekBar.setProgress(mPlayPosition);
                }
                //加载中
                if (event == 2007) {
                    mPbLoading.setVisibility(View.VISIBLE);
                }
                //播放结束
                if (event == 2006) {
                    // At the end the pending hide is cancelled and the controller shown, so the
                    // controls stay on screen after playback stops.
                    mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                    showMediaController();
                    mRlPlayFinish.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; the setProgress calls from progress events also
                // reach this listener with fromUser false and are ignored, which avoids a seek
                // loop.
                if (fromUser) {
                    seekTXVodPlayer(progress);//调整播放进度
                    updatePlayProgress(progress);
                    // The seek status text is hidden one second after each user change.
                    mHandler.sendEmptyMessageDelayed(MSG_OFF_VIEW, 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Holding the thumb cancels the pending hide so the controller cannot vanish
                // mid-drag.
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                // Releasing the thumb re-arms the hide with a six-second delay.
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 6000);
            }
        });


        mVodPlayer.setRenderMode(0);

        // Fed from onTouchEvent, so these callbacks see only touches that no child view consumed.
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap hides a visible controller, or shows it and schedules a hide four seconds
                // later.
                if (isShowMediaController) {
                    hideMediaController();
                } else {
                    showMediaController();
                    mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                    mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
                }
                // The flag flips after acting, so the next tap does the opposite;
                // HIDE_MEDIACONTROLLER also resets it to false.
                isShowMediaController = !isShowMediaController;
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                playAndpause();
                return super.onDoubleTap(e);
            }

            // Any scroll, including the seek, volume and brightness drags, keeps the controller
            // visible for another four seconds.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                showMediaController();
                isShowMediaController = true;
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        });
        // Read once in the current orientation and not refreshed after rotation, so the gesture
        // scaling uses these pixel sizes.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVoice = am.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前音量
        maxVoice = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量
        // Integer percentage: with volume 7 of a maximum 15, 700 / 15 gives 46.
        mPbVoice.setProgress(currentVoice * 100 / maxVoice);
        mLp = getWindow().getAttributes();
        mPbBrightness.setMax(100);
        // screenBrightness is -1 while the window follows the system setting, which gives -100;
        // ProgressBar clamps that to 0.
        mPbBrightness.setProgress((int) (100 * mLp.screenBrightness));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAppBarLayout.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            });
        }

        // Tapping the course list restarts the four-second hide timer.
        mElvCourse.setOnClickListener(v -> {
            mHandler.removeMessages(HIDE_MEDIACONTROLLER);
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
        });
        // Any coupon chip opens the same popup listing all coupons.
        mCouponAdapter.setOnItemClickListener((adapter, view, position) -> {
            showCoupon();
        });
    }

    @Override
    protected CourseInfoPresenter createPresenter() {
        return new CourseInfoPresenter();
    }

    @Override
    public String getUrl() {
        // Appends mCourseId, so it must be read after initView has taken the id from the intent.
        return "https://www.courseapp.example/v2/courseInfo/" + mCourseId;
    }

    @Override
    public void getCourseInfoSuccess(CourseInfoEntity courseInfoEntity) {
        // mData is used later by the tab listener and the comment button, so it must be set before
        // any tab is selected.
        mData = courseInfoEntity.getData();
        mBuyNow = mData.getBuyNow();
        // Fragments are cleared so a retry or reload rebuilds the tabs instead of appending to the
        // old ones.
        fragments.clear();
        mIsBuy = mData.getIsBuy();
        mIsFree = mData.getIsFree();
        isPassDue = mData.getIsPassDue();
        // Switches from the no-network page back to the course page when a retry succeeds.
        mRlCourseInfo.setVisibility(View.VISIBLE);
        mNoNetwork.setVisibility(View.GONE);
        initStyle(true);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_FFFFFF));
        }
        // The header, tabs and listeners below are built only when the response carries a course.
        if (courseInfoEntity.getData() != null && courseInfoEntity.getData().getCourse() != null) {

            CourseInfoEntity.DataBean.CourseBean course = courseInfoEntity.getData().getCourse();
            mCourseName = course.getCourseName();
            if (NullUtils.isNotNull(mCourseName)) {
                mTvCourseName.setVisibility(View.VISIBLE);
                mTvCourseName.setText(course.getCourseName());
                mTvCourseNameV.setText(course.getCourseName());
                mTvCourse.setText(course.getCourseName());
            }
            mVideoUrl = course.getVideoUrl();
            // Subtitle line made of subject, validity in days, learner count and lesson count.
            mTvTitle.setText(course.getSubjectName() + " · 有效期" + course.getLoseTime() + "天" + " · " + course.getPageBuycount() + "人学习" + " · " + course.getLessionNum() + "讲");
            // The favorite button's selected state represents "favorited"; the favorite callback
            // later toggles it.
            collection.setSelected(mData.getIsFavorites() == 1);
            mShopcart = mData.getShopcart();
            // The badge shows only for a count of one or more.
            cartNum.setVisibility(mShopcart >= 1 ? View.VISIBLE : View.GONE);
            cartNum.setText(String.valueOf(mShopcart));
            String courseScore = course.getCourseScore();
            // The score string is parsed as a float; a value that is not a number throws
            // NumberFormatException here.
            if (courseScore != null) {
                mRbScore.setRating(Float.valueOf(courseScore));
            }
            mTvPrice.setText("  ¥ " + course.getSourcePrice() + "  ");
            // Strikes through the original price by adding the strike flag to the paint's existing
            // flags.
            mTvPrice.getPaint().setFlags(mTvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中线
            mTvCurrentPrice.setText("¥ " + course.getCurrentPrice());
            // The logo path from the course is appended to the image host; the gradient shape
            // shows until the image loads.
            Glide.with(mContext).load("http://photo.courseapp.example" + course.getLogo()).placeholder(R.drawable.shape_horizontal_gradient_bg).into(mIvLogo);
            mOnline = mData.getCourse().getOnline();

            // For a course not yet online: no comment tab, star, price and gift rows hidden, and
            // the subtitle replaced by a red notice.
            if (mOnline == 0) {
                mStringArray.clear();
                fragments.clear();
                findViewById(R.id.tv_soon).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_star_and_price).setVisibility(View.GONE);
                findViewById(R.id.ll_gift).setVisibility(View.GONE);
                mTvTitle.setText("课程即将开始，敬请期待！");
                mTvTitle.setTextColor(getResources().getColor(R.color.color_F04848));
                mScheduleFragment = new ScheduleFragment(isPassDue, mIsFree, mIsBuy, mData.getCourse().getCourseId(), courseInfoEntity.getData().getCourse().getCourseName());
                fragments.add(new CourseIntroduceFragment(mData.getCourse().getTitle()));
                fragments.add(mScheduleFragment);
                mStringArray.add("介绍");
                mStringArray.add("本课安排");
            } else if (1 == mOnline) {
                mStringArray.clear();
                fragments.clear();
                mScheduleFragment = new ScheduleFragment(isPassDue, mIsFree, mIsBuy, mData.getCourse().getCourseId(), courseInfoEntity.getData().getCourse().getCourseName());
                fragments.add(new CourseIntroduceFragment(mData.getCourse().getTitle()));
                fragments.add(mScheduleFragment);
                // The comment fragment receives the purchase and comment flags, the type code 2
                // and the course id.
                fragments.add(new CommentFragment(mData.getIsBuy(), mData.getIsComment(), "2", String.valueOf(mData.getCourse().getCourseId())));
                mStringArray.add("介绍");
                mStringArray.add("本课安排");
                mStringArray.add("评论");
                findViewById(R.id.tv_soon).setVisibility(View.GONE);
            }

            // A new adapter is created on each success; the tab layout is bound to the pager after
            // the adapter is set.
            mVp.setAdapter(new GradePagerAdapter(getSupportFragmentManager()));
            mTabLayout.setViewPager(mVp);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mPosition = position;

                    // Index 2 is the comment tab: it swaps the buy bar for the add-comment button.
                    buy.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                    addComment.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                    // The comment button is enabled only for buyers; for others it is disabled and
                    // greyed.
                    if (mIsBuy == 1) {
                        addComment.setEnabled(true);
                    } else {
                        addComment.setEnabled(false);
                        addComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                    }
                    // On the comment tab, a comment already stored on the server or posted in this
                    // session keeps the button disabled.
                    if (position == 2) {
                        if (mData.getIsComment() == 1 || mCommented) {
                            addComment.setEnabled(false);
                            addComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        // Bought or free courses offer study only; others offer add to cart and buy.
        if (mIsBuy == 1 || mIsFree == 1) {
            study.setVisibility(View.VISIBLE);
            cart.setVisibility(View.GONE);
            mTvbuy.setVisibility(View.GONE);
        } else {
            study.setVisibility(View.GONE);
            cart.setVisibility(View.VISIBLE);
            mTvbuy.setVisibility(View.VISIBLE);
        }

        // The play overlay appears only when the course has an intro video URL.
        mIvPlay.setVisibility(NullUtils.isNotNull(mVideoUrl) ? View.VISIBLE : View.GONE);


    }

    @Override
    public void getCourseInfoFailure(String err) {
        toast(err);
        // Only the network-check message switches to the red no-network page; other errors are
        // only toasted.
        if ("请检查您的网络".equals(err)) {
            initStyle(false);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_F04848));
            }
            mRlCourseInfo.setVisibility(View.GONE);
            mNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addCommentSuccess(AddCommentEntity addCommentEntity) {
        // The keyboard is hidden before dismissing so it does not stay up over the activity.
        hintKb();
        if (dialog != null) {
            dialog.dismiss();
        }
        toast(addCommentEntity.getMessage());
        // Sets mCommented, which keeps the button disabled on later tab switches without reloading
        // the course.
        mCommented = true;
        addComment.setEnabled(false);
        addComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
    }

    @Override
    public void addCommentFailure(String err) {
        hintKb();
        if (dialog != null) {
            dialog.dismiss();
        }
        toast(err);
    }

    @Override
    public void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity) {
        // Codes 201 and 204 both update the button, selected only for 201, so 204 leaves it
        // unselected.
        if ("201".equals(courseFavoritesEntity.getCode()) || "204".equals(courseFavoritesEntity.getCode())) {

            collection.setSelected("201".equals(courseFavoritesEntity.getCode()));
        } else if ("401".equals(courseFavoritesEntity.getCode())) {
            // Code 401 opens login with request 2000, whose result restarts this activity.
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 2000);
        }
        toast(courseFavoritesEntity.getMessage());
    }

    @Override
    public void courseFavoritesFailure(String err) {
        toast(err);
    }

    @Override
    public void addCartSuccess(AddShopcartEntity addShopCartEntity) {
        // On 201 the badge is shown and incremented locally, from 2 to 3 for example, without
        // refetching the cart.
        if ("201".equals(addShopCartEntity.getCode())) {
            cartNum.setVisibility(View.VISIBLE);
           cartNum.setText(String.valueOf(++mShopcart));
            toast(addShopCartEntity.getMessage());
        } else if ("401".equals(addShopCartEntity.getCode())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 2000);
        } else if ("404".equals(addShopCartEntity.getCode())) {
            // For 404 the toast shows the data field instead of the message.
            toast(addShopCartEntity.getData());
        }
    }

    @Override
    public void addStudyhisSuccess(AddStudyhisEntity addStudyhisEntity) {
    }

    @Override
    public void addStudyhisFailure(String err) {

    }

    @Override
    public void getCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        // The name is set before the data so the rows render with the current course name.
        mCourseScheduleAdapter.setCourseName(mCourseName);
        mCourseScheduleAdapter.setNewData(courseKpointEntity.getData().getKpointList());
    }

    @Override
    public void getCourseKpointListFailure(String err) {

    }

    @Override
    public void getNewCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        mCourseScheduleAdapter.setCourseName(mCourseName);
        mCourseScheduleAdapter.setNewData(courseKpointEntity.getData().getKpointList());
    }

    @Override
    public void getNewCourseKpointListFailure(String err) {

    }

    @Override
    public void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity) {
        String code = preAddOrderEntity.getCode();
        if ("201".equals(code)) {
            // Posted sticky, so EventBus keeps the entity for subscribers that register after the
            // post, such as a screen started next.
            EventBus.getDefault().postSticky(preAddOrderEntity);
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            // Request 2000 makes this screen restart when the order screen returns, which reloads
            // the purchase state.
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
    public void getAccessableCouponSuccess(AccessableCouponEntity accessableCouponEntity) {
        AccessableCouponEntity.DataBean data = accessableCouponEntity.getData();
        if (data != null) {
            mCoupons = data.getCoupons();
            // The strip shows at most three coupons: with five, only the first three appear.
            // subList is a view backed by mCoupons.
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

    private void showCoupon() {
        // Both lists are rebuilt on every opening, so they reflect the latest fetch.
        mReceive.clear();
        mAcquired.clear();
        if (mCoupons != null && mCoupons.size() > 0) {
            for (int i = 0; i < mCoupons.size(); i++) {
                // Claimable means not run out and not already held; held coupons go to the
                // acquired list whether run out or not, so no coupon lands in both.
                if (!mCoupons.get(i).isRunout() && !mCoupons.get(i).isHasCoupon()) {
                    mReceive.add(mCoupons.get(i));
                }
                // For example, coupons A (held), B (run out) and C (neither) give receivable [C]
                // and acquired [A].
                if (mCoupons.get(i).isHasCoupon()) {
                    mAcquired.add(mCoupons.get(i));
                }
            }
        }
        // The popup content is full-screen; the empty area and the close icon both dismiss it.
        View couponView = View.inflate(this, R.layout.pop_coupon, null);

        couponView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        couponView.findViewById(R.id.fl_empty).setOnClickListener(v -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        RecyclerView receive = couponView.findViewById(R.id.rv_receive);
        ReceiveCouponAdapter adapter = new ReceiveCouponAdapter(null);
        receive.setAdapter(adapter);
        adapter.addData(mReceive);
        // Inflated with the parent for its layout params but not attached, then added as the
        // footer, so the held-coupons list scrolls below the claimable list.
        View inflate = getLayoutInflater().inflate(R.layout.item_recycler, (ViewGroup) receive.getParent(), false);
        RecyclerView acquired = inflate.findViewById(R.id.rv_acquired);
        adapter.addFooterView(inflate);
        TextView textView = new TextView(mContext);
        textView.setText("可领取优惠券");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        // Header text above the claimable coupons.
        adapter.addHeaderView(textView);
        // The nested list gets an adapter only when the user holds coupons, so an empty section
        // shows no items.
        if (mAcquired.size() > 0) {
            acquired.setAdapter(new AcquiredCouponAdapter(mAcquired));
        }
        showPop(couponView);
    }

    private void showGift() {
        View giftView = View.inflate(this, R.layout.pop_gift, null);
        giftView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        giftView.findViewById(R.id.fl_empty).setOnClickListener(v -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        showPop(giftView);
    }

    private void showPop(View popuView) {
        if (popuView != null) {
            // Every popup from this helper fills the screen and slides in from the bottom.
            mPopupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            // A non-null background together with outside touchable lets touches outside the
            // content dismiss the popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            mPopupWindow.showAtLocation((View) this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            // Each dismiss refetches coupons, so the strip reflects coupons claimed in the popup;
            // this holds for the share and gift popups too.
            mPopupWindow.setOnDismissListener(() -> mPresenter.getAccessableCoupon(mCourseId));
        }
    }

    /**
     * 分享
     */
    private void showRecommend() {
        View shareView = View.inflate(this, R.layout.pop_share, null);
        // The share rows route to this activity's onClick, which maps each row to a share
        // platform.
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        shareView.findViewById(R.id.fl_empty).setOnClickListener(this);
        shareView.findViewById(R.id.rl_wechat_friend).setOnClickListener(this);
        shareView.findViewById(R.id.rl_wechat_moments).setOnClickListener(this);
        shareView.findViewById(R.id.rl_qq).setOnClickListener(this);
        shareView.findViewById(R.id.rl_zone).setOnClickListener(this);
        shareView.findViewById(R.id.rl_sina).setOnClickListener(this);
        shareView.findViewById(R.id.rl_link).setOnClickListener(this);
        ((TextView) shareView.findViewById(R.id.tv_share_title)).setText("帘外烟雨漫江天，学高在手习题练。");
        showPop(shareView);
    }

    @OnClick({R.id.a, R.id.iv_list, R.id.iv_back1, R.id.ll_coupon, R.id.ll_gift, R.id.iv_play_pause,
            R.id.iv_share, R.id.tv_add_comment, R.id.tv_study, R.id.tv_collection, R.id.tv_add_cart, R.id.rl_cart,
            R.id.tv_buy, R.id.tv_speed, R.id.tv_quality, R.id.view, R.id.iv_pause, R.id.iv_playback, R.id.iv_mode, R.id.tv_again, R.id.iv_play, R.id.b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The view with id view closes the course list and re-arms the four-second hide.
            case R.id.view:
                mLlList.setVisibility(View.INVISIBLE);
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
                break;
            case R.id.a:
                finish();
                break;
            case R.id.b:
                // Sharing requires login; the login screen's result restarts this activity through
                // request 2000.
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                showRecommend();
                break;
            case R.id.iv_mode:
                if (mVodPlayer != null) {
                    // The requested orientation, not the physical one, decides the direction of
                    // the toggle.
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        screenLandscape();
                        // The clock in the landscape title starts only in landscape and stops when
                        // returning to portrait.
                        startUpdateSystemTime();
                    } else {
                        screenPortrait();
                        mHandler.removeMessages(MSG_UPDATE_SYSTEM_TIME);
                        mRlList.setVisibility(View.INVISIBLE);
                    }
                    // Reapplies the LayoutParams whose sizes the orientation helpers just changed.
                    mFlVideo.setLayoutParams(lp1);
                    mVideoView.setLayoutParams(lp);
                }
                break;
            // The landscape back button only returns to portrait and stops the clock; it does not
            // close the screen.
            case R.id.iv_back1:
                screenPortrait();
                mHandler.removeMessages(MSG_UPDATE_SYSTEM_TIME);
                mRlList.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_list:
                operateMenu();
                break;
            case R.id.ll_coupon:
                showCoupon();

                break;
            case R.id.ll_gift:
                showGift();
                break;
            case R.id.iv_pause:
            // Both the small and the large pause control toggle playback.
            case R.id.iv_play_pause:
                playAndpause();

                break;
            case R.id.iv_playback:
                playBack();
                // The rewind status text is hidden one second later by MSG_OFF_VIEW.
                mTvStatusDes.setVisibility(View.VISIBLE);
                mTvStatusDes.setText("后退10秒");
                mHandler.sendEmptyMessageDelayed(MSG_OFF_VIEW, 1000);
                break;

            case R.id.tv_speed:
                showSpeedPopupWindow();
                break;
            case R.id.tv_quality:
                showQualityPopupWindow();
                break;
            case R.id.tv_collection:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                // The course id is parsed as an Integer; an id that is not numeric throws
                // NumberFormatException here.
                mPresenter.courseFavorites(Integer.valueOf(mCourseId));
                break;
            case R.id.tv_add_comment:
                // Non-buyers and users with an existing comment only get the button disabled;
                // others get the comment dialog.
                if (mIsBuy == 0 || mData.getIsComment() == 1) {
                    addComment.setEnabled(false);
                } else {
                    showDialog();
                }

                break;
            case R.id.tv_study:
                // Studying plays course content rather than the intro, so the course-list button
                // shows in landscape.
                isIntroduce = false;
                if (UserInfoPrefrenceManager.getInstance().isLogin()) {
                    // Expired courses stop here; for others study() picks the lesson to open.
                    if (isPassDue == 1) {
                        toast("课程已过期!");
                    } else {
                        study();
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                }
                break;
            case R.id.tv_add_cart:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }

                if (isPassDue == 1) {
                    toast("对不起,课程已过期!");
                } else {
                    // Adds this course to the cart with type code 1; addCartSuccess updates the
                    // badge.
                    mPresenter.addCart("1", mCourseId);
                }
                break;
            case R.id.tv_buy:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }

                if (isPassDue == 1) {
                    toast("对不起,课程已过期!");
                } else {
                    // Pre-creates a COURSE order; preAddOrderSuccess decides between the order
                    // screen, a toast and login.
                    mPresenter.preAddOrder("COURSE", null, null, mCourseId);
                }
                break;
            case R.id.rl_cart:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                Intent intent = new Intent(mContext, ShopCartActivity.class);
                startActivityForResult(intent, 2000);
                break;
            case R.id.iv_play:
                // Sizes the video area to the display width and the fixed dimension height before
                // playVideo applies them.
                lp.width = wm.getDefaultDisplay().getWidth();
                lp.height = (int) getResources().getDimension(R.dimen.x405);
                lp1.width = lp.width;
                lp1.height = lp.height;
                if (NullUtils.isNotNull(mVideoUrl)) {

                    playVideo(mVideoUrl);
                    isIntroduce = true;
                    mTvCourse.setText(mCourseName);
                }
                break;
            case R.id.tv_again:
                // Retry button on the no-network page reloads the course.
                mPresenter.getCourseInfo();
                break;
        }
    }

    private void playVideo(String url) {
        // Swaps the logo and play overlay for the video surface; callers must set lp and lp1
        // before calling, since they are applied at the end.
        mFlVideo.setVisibility(View.VISIBLE);
        mIvLogo.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVodPlayer.startPlay(url);
        mTitle.setVisibility(View.INVISIBLE);
        // Both containers get the same size because callers copy lp into lp1.
        mFlVideo.setLayoutParams(lp1);
        mVideoView.setLayoutParams(lp);
    }

    /**
     * 显示隐藏课程列表
     */
    private void operateMenu() {
        // Toggles only between VISIBLE and INVISIBLE; a GONE list is left unchanged.
        int visibility = mLlList.getVisibility();

        // While the list is open the hide timer is cancelled; closing it re-arms a four-second
        // hide.
        if (visibility == View.VISIBLE) {
            mRlList.setVisibility(View.INVISIBLE);
            mLlList.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
        } else if (visibility == View.INVISIBLE) {
            mRlList.setVisibility(View.VISIBLE);
            mLlList.setVisibility(View.VISIBLE);
            mHandler.removeMessages(HIDE_MEDIACONTROLLER);
        }
    }

    /**
     * 切竖屏
     */
    private void screenPortrait() {
        // Cleared first so showMediaController, if called during the switch, hides the title bar.
        isLandscape = false;
        initStyle(true);

        mTitle.setVisibility(View.INVISIBLE);
        mPlayBack.setVisibility(View.GONE);
        mTvQuality.setVisibility(View.GONE);
        mTvSpeed.setVisibility(View.GONE);
        // Read before the orientation change takes effect; in landscape the display height is the
        // short side, which becomes the portrait width.
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = (int) getResources().getDimension(R.dimen.x405);
        lp1.width = lp.width;
        lp1.height = lp.height;
        mFlVideo.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Restores the bottom area for the current tab: the comment button on tab 2, the buy bar
        // elsewhere.
        mViewById.setVisibility(mPosition == 2 ? View.GONE : View.VISIBLE);
        addComment.setVisibility(mPosition == 2 ? View.VISIBLE : View.GONE);
        mIvBackWhite.setVisibility(View.VISIBLE);
        mTvShareWhite.setVisibility(View.VISIBLE);
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_full));
        showStatusBar();
        // Restores the study button that landscape hid, for bought or free courses only.
        if (mIsBuy == 1 || mIsFree == 1) {
            study.setVisibility(View.VISIBLE);
        }
        mRlList.setVisibility(View.INVISIBLE);
        if (mOnline == 0) {
            findViewById(R.id.tv_soon).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切横屏
     */
    private void screenLandscape() {
        isLandscape = true;
        initStyle(false);
        mTitle.setVisibility(View.VISIBLE);
        mPlayBack.setVisibility(View.VISIBLE);
        mTvQuality.setVisibility(View.VISIBLE);
        mTvSpeed.setVisibility(View.VISIBLE);
        // The course-list button shows only for lesson playback, not for the intro video.
        mIvList.setVisibility(isIntroduce ? View.GONE : View.VISIBLE);
        // Width and height are swapped from the portrait display, so the video fills the landscape
        // screen.
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = wm.getDefaultDisplay().getWidth();
        lp1.width = lp.width;
        lp1.height = lp.height;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Landscape hides the buy bar, comment and study buttons and the white header icons so the
        // video fills the screen.
        mViewById.setVisibility(View.GONE);
        addComment.setVisibility(View.GONE);
        study.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mIvBackWhite.setVisibility(View.GONE);
        mTvShareWhite.setVisibility(View.GONE);

        findViewById(R.id.tv_soon).setVisibility(View.GONE);
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_small));
        mRlList.setVisibility(View.INVISIBLE);
        hideStatusBar();
    }

    /**
     * 快退
     */
    private void playBack() {
        // Rewinds ten seconds from the last reported position: at 95 the seek target is 85.
        int progress = mPlayPosition - 10;
        seekTXVodPlayer(progress);
    }

    private void seekTXVodPlayer(int progress) {
        mVodPlayer.seek(progress);//调整播放进度
        // Seeking also resumes a paused player, so a seek always leaves playback running.
        if (!mVodPlayer.isPlaying()) {
            mVodPlayer.resume();
        }
    }

    /**
     * 播放或暂停
     */
    private void playAndpause() {
        mRlPlayFinish.setVisibility(View.GONE);
        // Pausing shows the pause overlay, keeps the controller up with no hide scheduled and lets
        // the screen sleep; resuming reverses the icons and keeps the screen on.
        if (mVodPlayer.isPlaying()) {
            mVodPlayer.pause();
            // With no hide pending, the controller stays visible for as long as playback is
            // paused.
            mHandler.removeMessages(HIDE_MEDIACONTROLLER);
            mIvPlayAndPause.setImageResource(R.mipmap.icon_pause);
            mIvPause.setVisibility(View.VISIBLE);
            showMediaController();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // resume does not schedule a hide; the next tap or drag does.
            mVodPlayer.resume();
            mIvPlayAndPause.setImageResource(R.mipmap.icon_play);
            mIvPause.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void showSpeedPopupWindow() {
        // The controller must not hide while the popup is open; choosing a speed re-arms a
        // six-second hide.
        mHandler.removeMessages(HIDE_MEDIACONTROLLER);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_speed, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setOutsideTouchable(true);
        // The popup content is measured before showing so its height is known for the offset.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = view.getMeasuredHeight();
        mRlSpeed.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // getHeight is the anchor's laid-out height, which the measure call above does not change.
        int height = mRlSpeed.getHeight();
        // The negative offset lifts the popup above the anchor: with a 300-pixel popup and a
        // 60-pixel anchor the offset is -360, so the popup's bottom meets the anchor's top.
        mPopupWindow.showAsDropDown(mRlSpeed, UIUtils.dip2px(10), -(popupHeight + height));
        RadioGroup radioGroup = view.findViewById(R.id.rg_group);
        // Exact float comparison works because mSpeed only ever holds these literal values.
        if (mSpeed == 0.5f) {
            radioGroup.check(R.id.rb_0_5);
        } else if (mSpeed == 1.5f) {
            radioGroup.check(R.id.rb_1_5);
        } else if (mSpeed == 2.0f) {
            radioGroup.check(R.id.rb_2_0);
        } else {
            radioGroup.check(R.id.rb_1_0);
        }
        // The listener is attached after the initial check, so pre-selecting the current speed
        // does not fire it.
        radioGroup.setOnCheckedChangeListener((radioGroup1, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_0_5:
                    mSpeed = 0.5f;
                    break;
                case R.id.rb_1_5:
                    mSpeed = 1.5f;
                    break;
                case R.id.rb_2_0:
                    mSpeed = 2.0f;
                    break;
                case R.id.rb_1_0:
                    mSpeed = 1.0f;
                    break;
                default:
                    break;
            }
            // The chosen rate goes to the player, and the label shows it as 1.5x, for example.
            mVodPlayer.setRate(mSpeed);
            mTvSpeed.setText(mSpeed + "x");
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 6000);
        });
    }

    /**
     * 显示清晰度弹窗
     */
    private void showQualityPopupWindow() {
        mHandler.removeMessages(HIDE_MEDIACONTROLLER);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_quality, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setOutsideTouchable(true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = view.getMeasuredHeight();
        mRlQuality.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = mRlSpeed.getHeight();
        mPopupWindow.showAsDropDown(mRlQuality, UIUtils.dip2px(7), -(popupHeight + height));
        RadioGroup radioGroup = view.findViewById(R.id.rg_group);
        // Pre-checks the radio matching the stored label; a choice updates the label and the
        // quality text view.
        if (quality.equals("标清")) {
            radioGroup.check(R.id.rb_bd);
        }
        if (quality.equals("高清")) {
            radioGroup.check(R.id.rb_hd);
        }

        // Attached after the initial check, so pre-selection does not trigger it.
        radioGroup.setOnCheckedChangeListener((radioGroup1, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_bd:
                    //选择标清
                    quality = "标清";
                    break;
                case R.id.rb_hd:
                    //选择高清
                    quality = "高清";
                    break;
                default:
                    break;
            }
            mTvQuality.setText(quality);
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 6000);
        });
    }

    /**
     * 开始播放
     */
    private void begin() {
        // Resets the UI to "playing" once the player reports its start.
        mPbLoading.setVisibility(View.GONE);
        mIvPlayAndPause.setImageResource(R.mipmap.icon_play);
        mIvPause.setVisibility(View.GONE);
        mRlPlayFinish.setVisibility(View.GONE);
        // Clears the keep-screen-on flag that onPlayEvent added just before; later progress events
        // add it back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 隐藏所有视图
     */
    private void hideMediaController() {
        // Hiding also dismisses any open speed or quality popup; the null checks cover calls after
        // the views are gone.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mTitle != null) {
            mTitle.setVisibility(View.INVISIBLE);
        }
        if (mLlBottom != null) {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所有视图
     */
    private void showMediaController() {
        // The title bar is part of the controller only in landscape; in portrait only the bottom
        // bar shows.
        if (mTitle != null) {
            if (isLandscape) {
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.INVISIBLE);
            }
        }
        if (mLlBottom != null) {
            mLlBottom.setVisibility(View.VISIBLE);
        }

    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Adds the fullscreen flag to the current window attributes without touching the other
        // flags.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

    }

    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Removes only the fullscreen bit by masking with its complement.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);

    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the share popup: cancel and the empty area close it, the platform
        // rows share the course page.
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.fl_empty:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.rl_wechat_friend:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wechat_moments:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_zone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_sina:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 分享功能
     */
    private void share(SHARE_MEDIA platform) {
        // The shared link is the course's web page, built from mCourseId, with fixed title and
        // description text.
        UMWeb web = new UMWeb("http://www.courseapp.example/front/couinfo/" + mCourseId);
        web.setTitle("邀请你加入数「学高」材生队列！");
        web.setDescription("震惊！！！数学考试又要来了，还不快来复习！？");
        // Results come back through shareListener, and onActivityResult forwards results to the
        // share API.
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * Each share outcome is toasted; onError shows the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(CourseInfoActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(CourseInfoActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(CourseInfoActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }

    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen refreshes the schedule tab's lesson list, which may have
        // changed in a screen opened from here.
        if (mScheduleFragment != null) {
            mScheduleFragment.getNewKpointList();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        // On mobile data (netMobile 0) with the video area shown, playback pauses until the user
        // confirms.
        if (mFlVideo.getVisibility() == View.VISIBLE && netMobile == 0) {
            mVodPlayer.pause();

            mIvPlayAndPause.setImageResource(R.mipmap.icon_pause);
            new AlertDialog.Builder(this).setMessage("当前移动网络是否继续观看?").setPositiveButton("确定",
                    (dialog, which) -> mVodPlayer.resume()).setNegativeButton("取消", null).setCancelable(false).create().show();
        }
        // The keep-screen-on flag is restored if playback is still running.
        if (mVodPlayer.isPlaying()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Coupons are refetched in case they were claimed elsewhere.
        mPresenter.getAccessableCoupon(mCourseId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses playback and shows the paused icons, matching the state
        // playAndpause would set.
        mVodPlayer.pause();
        mIvPlayAndPause.setImageResource(R.mipmap.icon_pause);
        mIvPause.setVisibility(View.VISIBLE);
        // Drops every pending message, including the clock refresh and the controller hide, so
        // none fires while stopped.
        mHandler.removeCallbacksAndMessages(null);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mVodPlayer != null) {
            // The player and video view are released once at destroy; the player is never
            // recreated here.
            mVodPlayer.stopPlay(true);
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();

        }
        mHandler.removeCallbacksAndMessages(null);
        if (netBroadcastReceiver != null) {
            // Unregisters the receiver that onStart registered once.
            unregisterReceiver(netBroadcastReceiver);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A local AudioManager that shadows the field with the same name.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys adjust both the music and DTMF streams; only the music change shows
                // the system volume UI. The event still goes to the superclass afterward.
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF,
                        AudioManager.ADJUST_LOWER, 0);

                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF,
                        AudioManager.ADJUST_RAISE, 0);

                break;
            default:
                // Any other key, back included, leaves landscape first and is consumed; in
                // portrait it falls through to the default handling.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    screenPortrait();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result resets the video area to portrait sizes first, whatever the request code.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.height = (int) getResources().getDimension(R.dimen.x405);
        lp1.width = lp.width;
        lp1.height = lp.height;
        switch (requestCode) {
            // Request 999 resets the player views and then restarts this activity for the same
            // course with transitions turned off.
            case 999:
                lp.width = wm.getDefaultDisplay().getWidth();
                lp.height = (int) getResources().getDimension(R.dimen.x405);
                lp1.width = lp.width;
                lp1.height = lp.height;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mHandler.removeCallbacksAndMessages(null);
                screenPortrait();
                mFlVideo.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                mIvLogo.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.VISIBLE);
                // The new instance gets the same course id, so it reloads the course from scratch.
                Intent intent1 = new Intent(this, CourseInfoActivity.class);
                intent1.putExtra("courseId", mCourseId);
                overridePendingTransition(0, 0);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent1);
                break;
            case 1000:
            // Login, cart, order and exam screens are started here with 1000 or 2000, so returning
            // from them restarts this screen and reloads the purchase, favorite and study state.
            case 2000:
                Intent intent = new Intent(this, CourseInfoActivity.class);
                intent.putExtra("courseId", mCourseId);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
        }
        // Forwarded for every request code, so the share SDK can finish flows that returned
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        View view = View.inflate(mContext, R.layout.view_comm_dialog, null);
        EditText content = view.findViewById(R.id.et_content);
        RatingBar score = view.findViewById(R.id.rb_score);
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
                    String content1 = content.getText().toString();
                    float rating = score.getRating();
                    // A zero rating is rejected before the text is checked, so both problems give
                    // only the rating toast.
                    if (rating == 0) {
                        toast("请评分");
                    } else if (content1.isEmpty()) {
                        toast("请输入评论内容");
                    } else {
                        hintKb();
                        boolean keyboardShown = isKeyboardShown(view);
                        if (keyboardShown) {
                            hintKb();

                        }
                        // The rating is truncated before sending: 3.5 stars is sent as 3.
                        mPresenter.addComment("2", mCourseId, content1, String.valueOf((int) rating));
                    }
                }

        );
        builder.setView(view);
        // show returns the dialog, which is kept so the comment callbacks can dismiss it.
        dialog = builder.show();
    }

    @Override
    public void onNetChange(int netMobile) {
        // The network state is acted on only while playing; the new value is stored regardless at
        // the end.
        boolean playing = mVodPlayer.isPlaying();
        if (playing) {
            if (netMobile == 0) {
                mVodPlayer.pause();
                mIvPlayAndPause.setImageResource(R.mipmap.icon_pause);
                new AlertDialog.Builder(this).setMessage("当前移动网络是否继续观看?").setPositiveButton("确定",
                        (dialog, which) -> mVodPlayer.resume()).setNegativeButton("取消", null).setCancelable(false).create().show();
            } else if (netMobile == -1) {
                toast("当前网络已断开");
            }
        }

        // Stored after the checks so study() and the event handlers see the latest state.
        this.netMobile = netMobile;
    }

    public void study() {
        // Walks the three-level lesson tree in order and acts on the first leaf whose study flag
        // is 2 and whose name matches a case; an unmatched name keeps the search going.
        if (mKpointList1 != null) {
            for (int i = 0; i < mKpointList1.size(); i++) {
                List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX> kpointList = this.mKpointList1.get(i).getKpointList();
                for (int j = 0; j < kpointList.size(); j++) {
                    List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> kpointList1 = kpointList.get(j).getKpointList();
                    for (int k = 0; k < kpointList1.size(); k++) {
                        CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean kpointListBean = kpointList1.get(k);
                        int isStudy = kpointListBean.getIsStudy();
                        // Example: in chapter 0, section 0 with leaves [A flag 1, B flag 2 named
                        // as an exercise], B opens the exam screen with B's course and kpoint ids.
                        if (2 == isStudy) {
                            String name = kpointListBean.getName();
                            // The lecture name plays the leaf's video list; the three exercise
                            // names open the exam screen.
                            switch (name) {
                                case "课程讲解": {
                                    Gson gson = new Gson();
                                    VideolistEntity videolistEntity = gson.fromJson(kpointListBean.getVideolist(), VideolistEntity.class);
                                    videolistEntity.setCourseInfo(true);
                                    videolistEntity.setTitle(kpointList.get(j).getName());
                                    lp.width = wm.getDefaultDisplay().getWidth();
                                    lp.height = (int) getResources().getDimension(R.dimen.x405);
                                    lp1.width = lp.width;
                                    lp1.height = lp.height;


                                    // On wifi the lecture plays at once and study history is
                                    // recorded; on mobile the same happens after confirmation;
                                    // when disconnected nothing plays.
                                    if (netMobile == 1) {
                                        playVideo(videolistEntity);
                                        mPresenter.addStudyhis(mCourseId, videolistEntity.getKpointId());
                                        return;
                                    } else if (netMobile == 0) {
                                        // The dialog branch returns right away; playback and study
                                        // history happen only in the positive button.
                                        new AlertDialog.Builder(this).setMessage("当前移动网络是否继续观看?").setPositiveButton("确定",
                                                (dialog, which) -> {
                                                    playVideo(videolistEntity);
                                                    mPresenter.addStudyhis(mCourseId, videolistEntity.getKpointId());
                                                }).setNegativeButton("取消", null).setCancelable(false).create().show();

                                    }
                                }
                                // Returns after a lecture match whatever the network state, so at
                                // most one leaf is acted on.
                                return;
                                case "模仿练习":
                                case "强化训练":
                                case "教师指导": {
                                    Intent intent;
                                    // The exam screen receives the ids as strings plus the lecture
                                    // name, the course name and the section name.
                                    intent = new Intent(mContext, ExamActivity.class);
                                    intent.putExtra("courseId", String.valueOf(kpointListBean.getCourseId()));
                                    intent.putExtra("kpointId", String.valueOf(kpointListBean.getKpointId()));
                                    intent.putExtra("videoUrl", kpointListBean.getVideoUrl());
                                    intent.putExtra("kpointName", kpointListBean.getName());
                                    intent.putExtra("courseName", mCourseName);
                                    intent.putExtra("hlKpointName", kpointList.get(j).getName());
                                    // Request 1000 makes this screen restart when the exam
                                    // returns, which reloads progress.
                                    startActivityForResult(intent, 1000);
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // When no leaf qualifies, the first leaf of the first section of the first chapter is
            // played, titled with that section's name.
            if (NullUtils.isNotNull(mKpointList1)) {
                Gson gson = new Gson();
                // fromJson returns null for a null or empty JSON string, which the check below
                // covers.
                VideolistEntity videolistEntity = gson.fromJson(mKpointList1.get(0).getKpointList().get(0).getKpointList().get(0).getVideolist(), VideolistEntity.class);
                if (videolistEntity != null) {
                    videolistEntity.setCourseInfo(true);
                    videolistEntity.setTitle(mKpointList1.get(0).getKpointList().get(0).getName());

                    playVideo(videolistEntity);
                }
            }
        }
    }

    private void startUpdateSystemTime() {
        // Shows the time and re-schedules itself every five seconds until MSG_UPDATE_SYSTEM_TIME
        // is removed.
        String time = StringUtils.formSystemTime();
        mTvTime.setText(time);
        // Removing this message, as portrait, onStop and onDestroy do, ends the refresh loop.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SYSTEM_TIME, 5000);
    }

    /**
     * Created during construction on the main thread, so its messages run on the main looper and
     * may touch views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each delayed message does one job; HIDE_MEDIACONTROLLER also resets the visibility
            // flag that taps toggle.
            switch (msg.what) {
                case MSG_UPDATE_SYSTEM_TIME:
                    startUpdateSystemTime();
                    break;
                case MSG_OFF_VIEW:
                    mLlBrightness.setVisibility(View.GONE);
                    mTvStatusDes.setVisibility(View.GONE);
                    mLlVoice.setVisibility(View.GONE);
                    break;
                case HIDE_MEDIACONTROLLER:
                    hideMediaController();
                    isShowMediaController = false;
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // The detector sees every event first, so taps, double taps and scrolls work alongside the
        // manual drag handling.
        mDetector.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        switch (action) {
            // A new gesture clears the mode flags and cancels the pending hide.
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangeVolume = false;
                mChangePosition = false;
                mChangeBrightness = false;
                mVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                touchRang = Math.min(screenHeight, screenWidth);
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                break;
            case MotionEvent.ACTION_UP:
                // A horizontal drag seeks only on release; the moves before that just preview the
                // target.
                if (mChangePosition) {
                    mPlayPosition = mAfterPosition;
                    seekTXVodPlayer(mAfterPosition);
                }
                // On release the status text hides after one second and the controller after six.
                mHandler.sendEmptyMessageDelayed(MSG_OFF_VIEW, 1000);
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 6000);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // The gesture mode is chosen once, the first time the drag passes THRESHOLD on
                // either axis.
                if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                    if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                        // Horizontal wins whenever its travel reaches the threshold, even if the
                        // vertical travel is larger.
                        if (absDeltaX >= THRESHOLD) {//改变播放进度
                            // Seeking needs a started player; before the first start event the
                            // horizontal drag does nothing.
                            if (currentState != -1) {
                                mChangePosition = true;
                                mGestureDownPosition = mPlayPosition;
                            }
                        } else {
                            // A vertical drag on the left half changes brightness, on the right
                            // half volume.
                            if (mDownX < screenWidth * 0.5f) {//左侧改变亮度
                                mChangeBrightness = true;
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                // A negative value means the window follows the system, so the
                                // system setting on its 0-255 scale is read instead.
                                if (lp.screenBrightness < 0) {
                                    try {
                                        mGestureDownBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A window override from 0 to 1 is converted to the same 0-255
                                    // scale.
                                    mGestureDownBrightness = lp.screenBrightness * 255;
                                }
                            } else {//右侧改变声音
                                mChangeVolume = true;
                                mGestureDownVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                }
                if (mChangePosition) {
                    // The drag maps the full screen width to the full duration: with 600 seconds,
                    // width 1080 and a 270-pixel drag right, 100 becomes 250.
                    mAfterPosition = (int) (mGestureDownPosition + mTotaltDuration * deltaX / screenWidth);
                    // The target is clamped to the range from 0 to the total duration.
                    mAfterPosition = Math.min(Math.max(mAfterPosition, 0), mTotaltDuration);
                    updatePlayProgress(mAfterPosition);
                }
                //竖屏时不进行处理
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // Volume and brightness change only in landscape; the seek preview above works
                    // in both orientations.
                    if (mChangeVolume) {
                        // Inverted so an upward drag, with negative deltaY, raises the volume.
                        deltaY = -deltaY;
                        mLlVoice.setVisibility(View.VISIBLE);
                        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // The full height maps to the full volume range: with a maximum of 15 and
                        // a 540-pixel drag up on a 1080-pixel screen, the change is 7 steps.
                        int deltaV = (int) (max * deltaY / screenHeight);
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                        // Start percent plus drag percent: volume 5 of 15 gives 33, plus 50 for
                        // the half-height drag, so 83.
                        int voicePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 100 / screenHeight);
                        voicePercent = Math.min(Math.max(voicePercent, 0), 100);
                        updataVoice(voicePercent);
                    }
                    if (mChangeBrightness) {
                        mLlBrightness.setVisibility(View.VISIBLE);
                        deltaY = -deltaY;
                        // Brightness moves three times faster than volume: a 360-pixel drag up on
                        // a 1080-pixel screen gives 255, the whole range.
                        int deltaV = (int) (255 * deltaY * 3 / screenHeight);
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        // The window value is clamped between 0.2 and 1: starting at 102 with +255
                        // gives 357/255 above 1, so it is set to 1.
                        if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;
                        } else if (((mGestureDownBrightness + deltaV) / 255) <= 0.2) {
                            params.screenBrightness = (float) 0.2;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                        }
                        getWindow().setAttributes(params);
                        // The displayed percent uses the same triple rate and is clamped from 0 to
                        // 100.
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / screenHeight);
                        brightnessPercent = Math.min(Math.max(brightnessPercent, 0), 100);
                        setBrightness(brightnessPercent);
                    }
                }
                break;
            default:
                break;
        }
        // The superclass result is returned, so the manual handling does not consume the event.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Moves the bar and the time label without seeking; callers do the seek themselves.
     */
    private void updatePlayProgress(int progress) {
        mSeekBar.setProgress(progress);
        mTvCurTime.setText(mUtils.stringForTime(progress * 1000));
        mTvStatusDes.setVisibility(View.VISIBLE);
        // The label says forward or back by comparing with the last reported position: moving from
        // 100 to 250 shows a forward label.
        if (progress >= mPlayPosition) {
            mTvStatusDes.setText("快进至  " + mUtils.stringForTime(progress * 1000));
        } else {
            mTvStatusDes.setText("后退至  " + mUtils.stringForTime(progress * 1000));
        }
    }

    /**
     * 设置里面声音
     */
    private void updataVoice(int progress) {
        // Shows the volume percent on the bar and in the status text, which MSG_OFF_VIEW hides
        // later.
        mPbVoice.setProgress(progress);

        mTvStatusDes.setText("声音  " + progress + "%");

        mTvStatusDes.setVisibility(View.VISIBLE);

    }

    /**
     * 设置亮度
     */
    public void setBrightness(int brightness) {
        // The brightness bar's maximum is 100, set in initListener, so the value is used as a
        // percent.
        mPbBrightness.setProgress(brightness);
        mTvStatusDes.setText("亮度  " + brightness + "%");
        mTvStatusDes.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideolistEntity videolist) {
        // On mobile data, playback waits for confirmation and no list refresh happens; on wifi it
        // plays at once.
        if (netMobile == 0) {
            new AlertDialog.Builder(this).setMessage("当前移动网络是否继续观看?").setPositiveButton("确定",
                    (dialog, which) -> playVideo(videolist)).setNegativeButton("取消", null).setCancelable(false).create().show();
        } else {
            // When disconnected, nothing plays and the handler returns; for any other state the
            // refresh steps below still run.
            if (netMobile == 1) {
                playVideo(videolist);
            } else if (netMobile == -1) {
                toast("当前网络已断开");
                return;
            }
            lp.width = wm.getDefaultDisplay().getWidth();
            lp.height = wm.getDefaultDisplay().getHeight();
            lp1.width = lp.width;
            lp1.height = lp.height;
            // Refreshes both the activity's lesson list and the schedule tab so the study marks
            // update.
            mPresenter.getNewCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
            mScheduleFragment.getNewKpointList();
            mTitle.setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
            mLlList.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideolistEntity1 videolist) {
        // Same flow as the handler above, but this event also records study history for the
        // lesson.
        if (netMobile == 0) {
            new AlertDialog.Builder(this).setMessage("当前移动网络是否继续观看?").setPositiveButton("确定",
                    (dialog, which) -> {
                        playVideo1(videolist);
                    }).setNegativeButton("取消", null).setCancelable(false).create().show();

        } else {
            if (netMobile == 1) {
                playVideo1(videolist);
            } else if (netMobile == -1) {
                toast("当前网络已断开");
                return;
            }
            // History is recorded before the lists refresh, so the reloaded lists can include this
            // lesson.
            mPresenter.addStudyhis(mCourseId, videolist.getKpointId());
            mPresenter.getNewCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
            mScheduleFragment.getNewKpointList();
            mTitle.setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
            mLlList.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseKpointEntity courseKpointEntity) {
        // Stores the lesson tree that study() walks; until this event arrives, study() finds
        // nothing to open.
        mKpointList1 = courseKpointEntity.getData().getKpointList();
    }

    private void playVideo(VideolistEntity videolistEntity) {
        // Only entries marked as course content play; the source order is hd, then org, then sd,
        // and with none present nothing plays.
        if (videolistEntity.isCourseInfo()) {
            String hd = videolistEntity.getHd();
            String org = videolistEntity.getOrg();
            String sd = videolistEntity.getSd();
            // The lesson list for the landscape side panel is set up each time, with the shared
            // schedule adapter.
            mElvCourse.setLayoutManager(new LinearLayoutManager(this));
            mElvCourse.setAdapter(mCourseScheduleAdapter);
            mTvCourse.setText(videolistEntity.getTitle() + "   课程讲解");
            // Each source branch plays the video and reloads the lesson list, so the panel matches
            // the current lesson.
            if (hd != null) {
                playVideo(hd);
                mPresenter.getCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
                isIntroduce = false;
            } else if (org != null) {
                isIntroduce = false;
                playVideo(org);
                mPresenter.getCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
            } else if (sd != null) {
                isIntroduce = false;
                playVideo(sd);
                mPresenter.getCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
            }

        }
    }

    private void playVideo1(VideolistEntity1 videolistEntity1) {
        // Same source order as playVideo, but it first resets the video area to portrait width and
        // the fixed height.
        if (videolistEntity1.isCourseInfo()) {
            String hd = videolistEntity1.getHd();
            String org = videolistEntity1.getOrg();
            String sd = videolistEntity1.getSd();
            // Sized before playVideo(String), which applies lp and lp1.
            lp.width = wm.getDefaultDisplay().getWidth();
            lp.height = (int) getResources().getDimension(R.dimen.x405);
            lp1.width = lp.width;
            lp1.height = lp.height;
            mElvCourse.setLayoutManager(new LinearLayoutManager(this));
            mElvCourse.setAdapter(mCourseScheduleAdapter);
            mTvCourse.setText(videolistEntity1.getTitle() + "   课程讲解");
            if (hd != null) {
                playVideo(hd);
                mPresenter.getCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
                isIntroduce = false;
            } else if (org != null) {
                isIntroduce = false;
                playVideo(org);
                mPresenter.getCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
            } else if (sd != null) {
                isIntroduce = false;
                playVideo(sd);
                mPresenter.getCourseKpointList("https://www.courseapp.example/v2/courseKpointList/" + mCourseId);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers a single connectivity receiver for the activity's lifetime; later starts reuse
        // it, and it is unregistered only in onDestroy.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netBroadcastReceiver, filter);
            netBroadcastReceiver.setNetEvent(this);
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset i is zero when the app bar is fully expanded and negative as it collapses;
        // its absolute value is compared with the logo height.
        int height = mIvLogo.getHeight();
        try {
            // Tabs gain side padding of 10 percent of the collapse: an offset of -300 gives 30
            // pixels on each side.
            mTabLayout.setPadding((int) (Math.abs(i) * 0.1), 0, (int) (Math.abs(i) * 0.1), 0);
            // When fully expanded the icons are white at full opacity.
            if (Math.abs(i) <= 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF).withAlpha(255));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF).withAlpha(255));
                } else {
                    mIvBackWhite.setImageResource(R.mipmap.iv_back);
                    mTvShareWhite.setImageResource(R.mipmap.iv_share_white);
                }
            } else if (Math.abs(i) > 0 && Math.abs(i) < height) {
                // While collapsing, the dark tint's alpha follows the collapsed share: offset 150
                // of a 600-pixel logo gives 63. Below Android M nothing changes in this range.
                int alpha = (int) (255 * ((float) Math.abs(i) / height));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(alpha));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(alpha));
                }
            } else {
                // Past the logo height the icons turn fully dark, through a tint on M and later or
                // a dark image on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(255));
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(255));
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
     * Serves the tabs from the shared fragments and titles lists.
     */
    private class GradePagerAdapter extends FragmentPagerAdapter {

        public GradePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            // The count comes from the titles, so titles and fragments must be the same length.
            return mStringArray.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mStringArray.get(position);

        }

        @Override
        public Fragment getItem(int position) {


            // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment
            // stored for that position yet.
            return fragments.get(position);
        }

    }
}
