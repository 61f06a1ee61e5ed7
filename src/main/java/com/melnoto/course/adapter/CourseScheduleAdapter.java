/*
 * Binds the first level of a course outline. Each item shows its title and a nested RecyclerView
 * whose rows CourseScheduleAdapter2 binds, passing courseName down. Tapping a normal title shows
 * or hides that nested list. An item whose name equals the fixed module-test label has its title
 * hidden and gets a listener that starts ExamActivity with the item's ids, video URL and names.
 */
package com.melnoto.course.adapter;

import android.content.Intent;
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

public class CourseScheduleAdapter extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX, BaseViewHolder> {
    /**
     * Nested adapters copy this value when a row is bound. The exam listener reads the field when
     * clicked, so setCourseName reaches exams at once but nested rows only on their next bind.
     */
    public String courseName;

    public CourseScheduleAdapter(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX> data, String courseName) {
        super(layoutResId, data);
        this.courseName = courseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseKpointEntity.DataBean.KpointListBeanXX item) {
        TextView levelOneTile = helper.getView(R.id.tv_level_one_title);
        RecyclerView rcv2 = helper.getView(R.id.recycler);
        levelOneTile.setText(item.getName());
        levelOneTile.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        // A new layout manager and child adapter are built on every bind, so expansion state
        // inside the nested list is not kept across rebinds.
        rcv2.setLayoutManager(new LinearLayoutManager(mContext));
        rcv2.setAdapter(new CourseScheduleAdapter2(R.layout.level_two, item.getKpointList(), courseName));
        // Each bind starts with the nested list shown, whatever state the row had before it was
        // recycled.
        rcv2.setVisibility(View.VISIBLE);
        // Color 0 is fully transparent, so this clears any background on the title.
        helper.getView(R.id.tv_level_one_title).setBackgroundColor(0);
        if ("模块测试".equals(item.getName())) {
            // Exam items hide their title and drop its compound drawables. The listener below
            // starts ExamActivity from the title.
            levelOneTile.setVisibility(View.GONE);
            levelOneTile.setCompoundDrawables(null, null, null, null);
            levelOneTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ExamActivity.class);
                    // Ids are passed as String extras built with String.valueOf.
                    intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                    intent.putExtra("kpointId", String.valueOf(item.getKpointId()));
                    intent.putExtra("videoUrl", item.getVideoUrl());
                    intent.putExtra("kpointName", item.getName());
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("hlKpointName", "模块测试");
                    mContext.startActivity(intent);
                }
            });
        } else {
            levelOneTile.setVisibility(View.VISIBLE);
            levelOneTile.setOnClickListener(v -> {
                int visibility = rcv2.getVisibility();
                // A visibility of 0 is View.VISIBLE, so a shown list hides, and INVISIBLE or GONE
                // becomes visible.
                rcv2.setVisibility(visibility == 0 ? View.GONE : View.VISIBLE);
            });
        }
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
