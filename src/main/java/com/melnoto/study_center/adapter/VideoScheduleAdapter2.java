/*
 * Shows the second outline level. Each section gets a white title and a nested list of its items,
 * built with VideoScheduleAdapter3 from the course name, the section name as title and the home
 * flag. The nested list starts collapsed. It opens when the row is tapped and the section's online
 * status is "1", and it also opens by itself when any item has isStudy 2, which recolors the
 * title. The iv_isBuy view is hidden for sections with online status "1" and shown for all others.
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

public class VideoScheduleAdapter2 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX,BaseViewHolder> {

    int isBuy =1;

        String courseName;
        boolean isHome;
    public VideoScheduleAdapter2(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX> data,String courseName,boolean isHome) {
        super(layoutResId, data);
        this.courseName = courseName;
        this.isHome = isHome;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX item) {


            helper.setText(R.id.tv_level_two_title,item.getName()).setTextColor(R.id.tv_level_two_title,mContext.getResources().getColor(R.color.color_FFFFFF));
            RecyclerView view = helper.getView(R.id.recycler);
            view.setLayoutManager(new LinearLayoutManager(mContext));
            view.setAdapter(new VideoScheduleAdapter3(R.layout.level_three,item.getKpointList(),courseName,item.getName(),isHome));
            // The list is collapsed by default, and the loop at the end reopens it for a section
            // that holds the item currently being studied.
            view.setVisibility(View.GONE);


            if(isBuy==1){
                // Sections whose online status is not "1" get no click listener in this bind, so
                // tapping them does not expand them.
                if("1".equals(item.getOnlineStatus())){
                helper.getView(R.id.ll_level_two).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView recyclerView = helper.getView(R.id.recycler);
                        int visibility = recyclerView.getVisibility();
                        int temp = visibility==View.VISIBLE?View.GONE:View.VISIBLE;
                        recyclerView.setVisibility(temp);
                    }
                });
                }
            }
           if(isBuy==1){
               helper.getView(R.id.iv_isBuy).setVisibility("1".equals(item.getOnlineStatus())?View.GONE:View.VISIBLE);
           }else{
               helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
           }
            // These views of the level_two layout are hidden in this list, and the row background
            // is cleared.
            helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_kpoint_desc).setVisibility(View.GONE);
            helper.getView(R.id.view).setVisibility(View.GONE);
            helper.getView(R.id.level_two).setBackgroundColor(0);
            List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> kpointList = item.getKpointList();
            // Every item is checked, and any item with isStudy 2 expands the list and turns the
            // title color_66C5F1. For example, items with isStudy 0, 2, 1 give an expanded section
            // with a colored title. Later matches repeat the same settings.
            for(int i=0;i<kpointList.size();i++){
                if(kpointList.get(i).getIsStudy()==2){
                    helper.getView(R.id.recycler).setVisibility(View.VISIBLE);
                    TextView tvLevelOneTitle = helper.getView(R.id.tv_level_two_title);
                    tvLevelOneTitle.setTextColor(mContext.getResources().getColor(R.color.color_66C5F1));
                }
            }
    }
}
