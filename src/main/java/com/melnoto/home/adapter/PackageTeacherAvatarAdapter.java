/*
 * Shows a package's teachers as avatar and name cells in the rv_item_recent_hot layout, loading
 * each avatar by appending the teacher's headerPath to a fixed host prefix.
 */
package com.melnoto.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.home.entity.PackageEntity;

import java.util.List;

public class PackageTeacherAvatarAdapter extends BaseQuickAdapter<PackageEntity.DataBean.CourseBean.TeacherListBean, BaseViewHolder> {

    public PackageTeacherAvatarAdapter(@Nullable List<PackageEntity.DataBean.CourseBean.TeacherListBean> data) {
        super(R.layout.rv_item_recent_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageEntity.DataBean.CourseBean.TeacherListBean item) {
        // This layout's tv_teacher label is hidden in every cell here, whereas the nested avatar
        // adapters of the recent-hot rows leave it as the layout sets it.
        helper.getView(R.id.tv_teacher).setVisibility(View.GONE);
        helper.setText(R.id.tv_name, item.getName());
        Glide.with(mContext).load("http://photo.school.example" + item.getHeaderPath()).asBitmap()
                .into(((ImageView) helper.getView(R.id.iv_avatar)));
    }
}
