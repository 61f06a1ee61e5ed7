/*
 * Binds the second level of the course outline. Each item shows its title and a nested list of
 * third-level points that CourseScheduleAdapter3 binds, collapsed by default. While isBuy is 1,
 * only items with online status "1" get a tap that expands or collapses that list, and the
 * iv_isBuy icon shows for the rest. After binding, any child marked with study state 2 expands the
 * list and recolors the title.
 */
package com.melnoto.course.adapter;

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

public class CourseScheduleAdapter2 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX, BaseViewHolder> {
    String courseName;
    /**
     * Starts at 1, and nothing in this class changes it. While it is 1, the expand tap and the
     * iv_isBuy icon follow each item's online status.
     */
    int isBuy = 1;

    public CourseScheduleAdapter2(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX> data,String courseName) {
        super(layoutResId, data);
        this.courseName = courseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX item) {

        helper.setText(R.id.tv_level_two_title,item.getName())
                .setTextColor(R.id.tv_level_two_title,mContext.getResources().getColor(R.color.color_FFFFFF));
        RecyclerView rcv3 = helper.getView(R.id.recycler);
        rcv3.setLayoutManager(new LinearLayoutManager(mContext));
        // The item's own name goes to the third-level adapter along with courseName.
        rcv3.setAdapter(new CourseScheduleAdapter3(R.layout.level_three,item.getKpointList(),courseName,item.getName()));
        // Collapsed by default. The study-state loop below may reopen it during the same bind.
        rcv3.setVisibility(View.GONE);
        // Constant-first equals treats a null status as not online. Such items get no expand
        // listener here.
        if (isBuy == 1 && "1".equals(item.getOnlineStatus())) {
            helper.getView(R.id.ll_level_two).setOnClickListener(v -> {
                RecyclerView recyclerView = helper.getView(R.id.recycler);
                int visibility = recyclerView.getVisibility();
                // helper.getView returns the same RecyclerView as rcv3, so the tap flips between
                // VISIBLE and GONE.
                recyclerView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
        }

        if (isBuy == 1) {
            // Status "1" hides the icon. Any other value, including null, shows it.
            helper.getView(R.id.iv_isBuy).setVisibility("1".equals(item.getOnlineStatus()) ? View.GONE : View.VISIBLE);
        } else {
            helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);
        helper.getView(R.id.tv_kpoint_desc).setVisibility(View.GONE);
        helper.getView(R.id.view).setVisibility(View.GONE);
        // Color 0 is transparent, clearing the row background.
        helper.getView(R.id.level_two).setBackgroundColor(0);
        List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> kpointList = item.getKpointList();
        // Any child with isStudy 2 expands the list and recolors the title. Later matches repeat
        // the same effect, so for states [1, 2, 1] the row ends expanded and highlighted.
        for (int i = 0; i < kpointList.size(); i++) {
            if (kpointList.get(i).getIsStudy() == 2) {
                helper.getView(R.id.recycler).setVisibility(View.VISIBLE);
                TextView levelTwoTile = helper.getView(R.id.tv_level_two_title);
                levelTwoTile.setTextColor(mContext.getResources().getColor(R.color.color_66C5F1));
            }
        }
    }
}
