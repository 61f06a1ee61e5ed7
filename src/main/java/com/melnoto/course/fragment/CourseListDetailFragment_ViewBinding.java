/*
 * Binds CourseListDetailFragment's list and empty image with Butter Knife: the constructor looks
 * both up in the given view and puts them in the fragment's fields, and unbind sets those fields
 * to null again.
 */
package com.melnoto.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoto.R;

public class CourseListDetailFragment_ViewBinding implements Unbinder {
  private CourseListDetailFragment target;

  @UiThread
  public CourseListDetailFragment_ViewBinding(CourseListDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type.
    target.mRvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'mRvCourse'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListDetailFragment target = this.target;
    // target is nulled at the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCourse = null;
    target.empty = null;
  }
}
