/*
 * Wires ConfirmHolder's ten view fields to their views and releases them again. The constructor
 * looks up each view by id under the given source view and casts it to the field's type. unbind
 * nulls every field and drops the holder reference, so a binding can be cleared only once.
 */
package com.melnoto.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoto.R;

public class ConfirmOrderAdapter$ConfirmHolder_ViewBinding implements Unbinder {
    private ConfirmOrderAdapter.ConfirmHolder target;

    @UiThread
    public ConfirmOrderAdapter$ConfirmHolder_ViewBinding(ConfirmOrderAdapter.ConfirmHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        target.mTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'mTvCurrentPrice'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mIvBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'mIvBook'", ImageView.class);
        target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
        target.mTvBuyCount = Utils.findRequiredViewAsType(source, R.id.tv_buy_count, "field 'mTvBuyCount'", TextView.class);
        target.mTvCourseName1 = Utils.findRequiredViewAsType(source, R.id.tv_course_name1, "field 'mTvCourseName1'", TextView.class);
        target.mTvCourseName2 = Utils.findRequiredViewAsType(source, R.id.tv_course_name2, "field 'mTvCourseName2'", TextView.class);
        target.mTvCourseName3 = Utils.findRequiredViewAsType(source, R.id.tv_course_name3, "field 'mTvCourseName3'", TextView.class);
        target.mTvCourseName4 = Utils.findRequiredViewAsType(source, R.id.tv_course_name4, "field 'mTvCourseName4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderAdapter.ConfirmHolder target = this.target;
        // A second unbind arrives here with target already null and fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so afterwards this binding holds no link to
        // the holder.
        this.target = null;

        target.mTvCourseName = null;
        target.mTvCurrentPrice = null;
        target.mTvPrice = null;
        target.mIvBook = null;
        target.mTvTotalCount = null;
        target.mTvBuyCount = null;
        target.mTvCourseName1 = null;
        target.mTvCourseName2 = null;
        target.mTvCourseName3 = null;
        target.mTvCourseName4 = null;
    }
}
