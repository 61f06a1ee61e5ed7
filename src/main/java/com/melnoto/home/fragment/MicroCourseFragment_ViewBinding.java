/*
 * Binds the list and refresh layout of MicroCourseFragment by id when constructed, and clears both
 * on unbind.
 */
package com.melnoto.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoto.R;

public class MicroCourseFragment_ViewBinding implements Unbinder {
  private MicroCourseFragment target;

  @UiThread
  public MicroCourseFragment_ViewBinding(MicroCourseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.mRvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'mRvCourse'", RecyclerView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroCourseFragment target = this.target;
    // A second unbind fails here, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCourse = null;
    target.mSrl = null;
  }
}
