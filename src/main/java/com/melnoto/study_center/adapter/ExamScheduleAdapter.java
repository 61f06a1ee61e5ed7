package com.melnoto.study_center.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.entity.CourseKpointEntity;

import java.util.List;

/**
 * Top level of the exam schedule. Each row holds a nested list driven by ExamScheduleAdapter2 over
 * the item's kpointList.
 */
public class ExamScheduleAdapter extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX, BaseViewHolder> {
    String courseName;
    public ExamScheduleAdapter(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX> data, String courseName) {
        super(layoutResId, data);
        this.courseName = courseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX item) {
        TextView tvLevelOneTitle = helper.getView(R.id.tv_level_one_title);
        RecyclerView recycler = helper.getView(R.id.recycler);

        tvLevelOneTitle.setText(item.getName());
        // A fresh layout manager and child adapter are built on every bind, so the nested list
        // always matches the current item.
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(new ExamScheduleAdapter2(R.layout.level_two, item.getKpointList(),courseName));
        recycler.setVisibility(View.VISIBLE);

        helper.getView(R.id.tv_level_one_title).setBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));

        //根据相等字段判断是否展示
        if ("模块测试".equals(item.getName())){
            // The "模块测试" chapter hides its title. The title is the only toggle, so that chapter's
            // nested list stays shown as set on bind.
            tvLevelOneTitle.setVisibility(View.GONE);
        }else {
            tvLevelOneTitle.setVisibility(View.VISIBLE);
        }

        tvLevelOneTitle.setOnClickListener(v ->{
            int visibility = recycler.getVisibility();
            // This only flips the nested list's visibility. Bind resets it to visible, so a reused
            // row starts expanded.
            recycler.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        });



    }
}
