/*
 * Binds each shopping-cart entry to a row: course name, list price next to the entry's own price,
 * a circular course logo, a checkbox image and an expired badge. Taps on the delete area, body,
 * checkbox and name are registered with the base adapter's child-click mechanism. The body also
 * gets its own listener that opens the course detail screen.
 */
package com.melnoto.mine.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

public class CartAdapter extends BaseQuickAdapter<ShopCartEntity.DataBean.ShopcartListBean, BaseViewHolder> {

    public CartAdapter(int layoutResId, @Nullable List<ShopCartEntity.DataBean.ShopcartListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartEntity.DataBean.ShopcartListBean item) {
        // item.getCourse() is dereferenced right away, so each entry must carry a course.
        final ShopCartEntity.DataBean.ShopcartListBean.CourseBean course = item.getCourse();
        helper.setText(R.id.tv_course_name, course.getCourseName())
                .setText(R.id.tv_source_price, "¥" + course.getCurrentPrice() + " /")
                .setText(R.id.tv_current_price, "¥" + item.getPrice())
                .addOnClickListener(R.id.right_view)
                .addOnClickListener(R.id.content_view)
                .addOnClickListener(R.id.checkbox)
                .addOnClickListener(R.id.tv_course_name);
        Glide.with(MyApplication.getContext()).load("http://photo.courses.example"+course.getLogo()).placeholder(R.color.color_F04848)
                .transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_book));
        // Both branches set an image, so a recycled row never keeps the previous entry's check
        // state.
        if (item.isCheck()) {
            helper.setImageResource(R.id.checkbox, R.mipmap.box_checked);
        } else {
            helper.setImageResource(R.id.checkbox, R.mipmap.box_normal);
        }

        helper.getView(R.id.content_view).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CourseInfoActivity.class);
            // The course id is passed as a string, for example 42 becomes "42", along with the
            // course name.
            intent.putExtra("courseId", String.valueOf(item.getCourse().getCourseId()));
            intent.putExtra("courseName", item.getCourse().getCourseName());
            v.getContext().startActivity(intent);
        });
        // An isPassDue of 1 shows the badge and hides the checkbox; INVISIBLE rather than GONE
        // keeps the checkbox's space so the row layout does not shift.
        helper.getView(R.id.isPassDue).setVisibility(item.getIsPassDue()==1? View.VISIBLE :View.GONE);
        helper.getView(R.id.checkbox).setVisibility(item.getIsPassDue()==1? View.INVISIBLE:View.VISIBLE);
    }
}
