/*
 * Binds the second level of a course outline: each row shows a section name and holds a nested
 * list of its items, built with ExamScheduleAdapter3 and given the course name plus this row's
 * name as its title. The nested list starts hidden. A tap on the row toggles it only when isBuy is
 * 1 and the section's online status is "1". A section with any item whose study state is 2 is
 * shown open with a red title.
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

public class ExamScheduleAdapter2 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX, BaseViewHolder> {
    int isBuy = 1;// 0未购买   1已购买
    String courseName;

    public ExamScheduleAdapter2(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX> data, String courseName) {
        super(layoutResId, data);
        this.courseName = courseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX item) {
        TextView tvKpointDesc = helper.getView(R.id.tv_kpoint_desc);
        helper.setText(R.id.tv_level_two_title, item.getName())
        .setText(R.id.tv_kpoint_desc, item.getKpointDesc());

        //设置recycler
        RecyclerView recycler = helper.getView(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(new ExamScheduleAdapter3(R.layout.level_three, item.getKpointList(), courseName,item.getName()));
        // Hidden on every bind, so a recycled row does not keep the open state of the section it
        // showed before; the loop below may open it again.
        recycler.setVisibility(View.GONE);

        //如果课程已经购买，监听点击事件
        if (isBuy == 1&&"1".equals(item.getOnlineStatus())){
            helper.getView(R.id.ll_level_two).setOnClickListener(v -> {
                RecyclerView recycler1 = helper.getView(R.id.recycler);
                int visibility1 = recycler1.getVisibility();
                recycler1.setVisibility(visibility1 == View.VISIBLE ? View.GONE: View.VISIBLE);
            });
        }

        //设置升级学习和上课时间
        if (isBuy == 1) {
            // The buy marker shows for sections whose online status is not "1", which are the ones
            // that get no toggle.
            helper.getView(R.id.iv_isBuy).setVisibility("1".equals(item.getOnlineStatus()) ? View.GONE : View.VISIBLE);
        } else {
            helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);

        helper.getView(R.id.tv_kpoint_desc).setVisibility(View.GONE);
        helper.getView(R.id.view).setVisibility(View.GONE);

        //标题变色：有学习中的小节时展开并标红
        List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> kpointList = item.getKpointList();
        // One item with state 2 is enough; the loop keeps going, but later matches only repeat the
        // same settings.
        for (int i = 0; i < kpointList.size(); i++) {
            CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean kpointListBean = kpointList.get(i);
            if (kpointListBean.getIsStudy() == 2){
                helper.getView(R.id.recycler).setVisibility(View.VISIBLE);
                TextView tvLevelTwoTitle = helper.getView(R.id.tv_level_two_title);
                tvLevelTwoTitle.setTextColor(mContext.getResources().getColor(R.color.color_F04848));
            }
        }
    }
}
