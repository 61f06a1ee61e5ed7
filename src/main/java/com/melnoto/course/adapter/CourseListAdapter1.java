/*
 * Binds course-list entities through BaseQuickAdapter into a caller-supplied layout. It fills the
 * same price, rating, count and title views as CourseListAdapter's course-list branch and opens
 * CourseInfoActivity on row tap. It also sets three badge icons from each item's recommend,
 * new-course and online flags. There is no collect popup and no placeholder image.
 */
package com.melnoto.course.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.course.entity.CourseListEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

public class CourseListAdapter1 extends BaseQuickAdapter<CourseListEntity.DataBean.CourseListBean, BaseViewHolder> {

    public CourseListAdapter1(int layoutResId, @Nullable List<CourseListEntity.DataBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListEntity.DataBean.CourseListBean item) {
        // Unlike CourseListAdapter, no placeholder drawable is set before the circular logo loads.
        Glide.with(MyApplication.getContext())
                .load("http://photo.courses.example" + item.getLogo())
                .transform(new GlideCircleTransform(MyApplication.getContext()))
                .into((ImageView) helper.getView(R.id.iv_course_icon));

        double currentPrice = item.getCurrentPrice();
        // A price of 0 shows fixed text. Any other price is the double as text, for example
        // "49.0".
        helper.setText(R.id.tv_price,currentPrice == 0 ? "免费" : currentPrice + "");
        helper.setText(R.id.tv_module_title,item.getCourseName());
        helper.setText(R.id.tv_course_time,item.getPageBuycount() + "人");
        helper.setText(R.id.tv_comment,String.valueOf(item.getCommentNum()));

        RatingBar rb = helper.getView(R.id.rb_score);
        String courseScore = item.getCourseScore();
        if (courseScore != null) {
            // A null score clears the bar; non-numeric text throws
            // NumberFormatException.
            rb.setRating(Float.valueOf(courseScore));
        } else {
            rb.setRating(0);
        }
        // The currency symbol shows only for non-zero prices, matching the price text above.
        helper.getView(R.id.tv_symbol).setVisibility(currentPrice == 0 ? View.GONE : View.VISIBLE);
        // The listener is reset on every bind, so a recycled row opens its current item.
        helper.getView(R.id.ll_course_item).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CourseInfoActivity.class);
            intent.putExtra("courseId", item.getCourseId() + "");
            intent.putExtra("courseName", item.getCourseName());
            v.getContext().startActivity(intent);
        });
        // The recommend badge shows only when the flag is exactly 1. The new badge shows for any
        // non-zero flag, and the soon badge shows when online is 0.
        helper.getView(R.id.iv_recommend).setVisibility(item.getRecomend() == 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_new_clazz).setVisibility(item.getNewCourse() == 0 ?  View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_soon).setVisibility(item.getOnline() == 0 ?  View.VISIBLE : View.GONE);
        helper.getAdapterPosition();
    }
}
