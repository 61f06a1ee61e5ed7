/*
 * Shows the top level of a three-level course outline. Each group gets a title and a vertical
 * nested list of its children, built with VideoScheduleAdapter2 on the level_two layout, and the
 * course name and home flag are passed down. Tapping the title toggles the nested list between
 * visible and gone. The group whose name matches the fixed string in the comparison has its title
 * hidden, so its children appear without a header.
 */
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

public class VideoScheduleAdapter extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX,BaseViewHolder> {


    String courseName;
    boolean isHome;
    public VideoScheduleAdapter(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX> data,String courseName,boolean isHome) {
        super(layoutResId, data);
        this.courseName = courseName;
        this.isHome = isHome;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX item) {
        TextView tvLevelOneTitle1 = helper.getView(R.id.tv_level_one_title);
        RecyclerView view1 = helper.getView(R.id.recycler);

        tvLevelOneTitle1.setText(item.getName());
        tvLevelOneTitle1.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        // A new layout manager and child adapter are created on each bind, and the child list is
        // reset to visible. A collapse done earlier is therefore lost when the row rebinds.
        view1.setLayoutManager(new LinearLayoutManager(mContext));
        view1.setAdapter(new VideoScheduleAdapter2(R.layout.level_two,item.getKpointList(),courseName,isHome));
        view1.setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_level_one_title).setBackgroundColor(0);

        if("模块测试".equals(item.getName())){
            tvLevelOneTitle1.setVisibility(View.GONE);
        }else{
            tvLevelOneTitle1.setVisibility(View.VISIBLE);
        }


        
        // The current visibility is read at click time, so repeated taps alternate between shown
        // and hidden.
        tvLevelOneTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = view1.getVisibility();
                int temp = visibility==View.VISIBLE?View.GONE:View.VISIBLE;
                view1.setVisibility(temp);
            }
        });
        
    }
}
