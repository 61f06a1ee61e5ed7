/*
 * Connects a PackageActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each layout id under a root view, casts it to the field's declared type and
 * writes it straight into the activity's fields. For twelve of those views it also installs a
 * debounced click listener that forwards to the activity's single onViewClicked(View) handler.
 * Those clickable views are also kept in this binding's own fields, because unbind needs them
 * again to remove the listeners. The binding is single-use: after unbind, every bound field on the
 * activity is null and a second unbind throws.
 */
package com.melnoto.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melnoto.R;

/**
 * Implements Unbinder so whoever holds the returned object can release every view reference and
 * listener with one unbind call.
 */
public class PackageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value is how unbind recognises that it has
   * already run.
   */
  private PackageActivity target;

  /**
   * Each of these view fields holds one view that received a click listener in the constructor. It
   * is kept only so unbind can detach that listener; views bound without a listener are not stored
   * here.
   */
  private View view2131296469;

  private View view2131296472;

  private View view2131296436;

  private View view2131296461;

  private View view2131296465;

  private View view2131296523;

  private View view2131296964;

  private View view2131296859;

  private View view2131296664;

  private View view2131296276;

  private View view2131296307;

  private View view2131296846;

  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target) {
    // Uses the decor view as the search root, so ids are looked up across the whole window. This
    // only succeeds once the activity's content view has been set, because any required id that is
    // missing at that point makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageActivity_ViewBinding(final PackageActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener. The view
    // is fetched untyped first, so the same object can be cast for the field and then stored for
    // unbinding.
    View view;
    // findRequiredViewAsType casts to the class literal given, so each activity field must be
    // declared as that class or a supertype. Changing a view's class in the layout without
    // updating the class literal here fails when binding.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mTvStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'mTvStatusDes'", TextView.class);
    target.mPbVoice = Utils.findRequiredViewAsType(source, R.id.pb_voice, "field 'mPbVoice'", ProgressBar.class);
    target.mLlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
    target.mPbBrightness = Utils.findRequiredViewAsType(source, R.id.pb_brightness, "field 'mPbBrightness'", ProgressBar.class);
    target.mLlBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'mLlBrightness'", LinearLayout.class);
    // The description mentions both the field and onViewClicked, so a lookup failure reports every
    // use of this id.
    view = Utils.findRequiredView(source, R.id.iv_replay, "field 'mIvReplay' and method 'onViewClicked'");
    target.mIvReplay = Utils.castView(view, R.id.iv_replay, "field 'mIvReplay'", ImageView.class);
    view2131296469 = view;
    // DebouncingOnClickListener drops any click, on this or another debounced view, that arrives
    // before its posted re-enable runs, so a rapid double tap reaches the handler once. Every
    // listener in this constructor calls the same onViewClicked with the clicked view. The
    // activity therefore has to tell the views apart by p0's id, and adding a new clickable view
    // means adding a case there too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvDo = Utils.findRequiredViewAsType(source, R.id.iv_do, "field 'mIvDo'", ImageView.class);
    target.mRlPlayFinish = Utils.findRequiredViewAsType(source, R.id.rl_play_finish, "field 'mRlPlayFinish'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'mIvBack1' and method 'onViewClicked'");
    target.mIvBack1 = Utils.castView(view, R.id.iv_back1, "field 'mIvBack1'", ImageView.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvList = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'mIvList'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    // Bound as a plain View with no type check, so any kind of view with this id satisfies the
    // binding.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mElvCourse = Utils.findRequiredViewAsType(source, R.id.elv_course, "field 'mElvCourse'", RecyclerView.class);
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RelativeLayout.class);
    target.mLlList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'mLlList'", LinearLayout.class);
    target.mIvPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
    target.mIvPlayback = Utils.findRequiredViewAsType(source, R.id.iv_playback, "field 'mIvPlayback'", ImageView.class);
    target.mTvCurTime = Utils.findRequiredViewAsType(source, R.id.tv_cur_time, "field 'mTvCurTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mBtSubtitle = Utils.findRequiredViewAsType(source, R.id.bt_subtitle, "field 'mBtSubtitle'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mRlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'mRlSpeed'", RelativeLayout.class);
    target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", TextView.class);
    target.mRlQuality = Utils.findRequiredViewAsType(source, R.id.rl_quality, "field 'mRlQuality'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onViewClicked'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mIvPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    target.mFlController = Utils.findRequiredViewAsType(source, R.id.fl_controller, "field 'mFlController'", FrameLayout.class);
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", FrameLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mTvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mTvTime1'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mLlStarAndPrice = Utils.findRequiredViewAsType(source, R.id.ll_star_and_price, "field 'mLlStarAndPrice'", LinearLayout.class);
    // A LinearLayout container receives the click listener here, so taps anywhere inside it reach
    // onViewClicked with this layout as p0.
    view = Utils.findRequiredView(source, R.id.ll_gift, "field 'mLlGift' and method 'onViewClicked'");
    target.mLlGift = Utils.castView(view, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mIvShareBlack = Utils.findRequiredViewAsType(source, R.id.iv_share_black, "field 'mIvShareBlack'", ImageView.class);
    target.mIvBackBlack = Utils.findRequiredViewAsType(source, R.id.iv_back_black, "field 'mIvBackBlack'", ImageView.class);
    target.mRelat = Utils.findRequiredViewAsType(source, R.id.relat, "field 'mRelat'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mClCourseInfo = Utils.findRequiredViewAsType(source, R.id.cl_course_info, "field 'mClCourseInfo'", CoordinatorLayout.class);
    target.mViewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mViewLoading'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'mTvService' and method 'onViewClicked'");
    target.mTvService = Utils.castView(view, R.id.tv_service, "field 'mTvService'", TextView.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection' and method 'onViewClicked'");
    target.mTvCollection = Utils.castView(view, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'mTvCart'", TextView.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    // The click listener goes on the rl_cart container; tv_cart and tv_cart_num above are bound
    // only as fields and get no listener of their own.
    view = Utils.findRequiredView(source, R.id.rl_cart, "field 'mRlCart' and method 'onViewClicked'");
    target.mRlCart = Utils.castView(view, R.id.rl_cart, "field 'mRlCart'", RelativeLayout.class);
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'mTvStudy'", TextView.class);
    target.mLlBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
    target.mTvAddComment = Utils.findRequiredViewAsType(source, R.id.tv_add_comment, "field 'mTvAddComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a, "field 'mIvBackWhite' and method 'onViewClicked'");
    target.mIvBackWhite = Utils.castView(view, R.id.a, "field 'mIvBackWhite'", ImageView.class);
    view2131296276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.b, "field 'mTvShareWhite' and method 'onViewClicked'");
    target.mTvShareWhite = Utils.castView(view, R.id.b, "field 'mTvShareWhite'", ImageView.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCourseInfo = Utils.findRequiredViewAsType(source, R.id.rl_course_info, "field 'mRlCourseInfo'", RelativeLayout.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextView5'", TextView.class);
    target.mTvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'mTvAgain'", TextView.class);
    target.mRlNoNetwork = Utils.findRequiredViewAsType(source, R.id.rl_no_network, "field 'mRlNoNetwork'", RelativeLayout.class);
    // This view gets a click listener but no activity field. The reference is kept in
    // view2131296846 solely so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageActivity target = this.target;
    // target is cleared before anything else, so any later call finds null and throws. This holds
    // even if a line further down fails partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to views of the bound hierarchy.
    // Activity code that reads any of these fields after unbind will see null.
    target.mVideoView = null;
    target.mPbLoading = null;
    target.mTvStatusDes = null;
    target.mPbVoice = null;
    target.mLlVoice = null;
    target.mPbBrightness = null;
    target.mLlBrightness = null;
    target.mIvReplay = null;
    target.mIvShare = null;
    target.mIvDo = null;
    target.mRlPlayFinish = null;
    target.mIvBack1 = null;
    target.mTvCourse = null;
    target.mTvTime = null;
    target.mIvList = null;
    target.mLlTitle = null;
    target.mView = null;
    target.mTvCourseName = null;
    target.mElvCourse = null;
    target.mRlList = null;
    target.mLlList = null;
    target.mIvPlayPause = null;
    target.mIvPlayback = null;
    target.mTvCurTime = null;
    target.mSeekBar = null;
    target.mTvTotalTime = null;
    target.mBtSubtitle = null;
    target.mTvSpeed = null;
    target.mRlSpeed = null;
    target.mTvQuality = null;
    target.mRlQuality = null;
    target.mIvMode = null;
    target.mLlBottom = null;
    target.mIvPause = null;
    target.mFlController = null;
    target.mFlVideo = null;
    target.mIvLogo = null;
    target.mIvPlay = null;
    target.mTv = null;
    target.mCourseName = null;
    target.mTvTime1 = null;
    target.mRecycler = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
    target.mLlStarAndPrice = null;
    target.mLlGift = null;
    target.mCollapsingToolbarLayout = null;
    target.mTabLayout = null;
    target.mIvShareBlack = null;
    target.mIvBackBlack = null;
    target.mRelat = null;
    target.mAppBarLayout = null;
    target.mVp = null;
    target.mClCourseInfo = null;
    target.mViewLoading = null;
    target.mTvService = null;
    target.mTvCollection = null;
    target.mTvCart = null;
    target.mTvCartNum = null;
    target.mRlCart = null;
    target.mTvStudy = null;
    target.mLlBuy = null;
    target.mTvAddComment = null;
    target.mIvBackWhite = null;
    target.mTvShareWhite = null;
    target.mRlCourseInfo = null;
    target.mTextView3 = null;
    target.mTextView4 = null;
    target.mImageView = null;
    target.mTextView5 = null;
    target.mTvAgain = null;
    target.mRlNoNetwork = null;

    // Listeners are removed because each anonymous listener captures target. A view that outlives
    // this binding would otherwise keep the activity reachable and could still call onViewClicked
    // on it. Each field is then cleared so the binding itself holds no views.
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296276.setOnClickListener(null);
    view2131296276 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    // This is the click-only view that has no activity field, so this binding is the only place
    // its listener gets removed.
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
  }
}
