/*
 * Binds the nine view fields of a CacheAdapter.CacheHolder to views under a given root, and clears
 * them again. The constructor looks up each field by its resource id. unbind sets every field to
 * null and drops the holder reference, so it can run only once per binding.
 */
package com.melnoto.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoto.R;

public class CacheAdapter$CacheHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CacheAdapter.CacheHolder target;

  @UiThread
  public CacheAdapter$CacheHolder_ViewBinding(CacheAdapter.CacheHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing under source or the
    // view has another type. So the row layout must contain all nine ids.
    target.mIvBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'mIvBook'", ImageView.class);
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mTvCachingDes = Utils.findRequiredViewAsType(source, R.id.tv_caching_des, "field 'mTvCachingDes'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvPaush = Utils.findRequiredViewAsType(source, R.id.tv_paush, "field 'mTvPaush'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTvCachedCount = Utils.findRequiredViewAsType(source, R.id.tv_cached_count, "field 'mTvCachedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheAdapter.CacheHolder target = this.target;
    // A second call stops here instead of nulling fields of a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from here on the binding no longer refers to the holder.
    this.target = null;

    target.mIvBook = null;
    target.mTvCourse = null;
    target.mTvCachingDes = null;
    target.mTvProgress = null;
    target.mTvDelete = null;
    target.mTvCancel = null;
    target.mTvPaush = null;
    target.mTvSize = null;
    target.mTvCachedCount = null;
  }
}
