/*
 * Shows a course package page: it requests course info for the intent's course id, and the
 * presenter callbacks fill in the price, names, logo, teacher avatars, a two-tab pager, and the
 * favourite and cart state. An optional intro video plays in an embedded player whose events drive
 * the seek bar and time labels. Taps and scrolls show the playback controls, and delayed handler
 * messages hide them again. A mode button and key presses switch between portrait and fullscreen
 * landscape by resizing the shared layout params lp and lp1 and changing window flags. Buy,
 * favourite, cart and share actions need a login, and every screen started for a result uses
 * request 2000, so returning reloads the course info through handler message 0.
 */
package com.melnoto.home.activity;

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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.fragment.CourseIntroduceFragment;
import com.melnoto.home.adapter.AllRecentHotFragmentAdapter;
import com.melnoto.home.adapter.PackageTeacherAvatarAdapter;
import com.melnoto.home.entity.PackageEntity;
import com.melnoto.home.fragment.StudyGuideFragment;
import com.melnoto.home.mvp.contract.PackageContra;
import com.melnoto.home.mvp.presenter.PackagePresenter;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.TimeUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own presenter view, as the click listener for the share popup's items, and as the
 * app-bar offset listener that initView registers.
 */
public class PackageActivity extends BaseMvpActivity<PackageContra.View, PackagePresenter> implements PackageContra.View, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * mTvShareWhite and mIvBackWhite are the overlay icons that onOffsetChanged tints by scroll
     * and that landscape mode hides.
     */
    @BindView(R.id.b)
    ImageView mTvShareWhite;
    @BindView(R.id.a)
    ImageView mIvBackWhite;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.cl_course_info)
    CoordinatorLayout mClCourseInfo;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.iv_back_black)
    ImageView mIvBackBlack;
    @BindView(R.id.iv_share_black)
    ImageView mIvShareBlack;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.elv_course)
    RecyclerView mElvCourse;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.ll_star_and_price)
    LinearLayout mLlStarAndPrice;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_study)
    TextView mTvStudy;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.textView4)
    TextView mTextView4;
    @BindView(R.id.bt_subtitle)
    TextView mBtSubtitle;
    @BindView(R.id.relat)
    RelativeLayout mRelat;
    @BindView(R.id.iv_do)
    ImageView mIvDo;

    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.ll_gift)
    LinearLayout mLlGift;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    /**
     * Created in initView and bound to mVideoView; initListener dereferences it, so initView has
     * to run first.
     */
    private TXVodPlayer mVodPlayer;
    @BindView(R.id.iv_list)
    ImageView mIvList;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.tv_quality)
    TextView mTvQuality;
    @BindView(R.id.rl_quality)
    RelativeLayout mRlQuality;
    @BindView(R.id.rl_list)
    RelativeLayout mRlList;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_cur_time)
    TextView mTvCurTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.iv_playback)
    ImageView mIvPlayback;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.iv_replay)
    ImageView mIvReplay;
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.rl_cart)
    RelativeLayout mRlCart;
    @BindView(R.id.tv_cart)
    TextView mTvCart;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.textView5)
    TextView mTextView5;
    @BindView(R.id.rl_course_info)
    RelativeLayout mRlCourseInfo;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.rl_no_network)
    RelativeLayout mRlNoNetwork;
    @BindView(R.id.pb_voice)
    ProgressBar mPbVoice;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.iv_back1)
    ImageView mIvBack1;
    @BindView(R.id.view_loading)
    RelativeLayout mViewLoading;
    @BindView(R.id.pb_brightness)
    ProgressBar mPbBrightness;
    @BindView(R.id.tv_status_des)
    TextView mTvStatusDes;
    @BindView(R.id.rl_play_finish)
    RelativeLayout mRlPlayFinish;
    @BindView(R.id.tv_again)
    TextView mTvAgain;
    @BindView(R.id.tv_add_comment)
    TextView mTvAddComment;
    AlertDialog dialog;
    @BindView(R.id.fl_controller)
    FrameLayout mFlController;
    /**
     * Built in initListener; onTouchEvent feeds it the touches that reach the activity.
     */
    private GestureDetector mDetector;
    TimeUtils mUtils = new TimeUtils();
    private PackageTeacherAvatarAdapter mAdapter;
    /**
     * Layout params of mFlVideo (lp1) and mVideoView (lp), captured once; the play and orientation
     * handlers change their width and height and then apply them again.
     */
    private ViewGroup.LayoutParams lp1;
    private List<Fragment> fragments;
    private List<String> title;
    /**
     * Tracks whether the controls are shown: single taps flip it, scrolls set it, and handler
     * message 2 clears it.
     */
    private boolean isShowMediaController = false;
    /**
     * Total video length in seconds, taken from a millisecond value divided by 1000, so 125000
     * becomes 125; it is also the seek bar maximum.
     */
    private int mTotaltDuration;
    private String mVideoUrl;
    /**
     * Last playback position reported by the player, in the same seconds unit as the seek bar;
     * updatePlayProgress compares drags against it.
     */
    protected int mPlayPosition;
    /**
     * Holds the most recently shown popup (gift or share); showPop replaces it, and
     * hideMediaController and the close handlers dismiss it.
     */
    PopupWindow mPopupWindow;
    private UMShareListener shareListener;
    /**
     * Message 0 reloads the course info (favourite state, cart badge). Message 1 hides the volume,
     * brightness and seek overlays. Message 2 hides the playback controls. Other values do nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Uses the id read in initView, so the reload always targets the same course.
                    mPresenter.getCourseInfo("https://www.edu-site.example/v2/courseInfo/" + mCourseId);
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
    private WindowManager wm;
    /**
     * Read from the "courseId" intent extra; used by course info requests, the pre-order,
     * favourites and the share link.
     */
    String mCourseId;
    private ViewGroup.LayoutParams lp;
    private boolean isIntroduce;
    private String courseName;
    private View mViewById;
    /**
     * Set from the course response; a value of 1 blocks the buy action.
     */
    private int isPassDue;
    /**
     * Lets showMediaController reveal the title row only while in fullscreen landscape.
     */
    boolean isLandscape = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courseId");
        // Issues the first course info request; the result comes back through getCourseInfoSuccess
        // or getCourseInfoFailure.
        mPresenter.getCourseInfo("https://www.edu-site.example/v2/courseInfo/" + mCourseId);
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        mAppBarLayout.addOnOffsetChangedListener(this);

        fragments = new ArrayList<>();
        title = new ArrayList<>();

        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(layout);
        // Starts with no data; getCourseInfoSuccess supplies the teacher list later.
        mAdapter = new PackageTeacherAvatarAdapter(null);
        mRecycler.setAdapter(mAdapter);

        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(mVideoView);
        mViewById = findViewById(R.id.ll_buy);
        // Reports the outcome of share(): success and cancel show fixed toasts, errors show the
        // throwable's message, and start does nothing.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(PackageActivity.this, "成功了", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(PackageActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(PackageActivity.this, "取消了", Toast.LENGTH_LONG).show();

            }
        };
        // Captured after view binding so that later size changes edit these same objects; passing
        // them to setLayoutParams again makes the views re-measure.
        lp = mVideoView.getLayoutParams();

        lp1 = mFlVideo.getLayoutParams();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        // Every event hides the loading spinner and keeps the screen on; the branches below then
        // react to specific event codes.
        mVodPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {

                if (mPbLoading != null) {
                    mPbLoading.setVisibility(View.GONE);
                }

                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // This branch reads the duration, the buffered length and the progress from the
                // bundle, turning the millisecond values into seconds to match the seek bar scale.
                if (event == 2005) {
                    mRlPlayFinish.setVisibility(View.GONE);

                    mTotaltDuration = param
                            .getInt("EVT_PLAY_DURATION_MS") / 1000;//获取视频总时间长度，获取单位为毫秒
                    int loadDuration = param
                            .getInt("EVT_PLAYABLE_DURATION_MS") / 1000;//缓存的长度，单位毫秒
                    mPlayPosition = param
                            .getInt("EVT_PLAY_PROGRESS");//当前播放进度

                    // setMax runs before setProgress so that the position is not clamped against
                    // an older, smaller maximum.
                    mSeekBar.setSecondaryProgress(loadDuration);
                    mSeekBar.setMax(mTotaltDuration);
                    mTvTotalTime.setText(mUtils.stringForTime(mTotaltDuration * 1000));
                    mTvCurTime.setText(mUtils.stringForTime(mPlayPosition * 1000));
                    mSeekBar.setProgress(mPlayPosition);
                }
                // Shows the spinner again; because every event first hides it, it stays up only
                // until the next event arrives.
                if (event == 2007) {
                    mPbLoading.setVisibility(View.VISIBLE);
                }
                // Clears keep-screen-on and resets the play/pause icon; this is the only place
                // that removes the flag.
                if (event == 2006) {
                    mRlPlayFinish.setVisibility(View.GONE);
                    getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    mIvPlayPause.setImageResource(R.mipmap.icon_pause);
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek; setProgress calls made from player events arrive with
                // fromUser false, so they do not seek the player again.
                if (fromUser) {
                    seekTXVodPlayer(progress);
                    // Shows the jump label right away; the message 1 queued next hides it,
                    // together with the volume and brightness overlays, one second later.
                    updatePlayProgress(progress);
                    //隐藏快进view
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
        mVodPlayer.setRenderMode(0);
        mDetector = new GestureDetector(PackageActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                // Hides or shows, then flips the flag; showing also replaces any pending hide with
                // a fresh 4-second one, so the controls stay up 4 s after the latest tap.
                if (isShowMediaController) {
                    hideMediaController();
                } else {
                    showMediaController();
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessageDelayed(2, 4000);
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
                // Any scroll shows the controls and restarts the 4-second hide timer, whatever the
                // current flag says.
                showMediaController();
                isShowMediaController = true;
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, 4000);
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

        });
    }

    /**
     * The title row becomes visible only in landscape; in portrait it is INVISIBLE and keeps its
     * layout space, while the bottom controls always become visible.
     */
    private void showMediaController() {
        if (mLlTitle != null) {
            if (isLandscape) {
                mLlTitle.setVisibility(View.VISIBLE);
            } else {
                mLlTitle.setVisibility(View.INVISIBLE);
            }

        }
        if (mLlBottom != null) {
            mLlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here; they go to the gesture detector
        // first, and the default result is returned either way.
        mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    /**
     * Seeking also resumes a video that is not playing, so dragging on a paused video starts
     * playback from the new point.
     */
    private void seekTXVodPlayer(int progress) {
        mVodPlayer.seek(progress);
        if (!mVodPlayer.isPlaying()) {
            mVodPlayer.resume();
        }
    }


    private void hideMediaController() {
        // Also dismisses any open popup; the title row goes INVISIBLE, but the bottom bar goes
        // GONE and frees its space.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mLlTitle != null) {
            mLlTitle.setVisibility(View.INVISIBLE);
        }
        if (mLlBottom != null) {
            mLlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the bar and time label to the dragged position and picks the label by direction: with
     * mPlayPosition at 40, a drag to 55 gives the forward text and a drag to 30 the backward text;
     * an equal value counts as forward.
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


    @Override
    protected PackagePresenter createPresenter() {
        return new PackagePresenter();
    }

    @Override
    public void getCourseInfoSuccess(PackageEntity packageEntity) {
        // Nothing changes when data or course is null, and most fields are set only when present,
        // so a reload keeps earlier values for missing ones.
        PackageEntity.DataBean data = packageEntity.getData();
        if (data != null) {

            PackageEntity.DataBean.CourseBean course = data.getCourse();
            if (course != null) {
                course.getCourseTime();
                mTvMoney.setText(course.getCurrentPrice() + "");
                String courseName = course.getCourseName();
                if (NullUtils.isNotNull(courseName)) {
                    mCourseName.setText(courseName);
                }
                PackageEntity.DataBean.CourseBean.CourseTagBean courseTag = course.getCourseTag();

                if (NullUtils.isNotNull(courseTag)) {
                    String timeRange = courseTag.getTimeRange();
                    if (NullUtils.isNotNull(timeRange)) {
                        mTvTime1.setText(timeRange);
                    }
                    // The tag's summer value sets the visibility of the tv view: 0 hides it and
                    // any other value shows it.
                    findViewById(R.id.tv).setVisibility(courseTag.getSummer() == 0 ? View.GONE : View.VISIBLE);
                }
                String subjectName = course.getSubjectName();
                if (NullUtils.isNotNull(subjectName)) {
                    // The header joins subject, buyer count and lesson count, and is set only when
                    // a subject name exists.
                    mTvTitle.setText(subjectName + " · " + course.getPageBuycount() + "人购买" + " · " + course.getLessionNum() + "讲");
                }
                String logo = course.getLogo();
                if (NullUtils.isNotNull(logo)) {
                    Glide.with(mContext).load("http://photo.edu-site.example" + logo).asBitmap().into(mIvLogo);
                }
                // Both lists are cleared before refilling, so repeated reloads from handler
                // message 0 leave exactly two tabs; a new pager adapter is set on each call.
                title.clear();
                fragments.clear();
                fragments.add(new CourseIntroduceFragment(course.getTitle()));
                fragments.add(new StudyGuideFragment(course.getCourseId()));
                title.add("介绍");
                title.add("学习指南");
                mVp.setAdapter(new AllRecentHotFragmentAdapter(getSupportFragmentManager(), fragments, title));
                mTabLayout.setViewPager(mVp);
                List<PackageEntity.DataBean.CourseBean.TeacherListBean> teacherList = course.getTeacherList();
                // An empty teacher list leaves the avatars from an earlier response in place.
                if (teacherList.size() > 0) {
                    mAdapter.setNewData(teacherList);
                }
                // Stored for the player's title text, which is set when the video starts.
                this.courseName = courseName;

                this.mVideoUrl = course.getVideoUrl();
                // The play button appears only when a video URL exists; the play click checks the
                // same field before playing.
                mIvPlay.setVisibility(NullUtils.isNotNull(mVideoUrl) ? View.VISIBLE : View.GONE);
                mTvCollection.setSelected(data.getIsFavorites() == 1);
                int shopcart = data.getShopcart();
                // The badge shows only for a count of 1 or more, so 3 shows "3" and 0 hides it;
                // the text is set in both cases.
                mTvCartNum.setVisibility(shopcart >= 1 ? View.VISIBLE : View.GONE);
                mTvCartNum.setText(String.valueOf(shopcart));
                this.isPassDue = data.getIsPassDue();
            }
        }
    }

    @Override
    public void getCourseInfoFailure(String err) {
        toast(err);
    }

    @Override
    public void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity) {


        // Code 201 marks the course as a favourite, and every other code, including 204, clears
        // the selection below. A 401 also opens login with request 2000, so returning reloads the
        // real favourite state.
        if ("201".equals(courseFavoritesEntity.getCode()) || "204".equals(courseFavoritesEntity.getCode())) {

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

    @Override
    public void preAddOrderSuccess(PreAddOrderEntity preAddOrderEntity) {
        // Only 201 goes on to the order: the entity is posted as a sticky event before
        // ConfirmOrderActivity starts, so a subscriber that registers there still receives it. 404
        // shows the server message, 401 opens login, and other codes do nothing.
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

    @OnClick({2131296469, 2131296472, 2131296859, 2131296664, 2131296846, 2131296461, 2131296436, 2131296523,
            2131296276, 2131296307, 2131296964, 2131296465})
    public void onViewClicked(View view) {
        // Login-gated actions open LoginActivity with request 2000 when the user is not logged in,
        // and onActivityResult turns that request into a course info reload.
        switch (view.getId()) {
            case R.id.a:
                finish();
                break;
            case R.id.b:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    showRecommend();
                }
                break;

            case R.id.iv_back1:
                // Leaves fullscreen and applies the resized params again; it runs only once a
                // player exists.
                if (mVodPlayer != null) {
                    screenPortrait();
                    mRlList.setVisibility(View.INVISIBLE);
                    mFlVideo.setLayoutParams(lp1);
                    mVideoView.setLayoutParams(lp);
                }

                break;
            case R.id.iv_mode:
                if (mVodPlayer != null) {
                    // Toggles by the requested orientation rather than by isLandscape; either way,
                    // the freshly sized lp and lp1 are applied afterwards.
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
            case R.id.iv_play:
                // Sizes the video to the full display width and the x405 dimension before playing;
                // lp and lp1 get the same values, so the frame and the video view match.
                lp.width = wm.getDefaultDisplay().getWidth();
                lp.height = (int) getResources().getDimension(R.dimen.x405);
                lp1.width = lp.width;
                lp1.height = lp.height;
                if (NullUtils.isNotNull(mVideoUrl)) {
                    playVideo(mVideoUrl);
                    isIntroduce = true;
                    mTvCourse.setText(courseName);
                }
                break;
            case R.id.ll_gift:
                showGift();
                break;
            case R.id.tv_buy:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    // An isPassDue of 1 stops the purchase with a toast instead of sending the
                    // pre-order request.
                    if (isPassDue == 1) {
                        toast("对不起,课程已过期!");
                    } else {
                        mPresenter.preAddOrder("COURSE", null, null, this.mCourseId);
                    }
                }
                break;
            case R.id.tv_collection:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    // mCourseId must parse as an integer here; Integer.valueOf throws
                    // NumberFormatException otherwise.
                    mPresenter.courseFavorites(Integer.valueOf(mCourseId));
                }
                break;
            case R.id.tv_service:
                startActivity(CustomerServiceActivity.class);
                break;
            case R.id.rl_cart:
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                } else {
                    Intent intent = new Intent(mContext, ShopCartActivity.class);
                    startActivityForResult(intent, 2000);
                }
                break;
        }
    }

    /**
     * 切换成横屏模式
     */
    private void screenLandscape() {
        initStyle(false);
        mLlTitle.setVisibility(View.VISIBLE);
        mIvList.setVisibility(View.GONE);
        // Width and height are swapped from the current display, which is read before the
        // landscape request at the end takes effect; a 1080 x 1920 portrait display gives 1920 x
        // 1080.
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = wm.getDefaultDisplay().getWidth();
        lp1.width = lp.width;
        lp1.height = lp.height;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        findViewById(R.id.ll_buy).setVisibility(View.GONE);
        // The status bar is made transparent only on API 21 and up, where setStatusBarColor
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mIvBackWhite.setVisibility(View.GONE);
        mTvShareWhite.setVisibility(View.GONE);
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_small));
        hideStatusBar();
        isLandscape = true;
        mRlList.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换成竖屏模式
     */
    private void screenPortrait() {
        initStyle(true);
        mLlTitle.setVisibility(View.INVISIBLE);
        mTvQuality.setVisibility(View.GONE);
        mTvSpeed.setVisibility(View.GONE);
        // The width uses the display height, which in landscape is the portrait width; the height
        // comes from the y375 dimension.
        lp.width = wm.getDefaultDisplay().getHeight();
        lp.height = (int) getResources().getDimension(R.dimen.y375);
        lp1.width = lp.width;
        lp1.height = lp.height;
        // View.VISIBLE equals 0, which is the same as clearing all system UI visibility flags on
        // the frame.
        mFlVideo.setSystemUiVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mIvBackWhite.setVisibility(View.VISIBLE);
        mTvShareWhite.setVisibility(View.VISIBLE);
        mIvMode.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen_full));
        showStatusBar();
        isLandscape = false;
        mRlList.setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_buy).setVisibility(View.VISIBLE);
    }

    /**
     * ORs in FLAG_FULLSCREEN and leaves the other window flags as they are; showStatusBar clears
     * only that bit with the inverted mask.
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);

    }

    private void showStatusBar() {

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * Swaps the logo and play button for the video surface, starts playback and applies lp and
     * lp1, which the caller must size first.
     */
    private void playVideo(String url) {
        mFlVideo.setVisibility(View.VISIBLE);
        mIvLogo.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVodPlayer.startPlay(url);
        mLlTitle.setVisibility(View.INVISIBLE);
        mFlVideo.setLayoutParams(lp1);
        mVideoView.setLayoutParams(lp);
    }

    private void showGift() {
        View giftView = View.inflate(this, R.layout.pop_gift, null);
        ImageView iv_close = giftView.findViewById(R.id.iv_close);
        FrameLayout fl_empty = giftView.findViewById(R.id.fl_empty);
        // Both the close icon and the empty area dismiss through the mPopupWindow field; showPop
        // sets it right after these listeners are attached, before any click can arrive.
        iv_close.setOnClickListener((v) -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        fl_empty.setOnClickListener((v) -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });
        showPop(giftView);
    }

    private void showRecommend() {
        View shareView = View.inflate(this, R.layout.pop_share, null);
        // All of the popup's items route to this activity's onClick, which dismisses the popup or
        // shares, depending on the view id.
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

    private void showPop(View popuView) {
        if (popuView != null) {
            // A full-screen popup; being outside-touchable, together with the background set next,
            // lets outside touches and the back key close it.
            mPopupWindow = new PopupWindow(popuView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            //设置背景后,返回键才有效
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //获取焦点
            mPopupWindow.setFocusable(true);
            //显示在底部
            mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel and the empty area dismiss the popup, and each platform item calls share with its
        // matching platform; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
            case R.id.fl_empty:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.rl_wechat_friend:   //友盟分享
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wechat_moments:  //分享到朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.rl_zone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_qq:
                share(SHARE_MEDIA.QQ);
                break;


        }
    }

    private void share(SHARE_MEDIA type) {
        // Builds a web share of the package page link carrying mCourseId, with a fixed title and
        // description, and reports the outcome to shareListener.
        UMWeb web = new UMWeb("http://www.edu-site.example/front/packageInfo?courseId=" + mCourseId);
        web.setTitle("邀请你加入数「学高」材生队列！");//标题
        web.setDescription("震惊！！！数学考试又要来了，还不快来复习！？");//描述
        new ShareAction(this).setPlatform(type)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The logo height is the scroll range over which the overlay icons fade.
        int measuredHeight = mIvLogo.getHeight();
        try {
            // Tab padding grows with the collapse, by 10% of the offset on each side: an offset of
            // -300 gives 30 px left and right.
            mTabLayout.setPadding((int) (Math.abs(verticalOffset) * 0.1), 0, (int) (Math.abs(verticalOffset) * 0.1), 0);
            if (Math.abs(verticalOffset) <= 0) {
                // Fully expanded: white icons at full opacity, through a tint on API 23 and up or
                // through white images below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF).withAlpha(255));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF).withAlpha(255));
                } else {
                    mIvBackWhite.setImageResource(R.mipmap.iv_back);
                    mTvShareWhite.setImageResource(R.mipmap.iv_share_white);
                }
            } else if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < measuredHeight) {
                // Partly collapsed: a dark tint with alpha proportional to the scroll, so an
                // offset of -150 with a 300 px logo gives 127; below API 23 the icons are left as
                // they are. A logo height of 0 never reaches this branch, so it never divides by
                // zero.
                int alpha = (int) ((Math.abs(verticalOffset) / (float) measuredHeight) * 255);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(alpha));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(alpha));
                }
            } else {
                // Scrolled to or past the logo height: dark icons at full opacity.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests 1000 and 2000 reload the course info 30 ms later through handler message 0, so
        // changes made on the login, cart or order screens show up here.
        switch (requestCode) {
            case 1000:
            case 2000:
                mHandler.sendEmptyMessageDelayed(0, 30);
                break;
        }
        // Every result, whatever its request code, is also passed to the share SDK so that share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base class teardown, playback is stopped with true and the video view is
        // released.
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            // Volume keys raise or lower the music stream with the system volume UI and the DTMF
            // stream without it, then still go to the default handling.
            case KeyEvent.KEYCODE_VOLUME_UP: //增大音量
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_RAISE, 0);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:// 减小音量
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                am.adjustStreamVolume(AudioManager.STREAM_DTMF, AudioManager.ADJUST_LOWER, 0);
                break;
            default:
                // Any other key while landscape is requested returns to portrait and is consumed,
                // so back leaves fullscreen instead of closing the page; otherwise it falls
                // through to the default.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    screenPortrait();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
