/*
 * Shows the detail screen of one micro course. On start it reads the course id from the launching
 * intent and asks the presenter to load the course; the success callback then fills the header,
 * price, rating, cart badge and a tabbed pager. The presenter's callbacks (course info, favorite
 * toggle, add comment) set shared state that the click and page handlers read later: mIsBuy, mData
 * and mCommented decide whether the purchase buttons and the comment button are shown or enabled.
 * Clicks on bound views go through onViewClicked, and clicks inside the share popup go through
 * onClick. Actions that need login open the login screen with request code 2000, and the
 * collapsing app bar drives the header icon tint and the tab padding.
 */
package com.melnoto.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.fragment.CommentFragment;
import com.melnoto.course.fragment.CourseIntroduceFragment;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.home.entity.MicroCourseInfoEntity;
import com.melnoto.home.fragment.MicroScheduleFragment;
import com.melnoto.home.mvp.contract.MicroCourseInfoContract;
import com.melnoto.home.mvp.presenter.MicroCourseInfoPresenter;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.ArrayList;
import java.util.List;

public class MicroCourseInfoActivity extends BaseMvpActivity<MicroCourseInfoContract.View, MicroCourseInfoPresenter>
        implements MicroCourseInfoContract.View, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.iv_back1)
    ImageView mIvBack1;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.relat)
    RelativeLayout mRelat;
    @BindView(R.id.tv_study)
    TextView mTvStudy;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.cl_course_info)
    CoordinatorLayout mClCourseInfo;
    @BindView(R.id.bt_subtitle)
    TextView mBtSubtitle;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.elv_course)
    RecyclerView mElvCourse;
    @BindView(R.id.tv_soon)
    TextView mTvSoon;
    @BindView(R.id.rl_course_info)
    RelativeLayout mRlCourseInfo;
    @BindView(R.id.iv_back_black)
    ImageView mIvBackBlack;
    @BindView(R.id.a)
    ImageView mIvBackWhite;
    @BindView(R.id.iv_share_black)
    ImageView mIvShareBlack;
    @BindView(R.id.b)
    ImageView mTvShareWhite;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.view_loading)
    RelativeLayout mViewLoading;
    @BindView(R.id.rl_play_finish)
    RelativeLayout mRlPlayFinish;
    @BindView(R.id.rl_no_network)
    RelativeLayout mNoNetwork;
    @BindView(R.id.iv_replay)
    ImageView mIvReplay;
    @BindView(R.id.iv_playback)
    ImageView mIvPlayback;
    @BindView(R.id.rl_cart)
    RelativeLayout mRlCart;
    @BindView(R.id.tv_cart_num)
    TextView mTvCartNum;
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rb_score)
    RatingBar mRbScore;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R.id.video_view)
    TXCloudVideoView mVideoView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.iv_do)
    ImageView mIvDo;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.tv_cur_time)
    TextView mTvCurTime;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_quality)
    TextView mTvQuality;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.iv_list)
    ImageView mIvList;
    @BindView(R.id.rl_list)
    RelativeLayout mRlList;
    @BindView(R.id.ll_list)
    LinearLayout mLlList;
    @BindView(R.id.fl_controller)
    FrameLayout mFlController;
    @BindView(R.id.tv_status_des)
    TextView mTvStatusDes;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.rl_quality)
    RelativeLayout mRlQuality;
    @BindView(R.id.rl_speed)
    RelativeLayout mRlSpeed;
    @BindView(R.id.pb_brightness)
    ProgressBar mPbBrightness;
    @BindView(R.id.pb_voice)
    ProgressBar mPbVoice;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.tv_cart)
    TextView mTvCart;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.ll_star_and_price)
    LinearLayout mLlStarAndPrice;
    @BindView(R.id.ll_gift)
    LinearLayout mLlGift;
    /**
     * Kept so that both add-comment callbacks can dismiss the dialog that showDialog last opened.
     */
    AlertDialog dialog;
    @BindView(R.id.tv_add_comment)
    TextView mTvAddComment;
    /**
     * Only the most recent popup from showPop is kept here, so the dismiss handlers close
     * whichever popup was opened last.
     */
    PopupWindow mPopupWindow;
    /**
     * Tab titles. They are parallel to fragments by index and must stay the same size, because the
     * adapter counts this list but reads fragments by the same position.
     */
    private List<String> mStringArray = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String mCourseId;
    /**
     * Purchase flag from the server, where 1 means bought. It stays 0 until the course info has
     * loaded, so before that the screen behaves as if the course were not bought.
     */
    private int mIsBuy;
    private MicroCourseInfoEntity.DataBean mData;
    public List<MicroCourseInfoEntity.DataBean.KpointListBean> mKpointList;
    public String mCourseName1;
    private int mPosition;
    /**
     * Cart item count from the server. It feeds the badge, which is hidden when the count is below
     * 1.
     */
    private int mShopcart;
    /**
     * Set after a comment is posted successfully. It keeps the comment button disabled when the
     * user returns to the comment tab, because mData still holds the comment flag from the first
     * load.
     */
    private boolean mCommented;
    //分享
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(MicroCourseInfoActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MicroCourseInfoActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MicroCourseInfoActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_micro_course_info;
    }

    @Override
    protected void initView() {
        // The id arrives as a string extra. The favorite action later parses it with
        // Integer.valueOf, which throws NumberFormatException if the id is not numeric.
        mCourseId = getIntent().getStringExtra("courseId");
        mPresenter.getMicroCourseInfo(mCourseId);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        // Without this registration onOffsetChanged is never called, and the header icons and tab
        // padding stay fixed while the bar collapses.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * Dispatches clicks on the bound views by view id. The cart, buy and favorite cases check
     * login first and open the login screen for result 2000 when the user is not logged in.
     */
    @OnClick({2131296828, 2131296276, 2131296307, 2131296523, 2131296436, 2131296827, 2131296664, 2131296846,
            2131296859, 2131296465, 2131296461})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a:
                finish();
                break;
            case R.id.b:
                showRecommend();
                break;
            case R.id.ll_gift:
                showGift();
                break;
            case R.id.rl_cart:
                //如果未登录
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 2000);
                    return;
                }
                //已登录跳转到购物车
                Intent intent = new Intent(mContext, ShopCartActivity.class);
                startActivityForResult(intent, 2000);
                break;
            case R.id.tv_add_comment:
                //未购买或已评论的课程添加评论时，禁用评论按钮
                if (mIsBuy == 0 || mData.getIsComment() == 1) {
                    mTvAddComment.setEnabled(false);
                } else {
                    showDialog();
                }
                break;
            case R.id.tv_buy:
                //如果点击立即购买时未登录，则跳转到登录界面
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent1, 2000);
                }
                break;
            case R.id.tv_collection:
                //判断用户是否登录
                //未登录
                if (!UserInfoPrefrenceManager.getInstance().isLogin()) {
                    Intent intent1 = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent1, 2000);
                    return;
                }
                //已登录后，进行收藏或取消收藏
                mPresenter.courseFavorites(Integer.valueOf(mCourseId));
                break;
        }
    }

    /**
     * Builds a dialog with a text box and a rating bar. The submit button checks the rating first
     * and the text second, so a 0 rating with some text still shows the rating prompt. Only valid
     * input is sent to the presenter, and the dialog stays open until a callback dismisses it.
     */
    private void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        View inflate = View.inflate(mContext, R.layout.view_comm_dialog, null);
        EditText content = inflate.findViewById(R.id.et_content);
        RatingBar score = inflate.findViewById(R.id.rb_score);
        View btn_sure = inflate.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(v ->
        {
            String contentText = content.getText().toString();
            float rating1 = score.getRating();
            if (rating1 == 0) {
                toast("请评分");
            } else if (contentText.isEmpty()) {
                toast("请输入评论内容");
            } else {
                // The keyboard is hidden, checked again, and hidden a second time if it is still
                // shown, before the request goes out.
                hintKb();
                boolean keyboardShown = isKeyboardShown(inflate);
                if (keyboardShown) {
                    hintKb();
                }
                // The rating is truncated to an int before it is sent, so 3.5 stars is sent as
                // "3". The leading "3" is the same literal this activity passes to
                // CommentFragment.
                mPresenter.addComment("3", mCourseId, contentText, String.valueOf((int) rating1));
            }

        });
        builder.setView(inflate);
        //构造模态对话框
        dialog = builder.show();

    }

    /**
     * Both the close icon and the empty backdrop area of the gift popup dismiss it through the
     * shared mPopupWindow field.
     */
    private void showGift() {
        View inflate = View.inflate(this, R.layout.pop_gift, null);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        FrameLayout flEmpty = inflate.findViewById(R.id.fl_empty);
        ivClose.setOnClickListener(v -> {
            if(mPopupWindow!=null){
                mPopupWindow.dismiss();
            }
        });
        flEmpty.setOnClickListener(v -> {
            if(mPopupWindow!=null){
                mPopupWindow.dismiss();
            }
        });
        showPop(inflate);
    }

    /**
     * Every option row and the backdrop of the share popup route their clicks to this activity's
     * onClick, which tells them apart by view id.
     */
    private void showRecommend() {

        View inflate = View.inflate(this, R.layout.pop_share, null);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.fl_empty).setOnClickListener(this);
        inflate.findViewById(R.id.rl_wechat_friend).setOnClickListener(this);
        inflate.findViewById(R.id.rl_wechat_moments).setOnClickListener(this);
        inflate.findViewById(R.id.rl_qq).setOnClickListener(this);
        inflate.findViewById(R.id.rl_zone).setOnClickListener(this);
        inflate.findViewById(R.id.rl_sina).setOnClickListener(this);
        inflate.findViewById(R.id.rl_link).setOnClickListener(this);

        TextView tvShareTitle = inflate.findViewById(R.id.tv_share_title);
        tvShareTitle.setText("帘外烟雨漫江天，学高在手习题练。");

        showPop(inflate);
    }


    /**
     * Handles clicks inside the share popup. The backdrop and cancel both dismiss it, and each
     * platform row calls share with its matching SHARE_MEDIA value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_empty:
            case R.id.tv_cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.rl_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.rl_wechat_friend:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wechat_moments:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_zone:
                share(SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * Opens a full-screen, focusable popup anchored at the bottom of the content root. Setting a
     * background drawable together with outside touch lets touches outside the popup and the back
     * key dismiss it on older platform versions. A null view is ignored.
     */
    private void showPop(View view) {
        if (view != null) {

            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Wraps a fixed landing page, title and description in a web media object, sends it to the one
     * chosen platform, and reports the outcome to shareListener.
     */
    private void share(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb("http://www.course-app.example/mobileDown");
        web.setTitle("邀请你加入数「学高」材生队列！");//标题
        web.setDescription("震惊！！！数学考试又要来了，还不快来复习！？");//描述
        new ShareAction(this)
                .setPlatform(share_media)//传入平台
                .withMedia(web)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows more negative as it collapses.
     * Fully expanded, the icons are tinted white. Within the logo height, a dark tint fades in
     * with alpha 255 × offset / height. Beyond that, the dark tint is fully opaque. For example,
     * with a logo height of 400 and an offset of -100, the alpha is 63.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //利用偏移量处理相关效果
        int measuredHeight = mIvLogo.getHeight();  //半透明背景效果
        try {
            // Each side of the tab strip gets 10% of the collapse distance as padding; an offset
            // of -200 gives 20 px on each side.
            mTabLayout.setPadding((int) (Math.abs(verticalOffset) * 0.1), 0, (int) (Math.abs(verticalOffset) * 0.1), 0);
            if (Math.abs(verticalOffset) <= 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF).withAlpha(255));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FFFFFF).withAlpha(255));
                } else {
                    mIvBackWhite.setImageResource(R.mipmap.iv_back);
                    mTvShareWhite.setImageResource(R.mipmap.iv_share_white);
                }
            } else if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < measuredHeight) {

                int i = (int) (255 * (Math.abs(verticalOffset) / (float) (measuredHeight)));
                // Below API 23 this middle band changes nothing, because image tints are applied
                // only on M and above. Older versions just swap between the two fixed icon images
                // at the ends.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(i));
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(i));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mTvShareWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(255));
                    mIvBackWhite.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_FF333334).withAlpha(255));
                } else {
                    mIvBackWhite.setImageResource(R.mipmap.iv_back_drawable);
                    mTvShareWhite.setImageResource(R.mipmap.iv_share_black);
                }

            }
        } catch (Exception e) {
            // Any exception thrown while updating the views is printed and swallowed, so a layout
            // problem here does not crash the scroll callback.
            e.printStackTrace();
        }
    }

    @Override
    protected MicroCourseInfoPresenter createPresenter() {
        return new MicroCourseInfoPresenter();
    }

    /**
     * Stores the course data and builds the tabs. An online course (online == 1) gets three tabs,
     * with the comment tab at index 2. Otherwise only two tabs are built, and the rating, price
     * and gift rows are hidden. Both lists are cleared before they are refilled, so calling this
     * again does not duplicate tabs.
     */
    @Override
    public void getMicroCourseInfoSuccess(MicroCourseInfoEntity microCourseInfoEntity) {
        mData = microCourseInfoEntity.getData();
        mIsBuy = mData.getIsBuy();
        MicroCourseInfoEntity.DataBean.CourseBean course = mData.getCourse();
        mCourseName1 = course.getCourseName();
        mCourseName.setText(mCourseName1);
        mKpointList = mData.getKpointList();
        mShopcart = mData.getShopcart();
        mTvCartNum.setVisibility(mShopcart>=1?View.VISIBLE:View.GONE);
        mTvCartNum.setText(String.valueOf(mShopcart));
        // The logo path from the server is appended to a fixed host prefix. The gradient shape is
        // shown until the bitmap loads.
        Glide.with(mContext).load("http://photo.course-app.example" + course.getLogo()).asBitmap().placeholder(R.drawable.shape_horizontal_gradient_bg).into(mIvLogo);
        if (1 == course.getOnline()) {
            mStringArray.clear();
            fragments.clear();
            mTvTitle.setText("微课" + " · " + course.getSubjectName() + " · " + "有效期" + course.getLoseTime() + "天" + " · " + course.getPageBuycount() + "人学习" + " · " + course.getLessionNum() + "讲");
            String courseScore = course.getCourseScore();
            if (courseScore != null) {
                // A null score leaves the rating bar unchanged. A non-numeric score makes
                // Float.valueOf throw NumberFormatException.
                float score = Float.valueOf(courseScore);
                mRbScore.setRating(score);
            }
            mTvPrice.setText("  ¥ " + course.getSourcePrice() + "  ");
            // The strike-through flag is ORed into the existing paint flags, so the other flags
            // are kept.
            mTvPrice.getPaint().setFlags(mTvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvCurrentPrice.setText("¥ " + course.getCurrentPrice());
            mStringArray.add("课程表");
            mStringArray.add("介绍");
            mStringArray.add("评论");
            findViewById(R.id.tv_soon).setVisibility(View.GONE);
            fragments.add(new MicroScheduleFragment(mIsBuy));
            fragments.add(new CourseIntroduceFragment(mData.getCourse().getTitle()));
            // This fragment must stay at index 2, because onPageSelected treats position 2 as the
            // comment tab.
            fragments.add(new CommentFragment(mIsBuy, mData.getIsComment(), "3", String.valueOf(mData.getCourse().getCourseId())));

            // The favorite button's selected state reflects whether the server reports the course
            // as a favorite (1).
            mTvCollection.setSelected(microCourseInfoEntity.getData().getIsFavorites()==1);
        } else {
            mStringArray.clear();
            fragments.clear();
            TextView tvSoon = findViewById(R.id.tv_soon);
            tvSoon.setVisibility(View.VISIBLE);
            tvSoon.setText("即将开始");
            findViewById(R.id.ll_star_and_price).setVisibility(View.GONE);
            findViewById(R.id.ll_gift).setVisibility(View.GONE);
            mTvTitle.setText("课程即将开始，敬请期待！");
            mTvTitle.setTextColor(0xFFF04848);
            mStringArray.add("课程表");
            mStringArray.add("介绍");
            fragments.add(new MicroScheduleFragment(mIsBuy));
            fragments.add(new CourseIntroduceFragment(mData.getCourse().getTitle()));
        }
        // The tab layout is bound only after the pager has an adapter, so it can read the page
        // titles from GradePagerAdapter.
        mVp.setAdapter(new GradePagerAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mVp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // On the comment tab the buy bar is swapped for the comment button. An offline
                // course has only two tabs, so position 2 never occurs and the buy bar stays
                // visible.
                mLlBuy.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                mTvAddComment.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                //购买之后才能评论，才能禁用评论button
                if (mIsBuy == 1) {
                    mTvAddComment.setEnabled(true);
                } else {
                    mTvAddComment.setEnabled(false);
                    mTvAddComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }
                //课程已被评论，禁用评论
                if (position == 2 && (mData.getIsComment() == 1 || mCommented)) {
                    mTvAddComment.setEnabled(false);
                    mTvAddComment.setBackgroundColor(getResources().getColor(R.color.color_BBBBBB));
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //购买成功隐藏购物车和立即购买
        if (mIsBuy == 1) {
            mTvAddCart.setVisibility(View.GONE);
            mTvBuy.setVisibility(View.GONE);
        } else { //未购买，显示购物车和立即购买
            mTvAddCart.setVisibility(View.VISIBLE);
            mTvBuy.setVisibility(View.VISIBLE);
        }
        mIvPlay.setVisibility(View.GONE);
    }

    @Override
    public void getMicroCourseInfoFailure(String err) {
        toast(err);
    }

    @Override
    public void courseFavoritesSuccess(CourseFavoritesEntity courseFavoritesEntity) {
        // Code 201 marks the course as a favorite and 204 clears the mark. Code 401 sends the user
        // to login. The server message is shown as a toast in every case, including other codes.
        if ("201".equals(courseFavoritesEntity.getCode()) || "204".equals(courseFavoritesEntity.getCode())) {
           mTvCollection.setSelected("201".equals(courseFavoritesEntity.getCode()));
        } else if ("401".equals(courseFavoritesEntity.getCode())) {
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
    public void addCommentSuccess(AddCommentEntity addCommentEntity) {
        // Hides the keyboard and closes the dialog, then sets mCommented. The comment button then
        // stays disabled even if the user switches tabs and comes back.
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
    public void addCommentFailure(String err) {
        // Closes the dialog the same way as on success but leaves mCommented and the button as
        // they are, so the user can try again.
        hintKb();
        if (dialog != null) {
            dialog.dismiss();
        }
        toast(err);
    }

    public void startVideo(String url) {

        toast(url + "123333");
    }

    /**
     * Serves the activity's parallel title and fragment lists by position. Its page count comes
     * from the titles list, so fragments must hold at least as many entries.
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
