/*
 * Butter Knife binding that, when constructed, looks up six required views in the given root view
 * and stores them in the fragment's fields, and on unbind sets those fields back to null so the
 * fragment stops holding the views. The constructor must run before unbind, and unbind may run
 * only once per binding.
 */
package com.melnoto.study_center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoto.R;

public class StudyCategoryFragment_ViewBinding implements Unbinder {
  private StudyCategoryFragment target;

  @UiThread
  public StudyCategoryFragment_ViewBinding(StudyCategoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.mRvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'mRvCourse'", RecyclerView.class);
    target.mRlNoCourse = Utils.findRequiredViewAsType(source, R.id.rl_no_course, "field 'mRlNoCourse'", RelativeLayout.class);
    target.mSrlCourse = Utils.findRequiredViewAsType(source, R.id.srl_course, "field 'mSrlCourse'", SwipeRefreshLayout.class);
    target.mNoNetwork = Utils.findRequiredViewAsType(source, R.id.rl_no_network, "field 'mNoNetwork'", RelativeLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView'", TextView.class);
    target.mTvAgain = Utils.findRequiredViewAsType(source, R.id.tv_again, "field 'mTvAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCategoryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCourse = null;
    target.mRlNoCourse = null;
    target.mSrlCourse = null;
    target.mNoNetwork = null;
    target.mTextView = null;
    target.mTvAgain = null;
  }
}
