/*
 * Full-screen landscape video player screen. It creates a VOD player bound to the video view,
 * waits for the network receiver's first report, and then starts the stream named in the intent's
 * JSON, preferring hd, then org, then sd. Player events drive the seek bar, time labels, loading
 * spinner and finish overlay. Touch gestures toggle the controls, seek when dragged sideways, and
 * change brightness (left half) or volume (right half) when dragged vertically. One Handler
 * handles the timing: it refreshes the clock every 5 seconds, hides the controls 4 seconds after
 * the last interaction, and starts the first video. EventBus events can switch to another lesson
 * or close the screen, and every call that starts a URL also posts a study-history record.
 */
package com.melnoto.study_center.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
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

import com.google.gson.Gson;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.base.MessageEvent;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.entity.VideolistEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.adapter.VideoScheduleAdapter;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.study_center.mvp.contract.VideoContract;
import com.melnoto.study_center.mvp.presenter.VideoPresenter;
import com.melnoto.ui.adapter.VideoCoursesAdapter;
import com.melnoto.util.StringUtils;
import com.melnoto.util.TimeUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.netutil.NetBroadcastReceiver;
import com.melnoto.util.netutil.NetEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the View of the video MVP contract, receiving the lesson list from the presenter, and as
 * the NetEvent target of the connectivity receiver registered in onStart.
 */
public class VideoActivity extends BaseMvpActivity<VideoContract.View, VideoPresenter> implements VideoContract.View, NetEvent {

    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;

