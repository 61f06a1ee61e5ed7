/*
 * Binds rows of the full micro course list with title, raw price, buyer and comment counts, a star
 * rating and a circular icon, and opens MicroCourseInfoActivity with the course id when the row is
 * tapped.
 */
package com.melnoto.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.home.activity.MicroCourseInfoActivity;
import com.melnoto.home.entity.AllMicroCourseEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

public class MicroCourseAdapter extends BaseQuickAdapter<AllMicroCourseEntity.DataBean.DataListBean, BaseViewHolder> {

    public MicroCourseAdapter(int layoutResId, @Nullable List<AllMicroCourseEntity.DataBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllMicroCourseEntity.DataBean.DataListBean item) {
        // The price is printed as is, so a zero price shows as a number here rather than as 免费,
        // and no currency symbol is toggled.
        helper.setText(R.id.tv_module_title, item.getCourseName())
                .setText(R.id.tv_price, "" + item.getCurrentPrice())
                .setText(R.id.tv_course_time, item.getPageBuycount() + "人")
                .setText(R.id.tv_comment, "" + item.getCommentNum());
        //星级评分
        RatingBar ratingBar = helper.getView(R.id.rb_score);
        // getCourseScore has to parse as a float; a null or non-numeric value makes Float.valueOf
        // throw.
        float score = Float.valueOf(item.getCourseScore());
        ratingBar.setRating(score);
        //课程图片
        Glide.with(mContext).load("http://photo.school.example" + item.getLogo()).asBitmap()
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_course_icon));
        //课程item点击事件
        helper.getView(R.id.ll_course_item).setOnClickListener(v -> {
            // courseId is turned into a string with String.valueOf before it is put on the intent.
            Intent intent = new Intent(mContext, MicroCourseInfoActivity.class);
            intent.putExtra("courseId", String.valueOf(item.getCourseId()));
            mContext.startActivity(intent);
        });
    }
}
