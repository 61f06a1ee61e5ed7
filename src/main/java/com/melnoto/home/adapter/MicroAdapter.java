/*
 * Binds a list of micro courses: title, buyer count, comment count, price or 免费 for a zero price,
 * rating and a round icon, with a tap opening MicroCourseInfoActivity for that course's id.
 */
package com.melnoto.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.home.activity.MicroCourseInfoActivity;
import com.melnoto.home.entity.MicroHomeEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

public class MicroAdapter extends BaseQuickAdapter<MicroHomeEntity.DataBean.CourseListBean, BaseViewHolder> {
    public MicroAdapter(int layoutResId, @Nullable List<MicroHomeEntity.DataBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroHomeEntity.DataBean.CourseListBean item) {
        double currentPrice = item.getCurrentPrice();
        helper.setText(R.id.tv_module_title, item.getCourseName())
                .setText(R.id.tv_course_time, item.getPageBuycount() + "人")
                .setText(R.id.tv_comment, "" + item.getCommentNum())
                .setText(R.id.tv_price, (currentPrice == 0) ? "免费" : ("" + currentPrice));

        // The divider above the card is hidden on every row here, unlike HomeAdapter, which keeps
        // it for all but the first.
        helper.getView(R.id.view).setVisibility(View.GONE);

        RatingBar rb = helper.getView(R.id.rb_score);
        // The score is parsed with no null check, so getCourseScore must return a numeric string
        // or Float.valueOf throws.
        float score = Float.valueOf(item.getCourseScore());
        rb.setRating(score);
        // Hiding the currency symbol for free courses keeps it from standing beside the 免费 text.
        helper.getView(R.id.tv_symbol).setVisibility(currentPrice == 0 ? View.GONE : View.VISIBLE);

        Glide.with(mContext).load("http://photo.school.example" + item.getLogo())
                .transform(new GlideCircleTransform(mContext))
                .into(((ImageView) helper.getView(R.id.iv_course_icon)));

        // The id goes onto the intent as a string via String.valueOf.
        helper.getView(R.id.ll_course_item).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MicroCourseInfoActivity.class);
            intent.putExtra("courseId", String.valueOf(item.getCourseId()));
            mContext.startActivity(intent);
        });
    }
}
