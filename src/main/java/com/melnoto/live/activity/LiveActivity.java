/*
 * Plays a course video with gesture controls and a chat panel. It reads course and stream details
 * from intent extras, then picks an on-demand player when the recording extra is "1" and an RTMP
 * live player otherwise, rendering into mVideoView. The presenter fetches chat login info. On
 * success the activity logs in through TIMManager, joins the room group, and only then builds the
 * chat and course-list tabs. One Handler drives three timed actions: hiding the volume/brightness
 * overlay, sliding the controller bars away, and ticking the landscape clock. Fullscreen state is
 * read from the requested orientation, and drag gestures act only in landscape.
 */
package com.melnoto.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.live.adapter.FragmentAdapter;
import com.melnoto.live.entity.LoginChatInfoEntity;
import com.melnoto.live.fragment.ChatFragment;
import com.melnoto.live.fragment.CoursesListFragment;
import com.melnoto.live.mvp.contract.LiveActivityContract;
import com.melnoto.live.mvp.presenter.LiveActivityPresenter;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.StringUtils;
import com.melnoto.util.TimeUtils;
import com.melnoto.util.UIUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveActivity extends BaseMvpActivity<LiveActivityContract.View, LiveActivityPresenter> implements LiveActivityContract.View, View.OnClickListener {
    /**
     * Message codes for mHandler: MSG_HIDE_VIEW hides the gesture overlays, and MSG_HIDE_CONTROLOR
     * slides the controller bars off screen.
     */
    private static final int MSG_HIDE_VIEW = 0;
    private static final int MSG_HIDE_CONTROLOR = 1;
    /**
     * Tab titles, kept in the same order as mFragments so FragmentAdapter pairs title i with
     * fragment i; both lists are filled only after the chat group is joined.
     */
    List<String> title = new ArrayList<>();
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.seek_bar)
    SeekBar mSk;
    @BindView(R.id.tv_cur_time)
    TextView mTvCurTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.pb_voice)
    ProgressBar mPbVoice;
    @BindView(R.id.pb_brightness)
    ProgressBar mPbBrightness;
    @BindView(R.id.tv_status_des)
    TextView mTvStatusDes;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rl_quality)
    RelativeLayout mRlQuality;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.rl_live)
    RelativeLayout mRlLive;
    @BindView(R.id.a)
    ImageView mBack;
    @BindView(R.id.b)
    ImageView mShare;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_quality)
    TextView mTvQuality;
    @BindView(R.id.rl_live_time)
    RelativeLayout mRlLiveTime;
    @BindView(R.id.tv_live_title)
    TextView mTvLiveTitle;
    @BindView(R.id.tv_live_time)
    TextView mTvLiveTime;
    @BindView(R.id.live)
    TextView mLive;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.alpha_cover)
    View alpha_cover;
    public String courseName, mCourseId, mKpointId;
    /**
     * At most one of the two players is created per launch, because initData takes a single
     * branch.
     */
    TXLivePlayer mLivePlayer;
    private TXVodPlayer mTxVodPlayer;
    PopupWindow mPopupWindow;
    private List<Fragment> mFragments;
    private GestureDetector mDetector;
    private ChatFragment mChatFragment;
    private String mVidelUrl;
    private AudioManager mAudioManager;
    private int currentVoice;
    private int maxVoice;
    /**
     * Playback position in seconds as used by the seek bar and time labels; refreshed by play
     * events, set to the drag target when a seek gesture ends, and used as the base that a
     * horizontal drag offsets from.
     */
    private int mPlayPosition;
    /**
     * Duration in whole seconds, also the seek bar max and the upper clamp for drag seeking; it
     * stays 0 until the first duration event, so a drag before then resolves to position 0.
     */
    private int mTotalTime;
    private boolean isControlorShowing = true;
    TimeUtils mUtils = new TimeUtils();
    boolean mChangePosition = false;
    boolean mChangeBrightness = false;
    private int screenHeight = 0;
    /**
     * Target second computed during a horizontal drag; it is committed to mPlayPosition and the
     * player on ACTION_UP.
     */
    private int mAfterPosition;
    private WindowManager wm;
    /**
     * Layout params of mRlVideo and mVideoView, captured once in initView; the orientation helpers
     * mutate these same objects, and callers reapply them with setLayoutParams so the new sizes
     * take effect.
     */
    private ViewGroup.LayoutParams lp, lp1;
    /**
     * Current on-demand playback rate; the speed picker preselects its radio button from this
     * value.
     */
    private float mSpeed = 1.0f;
    /**
     * Currently selected quality label, which is also the text shown on mTvQuality.
     */
    String quality = "标清";
    /**
     * True only when the live player was created, so every mLivePlayer access gated by isLive
     * finds a player.
     */
    private boolean isLive;
    private float mStartAlpha;
    private int mStartVolume;
    private float mStartY;
    private float mStartX;
    private String mRecording;
    private WindowManager.LayoutParams mLp;
    /**
     * Brightness at the start of a brightness drag on a 0–255 scale, captured once per gesture.
     */
    protected float mGestureDownBrightness;
    public String mName;
    public String mLivePaperId;
    /**
     * Self-rescheduling tick for the landscape clock; see startUpdateSystemTime.
     */
    private final int MSG_UPDATE_SYSTEM_TIME = 2;


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity (the UI
     * thread), so every case may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted 1 s after a gesture or seek-bar change ends, so the volume, brightness
                // and status overlays stay visible briefly.
                case MSG_HIDE_VIEW:
                    mLlVoice.setVisibility(View.GONE);
                    mLlBrightness.setVisibility(View.GONE);
                    mTvStatusDes.setVisibility(View.GONE);
                    break;
                // Posted 5 s after start-up, after a tap shows the bars, and after a speed or
                // quality pick.
                case MSG_HIDE_CONTROLOR:
                    hideMediaController();
                    isControlorShowing = false;
                    break;
                // Each run posts the next tick, so the clock keeps updating until the message is
                // removed when leaving landscape or in onStop.
                case MSG_UPDATE_SYSTEM_TIME:
                    startUpdateSystemTime();
                default:
                    break;
            }
        }
    };
    /**
     * Share outcome callback: the result, error and cancel cases each show a long toast, with the
     * throwable's message on error.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LiveActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LiveActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LiveActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }


    @Override
    protected void initView() {
        initStyle(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_FFFFFF));
        }
        // All inputs come from intent extras; a missing extra leaves its field null.
        Intent intent = getIntent();
        courseName = intent.getStringExtra("courseName");
        mLivePaperId = intent.getStringExtra("livePaperId");
        mTvCourseName.setText(courseName);
        mName = intent.getStringExtra("name");
        mTvLiveTitle.setText(mName);
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        lp = mRlVideo.getLayoutParams();
        lp1 = mVideoView.getLayoutParams();
        mCourseId = intent.getStringExtra("courseId");
        mKpointId = intent.getStringExtra("kpointId");
        mRecording = intent.getStringExtra("recording");
        // Recording flag "1" selects the on-demand URL extra; any other value, including null,
        // selects the live URL. initData uses the same test to choose the player.
        mVidelUrl = intent.getStringExtra("1".equals(mRecording) ? "videlUrl" : "liveUrl");
        String url = "https://app.example/v2/loginChatInfo/" + mCourseId + "/" + mKpointId;
        // Chat login info is requested immediately; the result comes back through
        // loginChatInfoSuccess or loginChatInfoFailure.
        mPresenter.loginChatInfo(url);
        // Starts empty; fragments are added only after the chat room is joined.
        mFragments = new ArrayList<>();

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The volume bar uses the device's music-stream steps directly; for example, max 15 and
        // current 7 show as 7 of 15.
        currentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVoice = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mPbVoice.setMax(maxVoice);
        mPbVoice.setProgress(currentVoice);
        mLp = getWindow().getAttributes();
        mPbBrightness.setMax(100);
        // Window brightness is 0–1, or negative when the window follows the system value; a
        // negative value gives a negative progress, which ProgressBar clamps to 0.
        mPbBrightness.setProgress((int) (mLp.screenBrightness * 100));
        // The controller bars start visible and hide after 5 s unless a tap reschedules the timer.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLOR, 5000);
    }

    @Override
    protected void initData() {
        // Pixel height used by the brightness gesture to turn drag distance into a 0–255 delta.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Recorded course: the on-demand player with seek bar and time labels visible; playback
        // starts only when a URL extra was present.
        if ("1".equals(mRecording)) {
            isLive = false;
            mTxVodPlayer = new TXVodPlayer(this);
            mTxVodPlayer.setPlayerView(mVideoView);
            if (mVidelUrl != null) {
                mTxVodPlayer.startPlay(mVidelUrl);
            }
            mRlLiveTime.setVisibility(View.GONE);
            mTvCurTime.setVisibility(View.VISIBLE);
            mTvTotalTime.setVisibility(View.VISIBLE);
            mSk.setVisibility(View.VISIBLE);
        } else if (mVidelUrl != null) {
            mLivePlayer = new TXLivePlayer(this);
            mLivePlayer.setPlayerView(mVideoView);
            mLivePlayer.startPlay(mVidelUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
            mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            isLive = true;
            mRlLiveTime.setVisibility(View.VISIBLE);
            mTvCurTime.setVisibility(View.GONE);
            mTvTotalTime.setVisibility(View.GONE);
            mSk.setVisibility(View.GONE);
        }

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mPbVoice.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    protected void initListener() {
        mDetector = new GestureDetector(this, new MySimpleOnGestureListener());
        // Depends on initData having run first: isLive is true only when mLivePlayer exists, and
        // the on-demand listener is attached only when that player was created.
        if (isLive) {
            mLivePlayer.setPlayListener(new MyITXLivePlayListener());
        } else if (mTxVodPlayer != null) {
            mTxVodPlayer.setVodListener(new MyITXVodPlayListener());
        }
        // The seek bar listener ignores programmatic changes, so progress updates driven by play
        // events do not trigger seeks.
        mSk.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());

        /*监听键盘显示隐藏*/
        new KeyboardChangeListener(this).setKeyBoardListener((isShow, keyboardHeight) -> {
            /*键盘显示时隐藏，不显示时显示*/
            mTabLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
            mTvCourseName.setVisibility(isShow ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected LiveActivityPresenter createPresenter() {
        return new LiveActivityPresenter();
    }

    /**
     * Both back arrows share one rule: in portrait they finish the activity; in landscape they
     * return to portrait and reapply the resized layout params.
     */
    @OnClick({R.id.a, R.id.iv_back, R.id.iv_play_pause, R.id.iv_mode, R.id.tv_speed, R.id.tv_quality, R.id.b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a:
            case R.id.iv_back:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    screenPortrait();
                    mRlVideo.setLayoutParams(lp);
                    mVideoView.setLayoutParams(lp1);
                }
                break;
            case R.id.iv_play_pause:
                playAndPause();
                break;
            case R.id.b:
                showRecommend();
                break;
            case R.id.iv_mode:
                // The fullscreen toggle does nothing when no player was created.
                if (mLivePlayer == null && mTxVodPlayer == null) {
                    return;
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // Entering landscape starts the clock tick; leaving it removes the pending
                    // tick.
                    screenLandscape();
                    startUpdateSystemTime();
                } else {
                    screenPortrait();
                    mHandler.removeMessages(MSG_UPDATE_SYSTEM_TIME);
                }
                // Reapplied in both directions because screenLandscape and screenPortrait only
                // change the fields of lp and lp1.
                mRlVideo.setLayoutParams(lp);
                mVideoView.setLayoutParams(lp1);
                break;
            case R.id.tv_speed:
                showSpeedPopupWindow();
                break;
            case R.id.tv_quality:
                showQualityPopupWindow();
                break;
        }
    }

    /**
     * Toggles whichever player matches isLive and mirrors the state in the button icon. While
     * paused the controller is kept visible and the screen is allowed to turn off; while playing,
     * keep-screen-on is set.
     */
    private void playAndPause() {
        if (mLivePlayer == null && mTxVodPlayer == null) {
            return;
        }
        if (isLive) {
            if (mLivePlayer.isPlaying()) {
                mLivePlayer.pause();
                mIvPlayPause.setImageResource(R.mipmap.icon_pause);
                showMediaController();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                mLivePlayer.resume();
                mIvPlayPause.setImageResource(R.mipmap.icon_play);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if (mTxVodPlayer.isPlaying()) {
                mTxVodPlayer.pause();
                mIvPlayPause.setImageResource(R.mipmap.icon_pause);
                showMediaController();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                mTxVodPlayer.resume();
                mIvPlayPause.setImageResource(R.mipmap.icon_play);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Builds the share sheet; every item routes to this activity's onClick, which either dismisses
     * the popup or calls share.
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
     * Share sheet clicks: cancel and the empty area close the popup, and each platform row calls
     * share with its platform.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
     * Replaces mPopupWindow with a full-screen popup anchored at the bottom of the content view. A
     * background drawable together with outside-touchable and focusable lets outside taps and the
     * back key dismiss it.
     */
    private void showPop(View popuView) {
        if (popuView != null) {
            mPopupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shares one fixed web page with a fixed title and description; the outcome is reported
     * through shareListener.
     */
    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb("http://app.example/mobileDown");
        web.setTitle("邀请你加入数「学高」材生队列！");//标题
        web.setDescription("震惊！！！数学考试又要来了，还不快来复习！？");//描述
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Speed picker. The hide timer is cancelled so the controller stays up while the popup is
     * open. Measuring with 0,0 (unspecified) gives the popup's natural height, and the negative y
     * offset lifts it above the anchor. For example, a 300 px popup and a 60 px anchor give -360,
     * so its top lands 300 px above the anchor's top.
     */
    private void showSpeedPopupWindow() {
        mHandler.removeMessages(MSG_HIDE_CONTROLOR);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_speed, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setOutsideTouchable(true);
        view.measure(0, 0);
        int popupHeight = view.getMeasuredHeight();
        mRlSpeed.measure(0, 0);
        int height = mRlSpeed.getHeight();
        mPopupWindow.showAsDropDown(mRlSpeed, UIUtils.dip2px(10), -(popupHeight + height));
        RadioGroup radioGroup = view.findViewById(R.id.rg_group);
        // Preselects the current speed; the literals compare exactly as floats, and any other
        // value falls back to 1.0x.
        if (mSpeed == 0.5f) {
            radioGroup.check(R.id.rb_0_5);
        } else if (mSpeed == 1.5f) {
            radioGroup.check(R.id.rb_1_5);
        } else if (mSpeed == 2f) {
            radioGroup.check(R.id.rb_2_0);
        } else {
            radioGroup.check(R.id.rb_1_0);
        }
        // Attached after the preselect so check() does not fire it. A choice sets mSpeed, applies
        // it to the on-demand player and the label (for example "1.5x"), closes the popup and
        // restarts the 5 s hide timer.
        radioGroup.setOnCheckedChangeListener((radioGroup1, id) -> {
            switch (id) {
                case R.id.rb_0_5:
                    mSpeed = 0.5f;
                    break;
                case R.id.rb_1_0:
                    mSpeed = 1.0f;
                    break;
                case R.id.rb_1_5:
                    mSpeed = 1.5f;
                    break;
                case R.id.rb_2_0:
                    mSpeed = 2.0f;
                    break;
            }
            mTxVodPlayer.setRate(mSpeed);
            mTvSpeed.setText(mSpeed + "x");
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLOR, 5000);
        });
    }

    /**
     * Quality picker, positioned the same way as the speed picker but with a 7 dp x offset.
     */
    private void showQualityPopupWindow() {
        mHandler.removeMessages(MSG_HIDE_CONTROLOR);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_quality, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setOutsideTouchable(true);
        view.measure(0, 0);
        int popupHeight = view.getMeasuredHeight();
        mRlQuality.measure(0, 0);
        int height = mRlQuality.getHeight();
        mPopupWindow.showAsDropDown(mRlQuality, UIUtils.dip2px(7), -(popupHeight + height));
        RadioGroup radioGroup = view.findViewById(R.id.rg_group);
        // Preselects by the stored label; if it matches neither label, nothing is checked.
        if (quality.equals("标清")) {
            radioGroup.check(R.id.rb_bd);
        }
        if (quality.equals("高清")) {
            radioGroup.check(R.id.rb_hd);
        }

        // Records the choice in quality, shows it on mTvQuality, closes the popup and restarts the
        // hide timer.
        radioGroup.setOnCheckedChangeListener((radioGroup1, id) -> {
            switch (id) {
                case R.id.rb_bd:
                    quality = "标清";
                    break;
                case R.id.rb_hd:
                    quality = "高清";
                    break;
            }
            mTvQuality.setText(quality);
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLOR, 5000);
        });
    }

    /**
     * mDetector sees every event first, which handles taps. ACTION_DOWN snapshots the start point
     * and volume and resets the per-gesture flags. ACTION_MOVE acts only in landscape:
     * vertical-dominant drags change brightness on the left half or volume on the right, and
     * horizontal-dominant drags seek in on-demand mode. ACTION_UP schedules overlay hiding and
     * commits any seek. Returning true keeps MOVE and UP events coming.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mStartY = event.getY();
                mStartVolume = getCurrentVolume();
                mStartAlpha = alpha_cover.getAlpha();
                mStartX = event.getX();
                mChangePosition = false;
                mChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Portrait drags are consumed but ignored.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return true;
                }
                float currentY = event.getY();
                float currentX = event.getX();
                float distanceY = currentY - mStartY;
                float distanceX = currentX - mStartX;
                // Equal horizontal and vertical distances match neither branch, so that move
                // changes nothing.
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    int h = getWindowManager().getDefaultDisplay().getHeight() / 2;
                    int w = getWindowManager().getDefaultDisplay().getWidth() / 2;
                    // Fraction of half the screen height moved, positive when dragging down; for
                    // example, 108 px down on a 1080 px tall window gives 108/540 = 0.2.
                    float fraction = distanceY / (h);
                    if (event.getX() < w) {
                        mLlVoice.setVisibility(View.GONE);
                        mLlBrightness.setVisibility(View.VISIBLE);
                        mTvStatusDes.setVisibility(View.VISIBLE);
                        // Starting brightness is read once per gesture. A negative window value
                        // means the window follows the system setting, so the system 0–255 value
                        // is read instead; otherwise the 0–1 window value is scaled to 0–255.
                        if (!mChangeBrightness) {
                        mChangeBrightness = true;
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        if (lp.screenBrightness < 0) {
                            try {
                                mGestureDownBrightness = Settings.System.getInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS);

                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }

                        } else {

                            mGestureDownBrightness = lp.screenBrightness * 255;
                        }
                        }
                    } else {
                        // Right half: volume follows the drag fraction, and the brightness panel
                        // is swapped for the volume panel.
                        updateVoice(fraction);
                        mLlBrightness.setVisibility(View.GONE);
                        mTvStatusDes.setVisibility(View.VISIBLE);
                        mLlVoice.setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(distanceX) > Math.abs(distanceY) && !isLive) {
                    mChangePosition = true;
                    mAfterPosition = (int) (mPlayPosition + mTotalTime * distanceX / getWindowManager().getDefaultDisplay().getWidth());
                    if (mAfterPosition < 0) {
                        mAfterPosition = 0;
                    }
                    if (mAfterPosition > mTotalTime) {
                        mAfterPosition = mTotalTime;
                    }
                    updatePlayProgress(mAfterPosition);
                }
                // Once set, brightness keeps following the vertical distance for the rest of the
                // gesture, even during later horizontal moves.
                if (mChangeBrightness) {
                    // Negated so an upward drag raises brightness. With screenHeight 1080 and a
                    // 216 px upward drag, deltaV = 255*216/1080 = 51; from a start of 128,
                    // (128+51)/255 ≈ 0.70 becomes the window brightness, clamped to 0.2..1.
                    distanceY = -distanceY;
                    int deltaV = (int) (255 * distanceY * 1 / screenHeight);
                    // Skips work when the delta matches the last applied one; mDeltaV is updated
                    // only in the unclamped branch.
                    if (mDeltaV != deltaV) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        if ((mGestureDownBrightness + deltaV) / 255 >= 1) {//这和声音有区别，必须自己过滤一下负值
                            params.screenBrightness = 1;

                        } else if ((mGestureDownBrightness + deltaV) / 255 <= 0.2) {
                            params.screenBrightness = (float) 0.2;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                            mDeltaV = deltaV;
                        }
                        getWindow().setAttributes(params);
                        // The displayed percentage scales the drag three times more: 128*100/255 +
                        // 216*300/1080 ≈ 50 + 60 = 110, clamped to 100, so the bar can differ from
                        // the applied brightness.
                        int newBrightness = (int) (mGestureDownBrightness * 100 / 255 + distanceY * 3 * 100 / screenHeight);
                        if (newBrightness < 0) {
                            newBrightness = 0;
                        }
                        if (newBrightness > 100) {
                            newBrightness = 100;
                        }
                        setBrightness(newBrightness);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                // Overlays hide after 1 s; in on-demand mode the drag target is committed only if
                // this gesture was a horizontal seek.
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 1000);
                if (!isLive) {
                    if (mChangePosition) {
                        mPlayPosition = mAfterPosition;
                        seekTXVodPlayer(mAfterPosition);
                    }
                }
                break;
        }
        return true;
    }

    private int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Seeks the on-demand player to the given second and resumes it if paused, so seeking also
     * restarts playback; both callers gate this on !isLive.
     */
    private void seekTXVodPlayer(int progress) {
        mTxVodPlayer.seek(progress);
        if (!mTxVodPlayer.isPlaying()) {
            mTxVodPlayer.resume();
        }
    }

    /**
     * Last brightness delta applied to the window, on the same 0–255 scale as
     * mGestureDownBrightness.
     */
    int mDeltaV;

    /**
     * Maps the drag fraction onto volume steps from the volume at touch down. For example, max 15,
     * start 7 and fraction 0.2 give 7 - 3 = 4; 4/15 formats as 0.27 and shows as 27%. The shown
     * percentage is clamped to 0..100, while the raw step count goes to setStreamVolume.
     */
    private void updateVoice(float fraction) {
        float offsetVolume = -mPbVoice.getMax() * fraction;
        int finalVolume = (int) (mStartVolume + offsetVolume);
        mPbVoice.setProgress(finalVolume);
        // Locale.US forces a dot decimal separator so Float.valueOf can parse the formatted text.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//格式化小数
        String s = df.format((float) finalVolume / mPbVoice.getMax());//返回的是String类型的
        float v = Float.valueOf(s) * 100;
        if (v > 100) {
            v = 100f;
        }
        if (v < 0) {
            v = 0f;
        }
        DecimalFormat df1 = new DecimalFormat("0");
        String s1 = df1.format(v);
        mTvStatusDes.setText("声音    " + s1 + "%");
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, finalVolume, 0);
    }

    /**
     * Updates only the brightness bar and text; the caller sets the window brightness itself.
     */
    public void setBrightness(int brightness) {
        mPbBrightness.setProgress(brightness);
        mTvStatusDes.setText("亮度  " + brightness + "%");
        mTvStatusDes.setVisibility(View.VISIBLE);
    }

    /**
     * Dimensions are read before the orientation request, so the current landscape height becomes
     * the portrait width, and the height comes from a dimension resource; callers reapply lp and
     * lp1. Also hides the overlays and the top bar, restores the back and share icons, hides speed
     * and quality in on-demand mode, and closes any open popup.
     */
    private void screenPortrait() {
        initStyle(true);
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = (int) getResources().getDimension(R.dimen.x405);
        lp1.width = lp.width;
        lp1.height = lp.height;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showStatusBar();
        mLlVoice.setVisibility(View.GONE);
        mLlBrightness.setVisibility(View.GONE);
        mTvStatusDes.setVisibility(View.GONE);
        mRlTop.setVisibility(View.GONE);
        mBack.setVisibility(View.VISIBLE);
        mShare.setVisibility(View.VISIBLE);
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_full));
        if (!isLive) {
            mTvSpeed.setVisibility(View.GONE);
            mTvQuality.setVisibility(View.GONE);
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * While the screen is still portrait, the current height becomes the new width and the width
     * the new height; then landscape is requested, the status bar is hidden, the top bar replaces
     * the back and share icons, and on-demand mode shows speed and quality.
     */
    private void screenLandscape() {
        initStyle(false);
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = wm.getDefaultDisplay().getWidth();
        lp1.width = lp.width;
        lp1.height = lp.height;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        mRlTop.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.GONE);
        mShare.setVisibility(View.GONE);
        hideStatusBar();
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_small));
        if (!isLive) {
            mTvSpeed.setVisibility(View.VISIBLE);
            mTvQuality.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the seek bar and label to the given second (multiplied by 1000 for stringForTime); the
     * status text uses the forward label when progress is at or past mPlayPosition and the
     * backward label otherwise.
     */
    private void updatePlayProgress(int progress) {
        mSk.setProgress(progress);
        mTvCurTime.setText(mUtils.stringForTime(progress * 1000));
        mTvStatusDes.setVisibility(View.VISIBLE);
        if (progress >= mPlayPosition) {
            mTvStatusDes.setText("快进至  " + mUtils.stringForTime(progress * 1000));
        } else {
            mTvStatusDes.setText("后退至  " + mUtils.stringForTime(progress * 1000));
        }
    }

    /**
     * Slides the bars back into place over 500 ms; the top bar only in landscape, the only
     * orientation where it is visible.
     */
    private void showMediaController() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (this.mRlTop != null) {
                ViewCompat.animate(this.mRlTop)
                        .translationY(0).setDuration(500).start();
            }
        }
        if (mLlBottom != null) {
            ViewCompat.animate(mLlBottom).translationY(0).setDuration(500).start();
        }
        isControlorShowing = true;
    }

    /**
     * Slides the top bar up by its height (landscape only) and the bottom bar down by its height,
     * leaving them off screen rather than GONE.
     */
    private void hideMediaController() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (this.mRlTop != null) {
                ViewCompat.animate(this.mRlTop)
                        .translationY(-mRlTop.getHeight()).setDuration(500).start();
            }
        }
        if (mLlBottom != null) {
            ViewCompat.animate(mLlBottom).translationY(mLlBottom.getHeight()).setDuration(500).start();
        }
        isControlorShowing = false;
    }

    /**
     * Adding FLAG_FULLSCREEN to the attributes takes effect only once setAttributes is called.
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * Clears FLAG_FULLSCREEN the same way, reapplying the attributes so the status bar returns.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    /**
     * Volume keys raise or lower the music stream with the system volume UI and the DTMF stream
     * silently, then still go to super. Any other key in landscape returns to portrait and is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager am = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF,
                        AudioManager.ADJUST_RAISE,
                        0);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF,
                        AudioManager.ADJUST_LOWER,
                        0);
                break;
            default:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    screenPortrait();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses whichever player exists, shows the paused icon and clears every pending handler
     * message, including the clock tick and the hide timers.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
        if (mTxVodPlayer != null) {
            mTxVodPlayer.pause();
        }
        mIvPlayPause.setImageResource(R.mipmap.icon_pause);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops both players and releases the video view; removing messages again covers anything
     * posted after onStop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
        if (mTxVodPlayer != null) {
            mTxVodPlayer.stopPlay(true);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Chat setup chain: log in with the SDK app id (parsed from text, so a non-numeric value
     * throws NumberFormatException), the identifier and the user signature. Then apply to join the
     * room group, and only on that success build the chat and course-list tabs. Either failure is
     * only logged, leaving the pager without an adapter.
     */
    @Override
    public void loginChatInfoSuccess(final LoginChatInfoEntity loginChatInfoEntity) {
        final LoginChatInfoEntity.DataBean data = loginChatInfoEntity.getData();
        final String identifier = data.getIdentifier();
        final TIMUser user = new TIMUser();
        user.setIdentifier(identifier);
        // identifier 为用户名，userSig 为用户登录凭证
        TIMManager.getInstance().login(Integer.parseInt(data.getSdkAppID()), user, data.getUserSig(),
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtilD.e("KAI LiveActivity.", "onError/  " + code + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // 登录成功后加入群
                        TIMGroupManager.getInstance().applyJoinGroup(data.getAvChatRoomId(), "some reason", new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtilD.e("KAI LiveActivity.", "onError/  " + code + desc);
                            }

                            @Override
                            public void onSuccess() {
                                // Fragments and titles are appended in matching order before the
                                // adapter is created, so each tab gets the right title.
                                mChatFragment = new ChatFragment(data.getAvChatRoomId());
                                mFragments.add(mChatFragment);
                                title.add("相关问题");
                                CoursesListFragment contentFragment = new CoursesListFragment();
                                mFragments.add(contentFragment);
                                title.add("课程列表");
                                mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragments, title));
                                mTabLayout.setViewPager(mViewPager);
                            }
                        });
                    }
                });
    }

    @Override
    public void loginChatInfoFailure(final String string) {

    }

    /**
     * Every live play event, whatever its code, sets keep-screen-on.
     */
    private class MyITXLivePlayListener implements ITXLivePlayListener {

        @Override
        public void onPlayEvent(int i, Bundle bundle) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    }

    /**
     * Every on-demand event keeps the screen on. Event 2005 refreshes duration, buffered amount
     * and position on the seek bar and labels; event 2006 shows the controller and lets the screen
     * turn off.
     */
    private class MyITXVodPlayListener implements ITXVodPlayListener {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (event == 2005) {
                // Duration and playable length arrive in ms and are cut to whole seconds, for
                // example 125500 becomes 125; the progress value is used as received and displayed
                // as seconds.
                mTotalTime = param.getInt("EVT_PLAY_DURATION_MS") / 1000;
                int loadDuration = param.getInt("EVT_PLAYABLE_DURATION_MS") / 1000;
                mPlayPosition = param.getInt("EVT_PLAY_PROGRESS");
                mSk.setSecondaryProgress(loadDuration);
                mSk.setMax(mTotalTime);
                mTvTotalTime.setText(mUtils.stringForTime(mTotalTime * 1000));
                mTvCurTime.setText(mUtils.stringForTime(mPlayPosition * 1000));
                mSk.setProgress(mPlayPosition);
            }
            if (event == 2006) {
                showMediaController();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }
    }

    /**
     * A single tap toggles the controller. Showing it restarts the 5 s auto-hide, removing any
     * pending message first so only one timer runs. A double tap toggles play and pause.
     */
    private class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (isControlorShowing) {
                hideMediaController();
            } else {
                showMediaController();
                mHandler.removeMessages(MSG_HIDE_CONTROLOR);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLOR, 5 * 1000);
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            playAndPause();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Only user drags seek: each progress change while dragging seeks and resumes the player,
     * updates the labels and schedules overlay hiding.
     */
    private class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && !isLive) {
                seekTXVodPlayer(progress);
                updatePlayProgress(progress);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_VIEW, 1000);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * Shows the formatted system time and posts the next tick in 5 s; the handler calls this
     * again, forming a loop that runs until the message is removed.
     */
    private void startUpdateSystemTime() {
        String s = StringUtils.formSystemTime();
        mTvTime.setText(s);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SYSTEM_TIME, 5 * 1000);
    }

}
