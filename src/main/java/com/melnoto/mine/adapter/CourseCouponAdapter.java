/*
 * Lists the courses a coupon applies to, one name per row. Tapping a name picks the detail screen
 * from the course's sell type and passes the course id. The intent field is shared across rows and
 * reset on every tap.
 */
package com.melnoto.mine.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.mine.entity.CouponEntity;

import java.util.List;

public class CourseCouponAdapter extends BaseQuickAdapter<CouponEntity.DataBean.CouponListBean.CoursesBean, BaseViewHolder> {
    Intent intent;

    public CourseCouponAdapter(@Nullable List<CouponEntity.DataBean.CouponListBean.CoursesBean> data) {
        super(R.layout.item_course_coupon, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity.DataBean.CouponListBean.CoursesBean item) {
        helper.setText(R.id.tv_name, item.getCourseName());
        // The listener below captures both values at bind time, and rebinding a recycled row
        // installs a new listener with that row's values.
        String sellType = item.getSellType();
        String courseId = item.getCourseId();
        helper.getView(R.id.tv_name).setOnClickListener(v -> {
            // COURSE, LIVE and PACKAGE map to the course, live and package screens. Each screen
            // receives courseId; any other type opens nothing.
            intent = null;
            if (sellType.equals("COURSE")) {
                intent = new Intent(mContext, CourseInfoActivity.class);
            } else if (sellType.equals("LIVE")) {
                intent = new Intent(mContext, LiveInfoActivity.class);
            } else if (sellType.equals("PACKAGE")) {
                intent = new Intent(mContext, PackageActivity.class);
            }
            if (intent != null) {
                intent.putExtra("courseId", courseId);
                mContext.startActivity(intent);
            }
        });
    }

}
