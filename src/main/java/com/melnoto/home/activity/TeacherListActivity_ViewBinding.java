/*
 * Binds TeacherListActivity's list view from its layout and clears it on unbind. A missing id, or
 * a view of the wrong type, makes the lookup throw, and a second unbind throws
 * IllegalStateException.
 */
package com.melnoto.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoto.R;

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // Searches the activity's decor view, so it works once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
    this.target = target;

    target.mLvTeacherList = Utils.findRequiredViewAsType(source, R.id.lv_teacher_list, "field 'mLvTeacherList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the activity reference first, so a later call is caught by the null check above.
    this.target = null;

    target.mLvTeacherList = null;
  }
}