    @BindView(R.id.pb_brightness)
    ProgressBar mPbBrightness;

    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.pb_voice)
    ProgressBar mPbVoice;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;

    @BindView(R.id.iv_pause)
    ImageView mIvPause;

    @BindView(R.id.tv_status_des)
    TextView mTvStatusDes;
    @BindView(R.id.bt_subtitle)
    TextView mTvSubtitle;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;


    private WindowManager mWindowManager;
    private TXCloudVideoView mView;
    private FrameLayout mFlVideo;
    /**
     * Read from the intent in initView and passed only to the lesson-list adapter.
     */
    private boolean isHome;
    Boolean hasNavigationBar;

    private VideoScheduleAdapter mAdapter;

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter();
    }


    // 是否全屏
    private boolean isFullScreen = false;


    private int screenWidth = 0;
    private int screenHeight = 0;
    private WindowManager.LayoutParams mLp;
    private int mVol;
    private AudioManager am;
    /**
     * Touch coordinates recorded on ACTION_DOWN; every ACTION_MOVE measures its delta from them,
     * so deltas add up over the whole gesture rather than per move event.
     */
    protected float mDownX, mDownY;
    protected int mGestureDownVolume;
    /**
     * At most one of these is set per gesture. ACTION_DOWN clears all three, and the first move
     * that passes THRESHOLD picks one.
     */
    protected boolean mChangeVolume, mChangeBrightness, mChangePosition;

    /**
     * 手势相关
     */
    // 是否静音
    private boolean isMute = false;
    // 屏幕亮度
    private float mBrightness = -1f;

    /**
     * Playback position captured when a horizontal seek gesture begins; the drag offset is added
     * to it.
     */
    protected int mGestureDownPosition;
    private float touchRang;
    private GestureDetector detector;
    private float startX;
    private float startY;
    private int currentVoice;
    private int maxVoice;
    private int mAfterPosition;
    public static final int CURRENT_STATE_NORMAL = 0;
    @BindView(R.id.fl_controller)
    FrameLayout mFlController;
    /**
     * Total duration in seconds, converted from milliseconds on each progress event. It is 0 until
     * the first such event, which makes a seek gesture compute position 0.
     */
    private int mTotaltDuration;
    private GestureDetector mDetector;
    /**
     * Current position as read from the player's progress bundle. It is used unscaled as seek-bar
     * progress and multiplied by 1000 for the time label, so the code treats it as seconds.
     */
    protected int mPlayPosition;
    private float mSpeed = 1.0f;
    private TXVodPlayer mVodPlayer;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayAndPause;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    PopupWindow mPopupWindow;
    @BindView(R.id.tv_quality)
    TextView mTvQuality;
    @BindView(R.id.rl_quality)
    RelativeLayout mRlQuality;
    String quality = "标清";
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.elv_course)
    RecyclerView mElvCourse;
    @BindView(R.id.iv_do)
    ImageView mIvDo;
    @BindView(R.id.iv_replay)
    ImageView mIvReplay;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.rl_play_finish)
    RelativeLayout mRlPlayFinish;
    @BindView(R.id.iv_back1)
    ImageView mIvBack;
    @BindView(R.id.iv_list)
    ImageView mIvList;
    @BindView(R.id.rl_list)
    RelativeLayout mRlList;
    @BindView(R.id.iv_playback)
    ImageView mIvPlayback;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.tv_cur_time)
    TextView mTvCurTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    private static final int FULL_SCREEN = 1;
    /**
     * Auto-hide message for the controls. Callers remove any pending copy before sending a new one
     * 4000 ms ahead, which restarts the countdown instead of stacking several hides.
     */
    private static final int HIDE_MEDIACONTROLLER = 2;
    private static final int START_VIDEO = 3;
    private VideoCoursesAdapter mCoursesAdapter;
    private final int MSG_UPDATE_SYSTEM_TIME = 0;
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Last stored network type: 0 makes startPlay ask before playing, 1 plays at once, -1 shows a
     * disconnected toast. Only onNetChange writes it.
     */
    private int netMobile;
    /**
     * Stays -1 until the player reports its first start; onTouchEvent checks it before allowing a
     * seek drag, and START_VIDEO starts playback only while it is -1.
     */
    public int currentState = -1;
    private final int MSG_OFF_VIEW = 1;
    TimeUtils mUtils = new TimeUtils();

    /**
     * Created on the main thread during activity construction, so every message below runs on the
     * UI thread and may touch views directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Clock refresh: startUpdateSystemTime reposts this same message, so it repeats
                // every 5 seconds until onDestroy clears the queue.
                case MSG_UPDATE_SYSTEM_TIME:
                    startUpdateSystemTime();
                    break;
                case 66:
                    finish();
                    break;

                case MSG_OFF_VIEW:

                    mLlBrightness.setVisibility(View.GONE);
                    mTvStatusDes.setVisibility(View.GONE);
                    mLlVoice.setVisibility(View.GONE);
                    break;
                case HIDE_MEDIACONTROLLER:
                    hideMediaController();
                    // hideMediaController does not change this flag itself, so the timed hide
                    // resets it here to keep the single-tap toggle in step with what is on screen.
                    isShowMediaController = false;
                    break;
                case START_VIDEO:
                    // 腾讯链接
                    String videoUrl = getIntent().getStringExtra("videoUrl");
                    // The intent carries the video entry as a JSON string. If parsing yields null,
                    // or all three URLs are null, no playback starts.
                    Gson mGson = new Gson();
                    VideolistEntity data = mGson.fromJson(videoUrl, VideolistEntity.class);
                    if (data != null) {
                        String hd = data.getHd();
                        String org = data.getOrg();
                        String sd = data.getSd();
                        String kpointId = data.getKpointId();
                        if (hd != null) {
                            startPlay(hd, kpointId);
                        } else if (org != null) {
                            startPlay(org, kpointId);
                        } else if (sd != null) {
                            startPlay(sd, kpointId);
                        }
                    }
                    break;
            }
        }
    };
    protected float mGestureDownBrightness;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    /**
     * Whether the title and bottom bars are meant to be visible. Single taps flip it; scrolls and
     * the timed hide set it.
     */
    boolean isShowMediaController = false;


    @Override
    protected void initView() {
        // 订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the self-repeating clock update; the first call shows the time at once.
        startUpdateSystemTime();
        hideStatusBar();
        mView = findViewById(R.id.video_view);

        mFlVideo = findViewById(R.id.fl_video);
        // 创建视频播放器。
        mVodPlayer = new TXVodPlayer(this);
        // 播放器挂接一个渲染 View。
        mVodPlayer.setPlayerView(mView);

        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The video view and its container are both sized to the full display width and height
        // before any frame is rendered.
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        ViewGroup.LayoutParams lp1 = mFlVideo.getLayoutParams();
        lp.width = mWindowManager.getDefaultDisplay().getWidth();
        lp.height = mWindowManager.getDefaultDisplay().getHeight();
        lp1.height = lp.height;
        lp1.width = lp.width;

        mView.setLayoutParams(lp);
        mFlVideo.setLayoutParams(lp1);

        mIvPlayback.setVisibility(View.VISIBLE);

        mTvSpeed.setVisibility(View.VISIBLE);
        mTvQuality.setVisibility(View.VISIBLE);

        /**
         * 获取目录ID
         */
        mPresenter.getCourseKpointList("https://courses.example/v2/courseKpointList/" + getIntent().getStringExtra("courseId"));

        mTvCourseName.setTextColor(getResources().getColor(R.color.color_999999));
        /**
         * 课程名称
         */
        mTvCourseName.setText(getIntent().getStringExtra("courseName"));
        mTvCourse.setText(getIntent().getStringExtra("title") + "   课程讲解");

        // 设置当前 Activity 常亮 不允许锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 是否从首页进入
        isHome = getIntent().getBooleanExtra("isHome", false);

        mElvCourse.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter starts with no data; getCourseKpointListSuccess fills it when the
        // lesson-list request sent above returns.
        mAdapter = new VideoScheduleAdapter(R.layout.level_one, null, getIntent().getStringExtra("courseName"), isHome);
        mElvCourse.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {

    }

    /**
     * Starts the given URL according to the stored network type and records study history for the
     * intent's courseId and this kpointId. On mobile data both happen only after the user confirms
     * the dialog; cancelling does nothing. Any value other than 0, 1 or -1 does nothing.
     */
    public void startPlay(String url, final String kpointId) {
        if (netMobile == 0) {
            /**
             * 当前为移动网络，询问用户
             */
            AlertDialog builder = new AlertDialog.Builder(this)
                    .setMessage("当前移动网络是否继续观看?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mVodPlayer.startPlay(url);

                            addStudyhish(getIntent().getStringExtra("courseId"), kpointId);
                        }
                    }).setNegativeButton("取消", null)
                    .setCancelable(false).create();
            builder.show();

        } else if (netMobile == 1) {
            // 无线网络直接播放
            mVodPlayer.startPlay(url);

            addStudyhish(getIntent().getStringExtra("courseId"), kpointId);

        } else if (netMobile == -1) {
            // 没有网络
            toast("当前网络已断开");
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        // The decision depends on whether the player is playing at the moment the network changes.
        boolean playing = mVodPlayer.isPlaying();
        if (playing) {
            // Switching to mobile data while playing pauses at once and resumes only if the user
            // confirms; cancelling leaves the video paused.
            if (netMobile == 0) {
                // 移动网络
                mVodPlayer.pause();
                mIvPlayAndPause.setImageResource(R.mipmap.icon_pause);
                AlertDialog builder = new AlertDialog.Builder(this)
                        .setMessage("当前移动网络是否继续观看?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mVodPlayer.resume();
                            }
                        }).setNegativeButton("取消", null)
                        .setCancelable(false).create();
                builder.show();
                return;
            } else if (netMobile == -1) {
                toast("当前网络已断开");
                return;
            }
        }
        // Reached when nothing is playing, or when the new state is neither mobile data nor
        // disconnected. Playback starts only from here, through START_VIDEO, and only while no
        // video has started yet. The mobile-data
        // branch above returns before storing the state, so netMobile keeps its previous value in
        // that case.
        this.netMobile = netMobile;
        if (!playing && currentState == -1) {
            mHandler.sendEmptyMessage(START_VIDEO);
        }

    }

    @Override
    protected void initListener() {

        // Player events are matched by number. 2004 hides the spinner and controls and marks the
        // first start, 2005 refreshes progress, 2007 shows the spinner, and 2006 shows the
        // controls with the finish overlay.
        mVodPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                // 开始播放
                if (i == 2004) {
                    // 隐藏加载中和暂停按钮
                    begin();

                    // Leaving -1 unlocks horizontal seek gestures and stops onNetChange from
                    // posting START_VIDEO again.
                    currentState = CURRENT_STATE_NORMAL;

                }
                // 播放进度
                if (i == 2005) {
                    mRlPlayFinish.setVisibility(View.GONE);

                    // Duration and buffered amount arrive in milliseconds and are divided down to
                    // whole seconds. For example, EVT_PLAY_DURATION_MS 600000 sets the seek-bar
                    // max to 600 and the total label to the text for 600000 ms.
                    mTotaltDuration = bundle.getInt("EVT_PLAY_DURATION_MS") / 1000;
                    // 可以用于更新 ProgressBar 进度的进度
                    int loadDuration = bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000;
                    // 当前进度
                    mPlayPosition = bundle.getInt("EVT_PLAY_PROGRESS");

                    // 设置 seekBar 进度值
                    mSeekBar.setSecondaryProgress(loadDuration);
                    // Max is reset on every progress event, so the bar always scales to the latest
                    // reported duration.
                    mSeekBar.setMax(mTotaltDuration);
                    mTvTotalTime.setText(mUtils.stringForTime(mTotaltDuration * 1000));
                    mTvCurTime.setText(mUtils.stringForTime(mPlayPosition * 1000));
                    mSeekBar.setProgress(mPlayPosition);
                }
                // 加载中
                if (i == 2007) {
                    // 显示加载中
                    mPbLoading.setVisibility(View.VISIBLE);
                }

                if (i == 2006) {
                    // A pending hide is cancelled so the controls and the finish overlay stay up
                    // together after this event.
                    mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                    // 播放完成
                    showMediaController();
                    mRlPlayFinish.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onNetStatus(Bundle bundle) {


            }
        });


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only drags by the user seek. The setProgress calls from progress events also
                // reach this listener with fromUser false, and seeking on those would feed the
                // player's own position back into it.
                if (fromUser) {
                    seekTXVodPlayer(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The controls stay up while the thumb is held; releasing it starts a fresh
                // 4-second hide.
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
            }
        });


        // 视频渲染方式
        mVodPlayer.setRenderMode(0);

        // The detector sees every touch first in onTouchEvent. A single tap toggles the controls,
        // and any scroll shows them and restarts the hide timer.
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Runs on every tap. A second tap within 500 ms of the first toggles play/pause,
                // while the control toggle below happens on both taps.
                back2Exit();
                if (isShowMediaController) {
                    hideMediaController();
                } else {
                    showMediaController();
                    mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                    mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
                }
                // The flag is flipped after acting on its old value, so the next tap does the
                // opposite.
                isShowMediaController = !isShowMediaController;
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                showMediaController();
                isShowMediaController = true;
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        // Screen size in pixels, used by onTouchEvent to turn drag distances into seek, volume and
        // brightness changes.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVoice = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVoice = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume shown as a percentage with integer division. For example, volume 7 of max 15
        // gives 700 / 15 = 46.
        mPbVoice.setProgress(currentVoice * 100 / maxVoice);
        mLp = getWindow().getAttributes();
        mPbBrightness.setMax(100);
        // The window's screenBrightness is 0..1, or negative when the window follows the system
        // setting, in which case the computed progress is negative.
        mPbBrightness.setProgress((int) (mLp.screenBrightness * 100));//实际值会除以100变成0到1

    }


    /**
     * True for 500 ms after a tap. A Timer thread clears it, and a tap that finds it true counts
     * as a double tap.
     */
    private boolean isPause = false;

    /**
     * 点两次暂停播放
     */
    private void back2Exit() {
        if (isPause) {
            playAndpause();
        } else {
            isPause = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isPause = false;
                }
            }, 500);
        }

    }

    /**
     * 移动播放位置 跳到指定的时间
     *
     * @param progress
     */
    private void seekTXVodPlayer(int progress) {
        // Seeks, then resumes if the player is not playing, so any seek from the bar, a gesture or
        // the back button also leaves playback running.
        mVodPlayer.seek(progress);
        boolean playing = mVodPlayer.isPlaying();
        /**
         * 如果未在播放，开始播放视频
         */
        if (!playing) {
            mVodPlayer.resume();
        }
    }

    /**
     * Called on the first-start event: hides the spinner, the centre pause icon, the controls and
     * the finish overlay, and shows the playing icon.
     */
    private void begin() {
        // 隐藏加载中
        mPbLoading.setVisibility(View.GONE);
        mIvPlayAndPause.setImageResource(R.mipmap.icon_play);
        mIvPause.setVisibility(View.GONE);
        hideMediaController();
        mRlPlayFinish.setVisibility(View.GONE);
    }

    /**
     * 显示控制栏
     */
    private void showMediaController() {
        // Null checks let the Handler call these safely even when the bound views are absent.
        if (mLlTitle != null) {
            mLlTitle.setVisibility(View.VISIBLE);// 标题栏
        }
        if (mLlBottom != null) {
            mLlBottom.setVisibility(View.VISIBLE);// 控制栏
        }
    }

    /**
     * 隐藏控制栏
     */
    private void hideMediaController() {
        // Hiding the controls also closes any open speed or quality popup, which uses the same
        // mPopupWindow field.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mLlTitle != null) {
            mLlTitle.setVisibility(View.GONE);// 标题栏
        }
        if (mLlBottom != null) {
            mLlBottom.setVisibility(View.GONE);// 控制栏
        }
        hideStatusBar();
    }


    /**
     * Sets FLAG_FULLSCREEN in the window attributes with a bitwise OR so the other flags stay as
     * they are.
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);

    }

    private void showStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Clears only FLAG_FULLSCREEN by masking with its complement.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
    }

    @OnClick({R.id.iv_list, R.id.iv_play_pause, R.id.iv_mode, R.id.iv_replay, R.id.tv_speed, R.id.tv_quality,
            R.id.iv_back1, R.id.iv_share, R.id.iv_do, R.id.view, R.id.iv_pause, R.id.iv_playback, R.id.bt_subtitle})
    public void onViewClicked(View view) {

        // Dispatches every control bound in the annotation. Play/pause is reachable from both the
        // bar button and the centre pause icon, and the mode button closes the screen like back.
        switch (view.getId()) {
            case R.id.iv_list:
                operateMenu();
                break;
            case R.id.iv_play_pause:
                playAndpause();

                break;
            case R.id.iv_mode:
                finish();
                break;
            case R.id.iv_replay:
                Toast.makeText(this, "iv_replay", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_speed:
                showSpeedPopupWindow();
                break;

            case R.id.iv_back1:
                finish();

                break;
            case R.id.iv_share:
                Toast.makeText(this, "iv_share", Toast.LENGTH_SHORT).show();

                break;
            case R.id.iv_do:
                Toast.makeText(this, "iv_do", Toast.LENGTH_SHORT).show();

                break;

            // Tapping this view closes the lesson list and restarts the hide timer that
            // operateMenu cancelled when the list opened.
            case R.id.view:
                mLlList.setVisibility(View.INVISIBLE);
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
                break;
            case R.id.tv_quality:
                showQualityPopupWindow();
                break;
            case R.id.iv_pause:
                playAndpause();

                break;
            case R.id.iv_playback:
                playBack();
                break;
            case R.id.bt_subtitle:
                // Only toggles the button's selected state.
                mTvSubtitle.setSelected(!mTvSubtitle.isSelected());
                break;

        }
    }

    /**
     * While the lesson list is open the auto-hide is cancelled, so the controls cannot disappear
     * under it; closing it restarts the 4-second timer.
     */
    private void operateMenu() {
        if (mLlList.isShown()) {
            mLlList.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
        } else {
            mLlList.setVisibility(View.VISIBLE);
            mHandler.removeMessages(HIDE_MEDIACONTROLLER);
        }
    }

    private void showSpeedPopupWindow() {
        // The hide timer is cancelled while the popup is open, because hiding the controls would
        // also dismiss the popup.
        mHandler.removeMessages(HIDE_MEDIACONTROLLER);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_speed, null);

        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // 设置触摸外面时消失
        mPopupWindow.setOutsideTouchable(true);


        // 测量视图的宽高
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = inflate.getMeasuredHeight();
        mRlSpeed.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height1 = mRlSpeed.getHeight();
        // showAsDropDown places the popup below the anchor, so shifting it up by the popup's
        // measured height plus the anchor's height makes it appear above the speed button.
        mPopupWindow.showAsDropDown(mRlSpeed, UIUtils.dip2px(10), -(height + height1));
        RadioGroup radioGroup = inflate.findViewById(R.id.rg_group);
        // Exact float comparisons work because mSpeed only ever holds these four literals. Any
        // other value falls back to 1.0x.
        if (mSpeed == 0.5f) {
            // 慢放
            radioGroup.check(R.id.rb_0_5);
        } else if (mSpeed == 1.5f) {
            radioGroup.check(R.id.rb_1_5);
        } else if (mSpeed == 2.0f) {
            radioGroup.check(R.id.rb_2_0);
        } else {
            radioGroup.check(R.id.rb_1_0);
        }
        // The listener is attached after the preselection above, so check() does not fire it and
        // re-apply the current speed.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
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
                // The new rate goes to the player and the label reads, for example, "1.5x". The
                // popup then closes and the hide timer restarts.
                mVodPlayer.setRate(mSpeed);
                mTvSpeed.setText(mSpeed + "x");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
            }
        });

    }

    private void showQualityPopupWindow() {
        mHandler.removeMessages(HIDE_MEDIACONTROLLER);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_quality, null);

        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        // 设置触摸外面时消失
        mPopupWindow.setOutsideTouchable(true);


        // 测量视图的宽高
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = inflate.getMeasuredHeight();
        mRlQuality.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height1 = mRlQuality.getHeight();
        // Same placement as the speed popup: the negative y offset lifts it above the quality
        // button, with a 7 dp horizontal shift.
        mPopupWindow.showAsDropDown(mRlQuality, UIUtils.dip2px(7), -(height + height1));
        RadioGroup radioGroup = inflate.findViewById(R.id.rg_group);

        // Preselects the radio button matching the stored label. Only these two values exist, and
        // the listener is attached after this so the preselection does not fire it.
        if (quality.equals("标清")) {
            radioGroup.check(R.id.rb_bd);

        }
        if (quality.equals("高清")) {
            radioGroup.check(R.id.rb_hd);

        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the stored label and its text view change here. The popup then closes and
                // the 4-second hide restarts.
                switch (checkedId) {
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
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
            }
        });

    }

    private void playBack() {
        // Steps back 10 position units and resumes if paused; for example, at position 95 it seeks
        // to 85.
        seekTXVodPlayer(mPlayPosition - 10);
    }

    /**
     * Also hides the finish overlay. Pausing keeps the controls up with no hide timer and lets the
     * screen sleep; resuming puts keep-screen-on back.
     */
    private void playAndpause() {
        mRlPlayFinish.setVisibility(View.GONE);
        // 点击 播放/暂停
        boolean playing = mVodPlayer.isPlaying();
        if (playing) {
            mVodPlayer.pause();
            mHandler.removeMessages(HIDE_MEDIACONTROLLER);
            mIvPlayAndPause.setImageResource(R.mipmap.icon_pause);

            // 显示居中的播放按钮
            mIvPause.setVisibility(View.VISIBLE);
            showMediaController();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mVodPlayer.resume();
            mIvPlayAndPause.setImageResource(R.mipmap.icon_play);
            mIvPause.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The gesture detector gets the event before the manual handling below, so taps and
        // scrolls update the controls as well as drag tracking.
        mDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangeVolume = false;
                mChangePosition = false;
                mChangeBrightness = false;
                mVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                touchRang = Math.min(screenHeight, screenWidth);
                // Touching cancels the auto-hide; ACTION_UP schedules it again, so the controls
                // cannot vanish mid-gesture.
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                // The gesture type is chosen only once, on the first move that passes THRESHOLD
                // pixels from the down point.
                if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                    if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                        // Horizontal wins whenever it has reached the threshold, even if vertical
                        // movement is larger.
                        if (absDeltaX >= THRESHOLD) {
                            // Before the first start, horizontal drags pick nothing, so each later
                            // move tests again and a vertical drag can still take over.
                            if (currentState != -1) {
                                mChangePosition = true;
                                mGestureDownPosition = mPlayPosition;
                            }
                        } else {
                            //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                            if (mDownX < screenWidth * 0.5f) {//左侧改变亮度
                                mChangeBrightness = true;
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                // A negative window brightness means the window follows the
                                // system, so the starting value is read from the system setting on
                                // its 0..255 scale.
                                if (lp.screenBrightness < 0) {
                                    try {
                                        mGestureDownBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Converts the window's 0..1 brightness to the same 0..255
                                    // scale.
                                    mGestureDownBrightness = lp.screenBrightness * 255;
                                }
                            } else { //右侧改变声音
                                mChangeVolume = true;
                                mGestureDownVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                }
                if (mChangePosition) {
                    //计算将要seek到的位置
                    mAfterPosition = (int) (mGestureDownPosition + mTotaltDuration * deltaX / screenWidth);

                    //限定值
                    mAfterPosition = Math.min(Math.max(mAfterPosition, 0), mTotaltDuration);

                    //根据需要刷新进度
                    updatePlayProgress(mAfterPosition);
                }
                if (mChangeVolume) {
                    deltaY = -deltaY;//上滑音量增大，下滑音量减小
                    mLlVoice.setVisibility(View.VISIBLE);
                    int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//最大音量
                    // Full screen height spans the full volume range. For example, max 15 on a
                    // 1080-pixel screen with a 360-pixel upward drag gives 15 * 360 / 1080 = 5
                    // steps, added to the volume at gesture start.
                    int deltaV = (int) (max * deltaY * 1 / screenHeight);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                    //根据最大音量获取当前音量
                    int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 100 / screenHeight);
                    //限定值
                    volumePercent = Math.min(Math.max(volumePercent, 0), 100);
                    //更改声音seekbar的进度

                    updataVoice(volumePercent);
                }
                if (mChangeBrightness) {
                    mLlBrightness.setVisibility(View.VISIBLE);
                    deltaY = -deltaY;//上滑亮度增大，下滑亮度减小
                    //计算滑动的百分比
                    int deltaV = (int) (255 * deltaY * 3 / screenHeight);
                    WindowManager.LayoutParams params = getWindow().getAttributes();

                    // The result is kept between 0.2 and 1. For example, start 100 plus 127 gives
                    // 227 / 255 = 0.89, which is used as is.
                    if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                        params.screenBrightness = 1;
                    } else if (((mGestureDownBrightness + deltaV) / 255) <= 0.2) {
                        params.screenBrightness = (float) 0.2;
                    } else {
                        params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                    }
                    getWindow().setAttributes(params);
                    //变更进度条
                    int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / screenHeight);
                    //限定值
                    brightnessPercent = Math.min(Math.max(brightnessPercent, 0), 100);
                    setBrightness(brightnessPercent);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The seek is committed only when the finger lifts; during the drag only the bar
                // and labels moved.
                if (mChangePosition) {
                    mPlayPosition = mAfterPosition;
                    seekTXVodPlayer(mAfterPosition);

                }
                mLlBrightness.setVisibility(View.GONE);
                mTvStatusDes.setVisibility(View.GONE);
                mLlVoice.setVisibility(View.GONE);
                mHandler.removeMessages(HIDE_MEDIACONTROLLER);
                mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Previews a drag target without seeking. The label says forward or back by comparing with the
     * last reported position.
     */
    private void updatePlayProgress(int value) {
        mSeekBar.setProgress(value);
        mTvCurTime.setText(mUtils.stringForTime(value * 1000));
        mTvStatusDes.setVisibility(View.VISIBLE);
        if (value >= mPlayPosition) {
            mTvStatusDes.setText("快进至    " + mUtils.stringForTime(value * 1000));
        } else {
            mTvStatusDes.setText("后退至    " + mUtils.stringForTime(value * 1000));
        }
    }

    private void updataVoice(int progress) {
        mPbVoice.setProgress(progress);
        mTvStatusDes.setText("声音    " + progress + "%");
        mTvStatusDes.setVisibility(View.VISIBLE);

    }

    /**
     * 设置亮度
     *
     * @param brightness
     */
    public void setBrightness(int brightness) {

        mPbBrightness.setProgress(brightness);
        mTvStatusDes.setText("亮度    " + brightness + "%");
        mTvStatusDes.setVisibility(View.VISIBLE);


    }

    /**
     * Drag distance in pixels a move must exceed before a seek, volume or brightness gesture is
     * chosen.
     */
    public static final int THRESHOLD = 80;

    @Override
    protected void onPause() {
        // Runs before onStop. When the player reports playing it calls resume and sets the icons
        // to the playing state.
        super.onPause();
        boolean playing = mVodPlayer.isPlaying();
        // 腾讯视频
        if (playing) {
            mVodPlayer.resume();
            // 设置 播放暂停按钮
            mIvPlayAndPause.setImageResource(R.mipmap.icon_play);
            // 隐藏居中的暂停按钮
            mIvPause.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // When leaving the foreground while playing, the player pauses and the paused icons and
        // controls are shown, with no hide timer pending.
        boolean playing = mVodPlayer.isPlaying();
        // 腾讯视频
        if (playing) {
            mVodPlayer.pause();
            mHandler.removeMessages(HIDE_MEDIACONTROLLER);
            // 设置 播放暂停按钮
            mIvPlayAndPause.setImageResource(R.mipmap.icon_pause);
            // 显示居中的暂停按钮
            mIvPause.setVisibility(View.VISIBLE);
            showMediaController();
        }
    }

    /**
     * 适配导航栏
     *
     * @param hasFocus hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The navigation bar is hidden again each time the window regains focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 隐藏导航栏
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // Immersive-sticky flags hide the navigation bar while laying content out behind it, so
        // the video keeps the full display size set in initView.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also clears the last rendered frame from the view.
        mVodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        if (mView != null) {
            mView.onDestroy();
        }
        // Clearing every queued message ends the repeating clock update and drops any pending hide
        // or start.
        mHandler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
    }

    /**
     * Replaces the adapter's list with the lessons from the response.
     */
    @Override
    public void getCourseKpointListSuccess(CourseKpointEntity mCourseKpointEntity) {
        // 获取列表成功
        mAdapter.setNewData(mCourseKpointEntity.getData().getKpointList());


    }

    @Override
    public void getCourseKpointListFailuer(String err) {

    }

    /**
     * 开启系统时间
     */
    private void startUpdateSystemTime() {
        // Shows the formatted time now and queues the next refresh in 5 seconds through the
        // Handler.
        String time = StringUtils.formSystemTime();
        mTvTime.setText(time);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SYSTEM_TIME, 5000);
    }

    @Override
    protected void setWindowStyle() {
        // Locks the screen to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    /**
     * 接收事件
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Closes this screen when any poster sends the message "VideoActivity"; other messages are
        // ignored.
        if ("VideoActivity".equals(messageEvent.getMessage())) {
            // 结束掉当前
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideolistEntity mVideolistEntity) {
        // Only entries not marked as course info switch the lesson: the list closes, the title
        // changes, the lesson list is fetched again, and the first non-null of hd, org, sd starts
        // at once with no network check.
        if (!mVideolistEntity.isCourseInfo()) {


            mLlList.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessageDelayed(HIDE_MEDIACONTROLLER, 4000);
            String hd = mVideolistEntity.getHd();
            // 清晰度选择
            String org = mVideolistEntity.getOrg();
            String sd = mVideolistEntity.getSd();

            mTvCourse.setText(mVideolistEntity.getTitle() + "   课程讲解");
            mPresenter.getCourseKpointList("https://courses.example/v2/courseKpointList/" + getIntent().getStringExtra("courseId"));
            if (hd != null) {
                // 可能为空
                mVodPlayer.startPlay(hd);
                // 添加进度日志
                addStudyhish(getIntent().getStringExtra("courseId"), mVideolistEntity.getKpointId());
            } else if (org != null) {
                mVodPlayer.startPlay(org);
                addStudyhish(getIntent().getStringExtra("courseId"), mVideolistEntity.getKpointId());

            } else if (sd != null) {
                mVodPlayer.startPlay(sd);

                addStudyhish(getIntent().getStringExtra("courseId"), mVideolistEntity.getKpointId());
            }
        }


    }

    /**
     * 添加播放日志
     *
     * @param courseId
     * @param kpointId
     */
    private void addStudyhish(String courseId, String kpointId) {
        // The study-history post runs asynchronously, and neither callback acts on the result.
        ApiUtils.getPost().addStudyhis(courseId, kpointId).enqueue(new Callback<AddStudyhisEntity>() {
            @Override
            public void onResponse(Call<AddStudyhisEntity> call, Response<AddStudyhisEntity> response) {

            }

            @Override
            public void onFailure(Call<AddStudyhisEntity> call, Throwable t) {

            }
        });
    }

    /**
     * 广播 监听 网络状态
     */
    @Override
    public void onStart() {
        super.onStart();
        // The receiver is created and registered only once per activity and unregistered in
        // onDestroy. Its first report reaches onNetChange, which is what starts the first video.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netBroadcastReceiver, mFilter);
            netBroadcastReceiver.setNetEvent(this);

        }
    }

}
