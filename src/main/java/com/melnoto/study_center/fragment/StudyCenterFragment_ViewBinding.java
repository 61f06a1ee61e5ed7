/*
 * Butter Knife binding that fills the fragment's tab layout and view pager fields from the root
 * view when constructed and sets them to null on unbind, which may run only once.
 */
package com.melnoto.study_center.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;

public class StudyCenterFragment_ViewBinding implements Unbinder {
  private StudyCenterFragment target;

  @UiThread
  public StudyCenterFragment_ViewBinding(StudyCenterFragment target, View source) {
    this.target = target;

    target.mTabStudy = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabStudy'", SlidingTabLayout.class);
    target.mVpCenter = Utils.findRequiredViewAsType(source, R.id.vp_center, "field 'mVpCenter'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCenterFragment target = this.target;
    // A repeated unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStudy = null;
    target.mVpCenter = null;
  }
}
