/*
 * Binds each course of a package to a row that shows the course name, the lesson count and a
 * horizontal strip of teacher avatars. Each row builds a fresh nested adapter over that course's
 * teacher list. Tapping any avatar opens PackageActivity with the row's course id as a string
 * extra. Glide loads the avatars from a fixed host prefix joined to each teacher's header path.
 */
package com.melnoto.study_center.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.study_center.entity.StudyHistoryEntity;

import java.util.List;

/**
 * Description: 套餐分类Adapter
 */
public class PackageStudyCategoryAdapter extends BaseQuickAdapter<StudyHistoryEntity.DataBean.MyCourseListBean,BaseViewHolder> {

    /**
     * The item layout is fixed, so callers pass only the course list, which goes to
     * BaseQuickAdapter as it is.
     */
    public PackageStudyCategoryAdapter(@Nullable List<StudyHistoryEntity.DataBean.MyCourseListBean> data) {
        super(R.layout.item_package_study_category,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyHistoryEntity.DataBean.MyCourseListBean item) {
        helper
                .setText(R.id.tv_course_name,item.getCourseName())
                .setText(R.id.tv_lession,"共"+item.getLessionNum()+"讲");
        // The nested list gets a new layout manager and a new adapter on every bind, so a recycled
        // row never keeps the previous course's teachers.
        RecyclerView recycler=helper.getView(R.id.recycler);
        //设置RecycleView样式为横向滑动
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        TeacherAvatarAdapter teacherAvatarAdapter=new TeacherAvatarAdapter(item.getTeacherList());
        recycler.setAdapter(teacherAvatarAdapter);

        // Every avatar in a row opens the same course, and the clicked position is not read.
        teacherAvatarAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, PackageActivity.class);
            intent.putExtra("courseId",String.valueOf(item.getCourseId()));
            mContext.startActivity(intent);
        });

    }

    /**
     * 类别描述:老师头像用
     */
    private class TeacherAvatarAdapter extends BaseQuickAdapter<StudyHistoryEntity.DataBean.MyCourseListBean.TeacherListBean,BaseViewHolder>{

        public TeacherAvatarAdapter(@Nullable List<StudyHistoryEntity.DataBean.MyCourseListBean.TeacherListBean> data) {
            super(R.layout.rv_item_recent_hot,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudyHistoryEntity.DataBean.MyCourseListBean.TeacherListBean item) {
            // The image URL is the fixed prefix followed directly by the header path, with no
            // separator added.
            Glide.with(mContext)
                    .load("http://photo.example"+item.getHeaderPath())
                    .asBitmap()
                    .into((ImageView)helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name,item.getName());
        }
    }
}
