/*
 * Lists the knowledge points of one micro course, each with a name and a description, and shows
 * the iv_isBuy marker on every row when isBuy is 0.
 */
package com.melnoto.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.home.entity.MicroCourseInfoEntity;

import java.util.List;

public class MicroScheduleAdapter extends BaseQuickAdapter<MicroCourseInfoEntity.DataBean.KpointListBean, BaseViewHolder> {

    String courseName;
    /**
     * Fixed at construction and applied to every row alike: 0 shows the marker, any other value
     * hides it.
     */
    int isBuy;

    public MicroScheduleAdapter(int layoutResId, @Nullable List<MicroCourseInfoEntity.DataBean.KpointListBean> data, String courseName, int isBuy) {
        super(layoutResId, data);
        this.isBuy = isBuy;
        this.courseName = courseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroCourseInfoEntity.DataBean.KpointListBean item) {
        // Taps on ll_level_two go to the adapter's item child click listener rather than being
        // handled in this method.
        helper.setText(R.id.tv_level_two_title, item.getName())
                .setText(R.id.tv_kpoint_desc, item.getKpointDesc())
                .addOnClickListener(R.id.ll_level_two);
        helper.getView(R.id.iv_isBuy).setVisibility(isBuy == 0 ? View.VISIBLE : View.GONE);
    }
}
