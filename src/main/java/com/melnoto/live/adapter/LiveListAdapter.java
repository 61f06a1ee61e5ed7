/*
 * Fills each recommended-course row with its name, price, buyer count, comment count, star rating
 * and circular logo, and opens the course detail screen on tap. The price drives two views
 * together: the price text and whether the currency symbol is visible.
 */
package com.melnoto.live.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.entity.LiveIndexEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveIndexEntity.DataBean.RecomendCourseListBean, BaseViewHolder> {


    public LiveListAdapter(int layoutResId, @Nullable List<LiveIndexEntity.DataBean.RecomendCourseListBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, LiveIndexEntity.DataBean.RecomendCourseListBean item) {

        double currentPrice = item.getCurrentPrice();

        helper.setText(R.id.tv_module_title, item.getCourseName())
                .setText(R.id.tv_price, currentPrice==0.0?"免费":(currentPrice+""))
                .setText(R.id.tv_course_time, item.getPageBuycount() + "人")
                .setText(R.id.tv_comment, item.getCommentNum() + "");

        String courseScore = item.getCourseScore();
        RatingBar ratingBar = helper.getView(R.id.rb_score);
        // With a null score the bar is cleared, so a recycled row does not keep the rating it
        // showed last.
        if (courseScore != null) {
            // Float.valueOf parses the score text, so "4.5" fills four and a half stars.
            ratingBar.setRating(Float.valueOf(courseScore));
        } else {
            ratingBar.setRating(0f);
        }

        // Hidden for free courses so no symbol sits beside the label set above.
        helper.getView(R.id.tv_symbol).setVisibility(currentPrice==0.0?View.GONE:View.VISIBLE);

        Glide.with(mContext)
                .load("http://photo.example" + item.getLogo())
                .asBitmap()
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_course_icon));

        helper.getView(R.id.ll_course_item).setOnClickListener(v -> {
            Intent intent = new Intent(mContext,LiveInfoActivity.class);
            // The course id travels as a string extra, as it does in the banner rows.
            intent.putExtra("courseId",String.valueOf(item.getCourseId()));
            mContext.startActivity(intent);
        });
    }
}
