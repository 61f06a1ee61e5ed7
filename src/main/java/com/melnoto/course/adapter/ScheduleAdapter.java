/*
 * Binds the top level of a course syllabus: each chapter row shows its title and holds a nested
 * list of sections built with ScheduleAdapter2, which gets the purchase, free and expiry flags
 * passed in here. Tapping an ordinary chapter title shows or hides its nested list and swaps the
 * arrow between right (collapsed) and down (expanded). A chapter whose name is exactly "模块测试"
 * instead hides its title and gets a listener that opens the exam screen with course, point, video
 * and name extras. The arrow drawables have their bounds set because setCompoundDrawables draws
 * nothing without bounds.
 */
package com.melnoto.course.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.study_center.activity.ExamActivity;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX, BaseViewHolder> {
    /**
     * 0 未购买
     * 1 已购买
     */
    int isBuy;
    /**
     * 0 非免费
     * 1 免费
     */
    int isFree;
    /**
     * 过期课程
     * 1：过期
     */
    int isPassDue;

    /**
     * Passed down to the nested adapters and sent as an extra to the exam screen.
     */
    String courseName;
    public ScheduleAdapter(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX> data, int isBuy, int isFree, String courseName, int isPassDue) {
        super(layoutResId, data);
        this.isBuy = isBuy;
        this.isFree = isFree;
        this.courseName = courseName;
        this.isPassDue = isPassDue;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX item) {
        TextView title = helper.getView(R.id.tv_level_one_title);
        RecyclerView view = helper.getView(R.id.recycler);
        title.setText(item.getName());
        // The arrow follows the nested list's current visibility, which a recycled row may carry
        // over from an earlier chapter.
        title.setCompoundDrawables(null, null, view.getVisibility() == View.GONE ? getRightImage() : getBottomtImage(), null);
        view.setLayoutManager(new LinearLayoutManager(mContext));
        // A new section adapter is built on every bind, so each rebind rebuilds the nested list
        // from this chapter's points.
        view.setAdapter(new ScheduleAdapter2(R.layout.level_two, item.getKpointList(), courseName, isBuy,isFree,isPassDue));
        // Matched by exact text against the chapter name.
        if ("模块测试".equals(item.getName())) {
            title.setVisibility(View.GONE);
            title.setCompoundDrawables(null, null, null, null);
            title.setOnClickListener(view1 -> {
                Intent intent = new Intent(mContext, ExamActivity.class);
                intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                intent.putExtra("kpointId", String.valueOf(item.getKpointId()));
                intent.putExtra("videoUrl", item.getVideoUrl());
                intent.putExtra("kpointName", item.getName());
                intent.putExtra("courseName", courseName);
                intent.putExtra("hlKpointName", "模块测试");
                mContext.startActivity(intent);
            });
        } else {
            title.setVisibility(View.VISIBLE);
            title.setOnClickListener(view1 -> {
                // Visibility is read before toggling: a VISIBLE list becomes GONE and gets the
                // right arrow, and a GONE list becomes VISIBLE and gets the down arrow.
                int visibility = view.getVisibility();
                view.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                title.setCompoundDrawables(null, null, visibility == View.VISIBLE ? getRightImage() : getBottomtImage(), null);
            });
        }
    }

    /**
     * 设置向右箭头的样子
     */
    public Drawable getRightImage() {
        // Bounds are set to the drawable's minimum size so that setCompoundDrawables can draw it.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.orientation_right_bleak);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 设置向下箭头的样子
     */
    public Drawable getBottomtImage() {
        // Same sizing as the right arrow, using the downward image.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.orientation_bottom_bleak);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
