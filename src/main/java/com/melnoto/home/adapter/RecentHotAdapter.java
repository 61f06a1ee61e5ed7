/*
 * Binds the home page's recent package cards from HomeEntity package beans: name, price, lesson
 * and buyer counts, the tag's time range, level and summer badges, and a horizontal strip of the
 * package's teacher avatars. Each bind installs a new horizontal layout manager and
 * TeacherAvatarAdapter on the card's nested list. Both the card and its avatars open
 * PackageActivity with the card's courseId, and only when that id is non-null.
 */
package com.melnoto.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.home.entity.HomeEntity;

import java.util.List;

public class RecentHotAdapter extends BaseQuickAdapter<HomeEntity.DataBean.PackageBean, BaseViewHolder> {

    /**
     * Shared across binds of all cards, it is a scratch value used only while one card is bound.
     */
    String timeRange;

    public RecentHotAdapter(@Nullable List<HomeEntity.DataBean.PackageBean> data) {
        super(R.layout.item_recent_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeEntity.DataBean.PackageBean item) {
        // Both branches set the field, so a card without a tag passes null to tv_time instead of a
        // stale range.
        if (item.getCourseTag() != null) {
            timeRange = item.getCourseTag().getTimeRange();
        } else {
            timeRange = null;
        }
        helper.setText(R.id.tv_name, item.getCourseName())
                .setText(R.id.tv_money, String.valueOf(item.getCurrentPrice()))
                .setText(R.id.tv_course, "共" + item.getLessionNum() + "讲")
                .setText(R.id.tv_buy_count, item.getPageBuycount() + "人购买")
                .setText(R.id.tv_time, timeRange);
        // 点击套餐进入套餐详情
        helper.getView(R.id.item).setOnClickListener(v -> {
            // Tapping a card with a null courseId builds the intent but starts nothing.
            Intent intent = new Intent(mContext, PackageActivity.class);
            String courseId = item.getCourseId();
            intent.putExtra("courseId", courseId);
            if (courseId != null) {
                mContext.startActivity(intent);
            }
        });
        // Recreated for each bind so a recycled card view shows only the current package's
        // teachers.
        RecyclerView recycler = helper.getView(R.id.recycler);
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layout);
        List<HomeEntity.DataBean.PackageBean.TeacherListBean> teacherList = item.getTeacherList();
        TeacherAvatarAdapter adapter = new TeacherAvatarAdapter(teacherList);
        recycler.setAdapter(adapter);
        //课程标签
        TextView tvSummer = helper.getView(R.id.tv_summer);
        TextView tvLevel = helper.getView(R.id.tv_level);
        HomeEntity.DataBean.PackageBean.CourseTagBean courseTag = item.getCourseTag();
        if (courseTag != null) {
            // Trace: a tag with level 2 and summer 1 shows the 初 badge and the summer badge; level
            // 5 with summer 0 hides both.
            int level = courseTag.getLevel();
            int summer = courseTag.getSummer();
            // Level 1, 2 and 3 show 小, 初 and 高, and 0 hides the badge. Any other level hides it
            // too, and a null tag hides both badges.
            switch (level) {
                case 0:
                    tvLevel.setVisibility(View.GONE);
                    break;
                case 1:
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("小");
                    break;
                case 2:
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("初");
                    break;
                case 3:
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("高");
                    break;
                default:
                    tvLevel.setVisibility(View.GONE);
                    break;
            }

            tvSummer.setVisibility((summer == 0) ? View.GONE : View.VISIBLE);
        } else {
            tvLevel.setVisibility(View.GONE);
            tvSummer.setVisibility(View.GONE);
        }
        // Avatar taps reuse the card's courseId, so any teacher in the strip leads to the same
        // package page.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent1 = new Intent(mContext, PackageActivity.class);
            String courseId = item.getCourseId();
            intent1.putExtra("courseId", courseId);
            if (courseId != null) {
                mContext.startActivity(intent1);
            }
        });
    }

    //老师头像
    private class TeacherAvatarAdapter extends BaseQuickAdapter<HomeEntity.DataBean.PackageBean.TeacherListBean, BaseViewHolder> {

        /**
         * Each avatar cell uses rv_item_recent_hot and leaves its tv_teacher label as the layout
         * defines it.
         */
        public TeacherAvatarAdapter(@Nullable List<HomeEntity.DataBean.PackageBean.TeacherListBean> data) {
            super(R.layout.rv_item_recent_hot, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeEntity.DataBean.PackageBean.TeacherListBean item) {
            // The avatar is loaded as a bitmap from the fixed host prefix plus the teacher's
            // headerPath.
            Glide.with(mContext).load("http://photo.school.example" + item.getHeaderPath()).asBitmap()
                    .into(((ImageView) helper.getView(R.id.iv_avatar)));
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
