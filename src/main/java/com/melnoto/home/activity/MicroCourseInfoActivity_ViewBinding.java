/*
 * Connects a MicroCourseInfoActivity to the views of its inflated layout using Butter Knife's
 * runtime helpers. The constructor looks up each required view by resource id, casts it, and
 * assigns it to a field on the activity. For eleven of those views it also installs a debouncing
 * click listener that forwards the clicked view to the activity's single onViewClicked method. The
 * binding keeps its own references to those eleven views, so that unbind can later detach the
 * listeners. unbind can then null every bound field. The intended order is one construction on the
 * UI thread after the layout exists, then at most one unbind.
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
import android.widget.RatingBar;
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
 * Holds the link from the activity to its views between construction and unbind. The target field
 * doubles as the flag that records whether unbind has already run.
 */
public class MicroCourseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the end of construction until unbind starts; unbind sets it to null first, so a
   * null value here means the bindings are cleared.
   */
  private MicroCourseInfoActivity target;

  /**
   * Each of these eleven fields keeps a view that got a click listener. They are separate from the
   * activity's own fields because unbind nulls those first, and would otherwise lose the handle it
   * needs to remove the listener afterwards.
   */
  private View ivBack1View;
  private View ivModeView;
  private View ivPlayView;
  private View llGiftView;
  private View tvCollectionView;
  private View rlCartView;
  private View tvAddCartView;
  private View tvBuyView;
  private View tvAddCommentView;
  private View ivBackWhiteView;
  private View tvShareWhiteView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise every required lookup fails and construction throws.
   */
  @UiThread
  public MicroCourseInfoActivity_ViewBinding(MicroCourseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches for every id under source, which may be any view that contains the whole layout. The
   * assignments run in a fixed order, and a missing or wrongly typed view stops construction
   * partway, leaving the fields before it assigned and the ones after it untouched.
   */
  @UiThread
  public MicroCourseInfoActivity_ViewBinding(final MicroCourseInfoActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for every clickable view; it holds the untyped view long enough to
    // cast it, store it and attach its listener.
    View view;
    // Finds the view by id and casts it to the given class in one step; the quoted description
    // names the field in the error thrown when the id is absent or the type does not match.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mTvStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'mTvStatusDes'", TextView.class);
    target.mPbVoice = Utils.findRequiredViewAsType(source, R.id.pb_voice, "field 'mPbVoice'", ProgressBar.class);
    target.mLlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
    target.mPbBrightness = Utils.findRequiredViewAsType(source, R.id.pb_brightness, "field 'mPbBrightness'", ProgressBar.class);
    target.mLlBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'mLlBrightness'", LinearLayout.class);
    target.mIvReplay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'mIvReplay'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mIvDo = Utils.findRequiredViewAsType(source, R.id.iv_do, "field 'mIvDo'", ImageView.class);
    target.mRlPlayFinish = Utils.findRequiredViewAsType(source, R.id.rl_play_finish, "field 'mRlPlayFinish'", RelativeLayout.class);
    // Clickable views are found untyped first. The same view object then serves three purposes: it
    // is cast into the activity field, kept in the binding's own field, and given the listener.
    // The description names both the field and the handler method for error reporting.
    view = Utils.findRequiredView(source, R.id.iv_back1, "field 'mIvBack1' and method 'onViewClicked'");
    target.mIvBack1 = Utils.castView(view, R.id.iv_back1, "field 'mIvBack1'", ImageView.class);
    ivBack1View = view;
    // The anonymous listener captures target, so it keeps the activity reachable for as long as
    // the view holds the listener; unbind removes it. Butter Knife's debouncing base class drops a
    // second click that arrives before the first one has been handled, and only then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the one onViewClicked method can tell
        // the eleven sources apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvList = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'mIvList'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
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
    // Same find, cast, store and listen sequence as the first clickable view, again routing to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onViewClicked'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    ivModeView = view;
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
    // Another clickable view; its clicks reach the same onViewClicked as every other listener in
    // this class.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'mRbScore'", RatingBar.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentPrice'", TextView.class);
    target.mLlStarAndPrice = Utils.findRequiredViewAsType(source, R.id.ll_star_and_price, "field 'mLlStarAndPrice'", LinearLayout.class);
    // A LinearLayout is the click target here, so taps anywhere within its bounds that no child
    // consumes arrive at onViewClicked with this layout as the argument.
    view = Utils.findRequiredView(source, R.id.ll_gift, "field 'mLlGift' and method 'onViewClicked'");
    target.mLlGift = Utils.castView(view, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
    llGiftView = view;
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
    // From here on the clickable views are interleaved with plain lookups; where each appears does
    // not matter to the listeners, only that it is bound before construction ends.
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'mTvCollection' and method 'onViewClicked'");
    target.mTvCollection = Utils.castView(view, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'mTvCart'", TextView.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    // The RelativeLayout is bound for clicks separately from the two text views just above, which
    // are bound without listeners.
    view = Utils.findRequiredView(source, R.id.rl_cart, "field 'mRlCart' and method 'onViewClicked'");
    target.mRlCart = Utils.castView(view, R.id.rl_cart, "field 'mRlCart'", RelativeLayout.class);
    rlCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'mTvAddCart' and method 'onViewClicked'");
    target.mTvAddCart = Utils.castView(view, R.id.tv_add_cart, "field 'mTvAddCart'", TextView.class);
    tvAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onViewClicked'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'mTvStudy'", TextView.class);
    target.mLlBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_comment, "field 'mTvAddComment' and method 'onViewClicked'");
    target.mTvAddComment = Utils.castView(view, R.id.tv_add_comment, "field 'mTvAddComment'", TextView.class);
    tvAddCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSoon = Utils.findRequiredViewAsType(source, R.id.tv_soon, "field 'mTvSoon'", TextView.class);
    target.mRlCourseInfo = Utils.findRequiredViewAsType(source, R.id.rl_course_info, "field 'mRlCourseInfo'", RelativeLayout.class);
    target.mNoNetwork = Utils.findRequiredViewAsType(source, R.id.rl_no_network, "field 'mNoNetwork'", RelativeLayout.class);
    // Looked up by the resource id a and cast to ImageView; the same clickable pattern applies.
    view = Utils.findRequiredView(source, R.id.a, "field 'mIvBackWhite' and method 'onViewClicked'");
    target.mIvBackWhite = Utils.castView(view, R.id.a, "field 'mIvBackWhite'", ImageView.class);
    ivBackWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up by the resource id b and cast to ImageView, then given the last of the eleven
    // listeners.
    view = Utils.findRequiredView(source, R.id.b, "field 'mTvShareWhite' and method 'onViewClicked'");
    target.mTvShareWhite = Utils.castView(view, R.id.b, "field 'mTvShareWhite'", ImageView.class);
    tvShareWhiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two phases: first it clears the activity's view fields, then it
   * detaches the listeners. Subclasses that override this must call super, as the annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MicroCourseInfoActivity target = this.target;
    // A second call, or a call after the target was never set, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above rejects any later call even if this one
    // does not run to the end.
    this.target = null;

    // Nulling every field releases the activity's references to the view tree. Any activity code
    // that touches these fields after unbind will then throw NullPointerException instead of
    // acting on stale views.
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
    target.mCourseName = null;
    target.mTvTitle = null;
    target.mRbScore = null;
    target.mTvPrice = null;
    target.mTvCurrentPrice = null;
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
    target.mTvCollection = null;
    target.mTvCart = null;
    target.mTvCartNum = null;
    target.mRlCart = null;
    target.mTvAddCart = null;
    target.mTvBuy = null;
    target.mTvStudy = null;
    target.mLlBuy = null;
    target.mTvAddComment = null;
    target.mTvSoon = null;
    target.mRlCourseInfo = null;
    target.mNoNetwork = null;
    target.mIvBackWhite = null;
    target.mTvShareWhite = null;

    // Setting the listener to null drops the anonymous listener, and with it the captured activity
    // reference. Each call relies on the constructor having completed, because a binding whose
    // constructor threw never set these fields.
    ivBack1View.setOnClickListener(null);
    // Clearing the binding's own reference afterwards means this object no longer holds any view
    // once unbind returns.
    ivBack1View = null;
    ivModeView.setOnClickListener(null);
    ivModeView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    rlCartView.setOnClickListener(null);
    rlCartView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvAddCommentView.setOnClickListener(null);
    tvAddCommentView = null;
    ivBackWhiteView.setOnClickListener(null);
    ivBackWhiteView = null;
    // Last of the eleven listener removals; after it, neither the activity nor this binding refers
    // to the other or to any bound view.
    tvShareWhiteView.setOnClickListener(null);
    tvShareWhiteView = null;
  }
}
