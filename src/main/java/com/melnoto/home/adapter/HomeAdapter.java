/*
 * Binds home page sections, each a title over a nested vertical list of course cards built by
 * CourseListAdapter. A section shows at most three courses at first; when it has more, tv_my_study
 * becomes visible and each tap swaps the nested list to the next slice of three, wrapping back to
 * the start. The paging position lives in a per-bind array captured by the click listener, so rows
 * do not share it. CourseListAdapter fills each card with price, rating, icon and badges and opens
 * CourseInfoActivity on tap.
 */
package com.melnoto.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.entity.HomeEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个嵌套的RecyclerView
 */

public class HomeAdapter extends BaseQuickAdapter<HomeEntity.DataBean.CourseBean, BaseViewHolder> {

    /**
     * Start index of the first slice of three shown by tv_my_study. Each row copies it when bound
     * and moves only its own copy.
     */
    int start = 3;

    public HomeAdapter(int layoutResId, @Nullable List<HomeEntity.DataBean.CourseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.DataBean.CourseBean item) {
        //标题
        helper.setText(R.id.tv_continue_study, item.getTitle());
        //列表
        RecyclerView recycler = helper.getView(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // getList must not return null, since size() and subList are called on it directly.
        List<HomeEntity.DataBean.CourseBean.ListBean> list = item.getList();

        List<HomeEntity.DataBean.CourseBean.ListBean> listBeen = new ArrayList<>();
        // Example: a list of 5 starts with items 0 to 2; a list of 2 shows both, and an empty list
        // shows none and hides tv_my_study.
        if (list.size() > 3) {
            listBeen.addAll(list.subList(0, 3));
        } else {
            listBeen.addAll(list.subList(0, list.size()));
        }
        // Created once per bind and refilled by each tap, then handed to the nested adapter as its
        // data.
        List<HomeEntity.DataBean.CourseBean.ListBean> mNewList = new ArrayList<>();


        CourseListAdapter adapter = new CourseListAdapter(R.layout.item_course, listBeen);

        recycler.setAdapter(adapter);

        helper.getView(R.id.tv_my_study).setVisibility(list.size() <= 3 ? View.GONE : View.VISIBLE);
        if (list.size() > 3) {
            // Single-element array so the lambda can update the position; each bind starts it
            // again from the field's value.
            final int[] next = {start};
            helper.getView(R.id.tv_my_study).setOnClickListener(v -> {
                mNewList.clear();
                // Trace with 7 items: the first tap shows 3 to 5 and sets 6; the second, since 9 >
                // 7, shows the last three, 4 to 6, and resets to 0; the third shows 0 to 2 and
                // sets 3.
                if (next[0] + 3 <= list.size()) {
                    mNewList.addAll(list.subList(next[0], next[0] + 3));
                    next[0] += 3;
                } else {
                    mNewList.addAll(list.subList(list.size() - 3, list.size()));
                    next[0] = 0;
                }
                adapter.setNewData(mNewList);
            });
        }
    }

    /**
     * Binds one course card in a section's nested list; a zero price prints 免费 and hides the
     * currency symbol.
     */
    public class CourseListAdapter extends BaseQuickAdapter<HomeEntity.DataBean.CourseBean.ListBean, BaseViewHolder> {

        public CourseListAdapter(int layoutResId, @Nullable List<HomeEntity.DataBean.CourseBean.ListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, HomeEntity.DataBean.CourseBean.ListBean item) {
            double itemPrice = item.getCurrentPrice();
            helper.setText(R.id.tv_module_title, item.getCourseName())
                    .setText(R.id.tv_course_time, item.getPageBuycount() + "人")
                    .setText(R.id.tv_comment, "" + item.getCommentNum())
                    .setText(R.id.tv_price, (itemPrice == 0) ? "免费" : ("" + itemPrice));

            // The top divider is hidden only for the first card, so separators appear between
            // cards and not above the first one.
            helper.getView(R.id.view).setVisibility((helper.getAdapterPosition() == 0) ? View.GONE : View.VISIBLE);
            helper.getView(R.id.view1).setVisibility(View.GONE);

            RatingBar rb = helper.getView(R.id.rb_score);
            String score = item.getCourseScore();
            // A null score clears the rating bar. A non-numeric string makes
            // Float.valueOf throw NumberFormatException.
            if (score != null) {
                float score1 = Float.valueOf(score);
                rb.setRating(score1);
            } else {
                rb.setRating(0f);
            }
            helper.getView(R.id.tv_symbol).setVisibility(itemPrice == 0 ? View.GONE : View.VISIBLE);

            Glide.with(mContext).load("http://photo.school.example" + item.getLogo())
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_course_icon));
            // The id is converted with String.valueOf and sent along with the course name to
            // CourseInfoActivity.
            helper.getView(R.id.ll_course_item).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, CourseInfoActivity.class);
                intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                intent.putExtra("courseName", item.getCourseName());
                mContext.startActivity(intent);
            });

            //推荐
            helper.getView(R.id.iv_recommend).setVisibility((item.getRecomend() == 1) ? View.VISIBLE : View.GONE);
            //新课
            helper.getView(R.id.iv_new_clazz).setVisibility((item.getNewCourse() == 0) ? View.GONE : View.VISIBLE);
            // 即将开课
            helper.getView(R.id.iv_soon).setVisibility((item.getOnline() == 0) ? View.VISIBLE : View.GONE);
        }
    }
}
