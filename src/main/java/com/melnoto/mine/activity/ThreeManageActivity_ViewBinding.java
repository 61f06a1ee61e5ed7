/*
 * Connects ThreeManageActivity's layout to its fields and its click handler. The constructor looks
 * up each required view under the source view and casts it to the field's type. For the back arrow
 * and the three bind buttons, it also attaches a debouncing listener that forwards to
 * target.onViewClicked. Those four views are kept so that unbind can detach their listeners.
 * unbind nulls every bound field and can succeed only once.
 */
package com.melnoto.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoto.R;

public class ThreeManageActivity_ViewBinding implements Unbinder {
  private ThreeManageActivity target;

  /**
   * The click views are held only so that unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View view2131296435;

  private View view2131296841;

  private View view2131296843;

  private View view2131296842;

  @UiThread
  public ThreeManageActivity_ViewBinding(ThreeManageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThreeManageActivity_ViewBinding(final ThreeManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131296435 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // confirmation dialogs or start authorization twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields use findRequiredViewAsType, which looks up and casts in one step
    // and gets no listener.
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvStatusQq = Utils.findRequiredViewAsType(source, R.id.tv_status_qq, "field 'mTvStatusQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_qq, "field 'mTvBindQq' and method 'onViewClicked'");
    target.mTvBindQq = Utils.castView(view, R.id.tv_bind_qq, "field 'mTvBindQq'", TextView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
    target.mTvStatusWechat = Utils.findRequiredViewAsType(source, R.id.tv_status_wechat, "field 'mTvStatusWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_wechat, "field 'mTvBindWechat' and method 'onViewClicked'");
    target.mTvBindWechat = Utils.castView(view, R.id.tv_bind_wechat, "field 'mTvBindWechat'", TextView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
    target.mTvStatusSina = Utils.findRequiredViewAsType(source, R.id.tv_status_sina, "field 'mTvStatusSina'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_sina, "field 'mTvBindSina' and method 'onViewClicked'");
    target.mTvBindSina = Utils.castView(view, R.id.tv_bind_sina, "field 'mTvBindSina'", TextView.class);
    view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSina = Utils.findRequiredViewAsType(source, R.id.ll_sina, "field 'mLlSina'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeManageActivity target = this.target;
    // A second unbind throws because the first one set target to null, which makes this binding
    // unusable afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitleName = null;
    target.mTvStatusQq = null;
    target.mTvBindQq = null;
    target.mLlQq = null;
    target.mTvStatusWechat = null;
    target.mTvBindWechat = null;
    target.mLlWechat = null;
    target.mTvStatusSina = null;
    target.mTvBindSina = null;
    target.mLlSina = null;

    // Removing the listeners means the stored views no longer hold callbacks into the activity
    // after unbinding.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
  }
}
