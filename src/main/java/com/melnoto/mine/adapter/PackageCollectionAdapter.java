/*
 * Binds favourited package courses to cards that show the name, price, buyer count, level and
 * summer tags, and a horizontal row of teacher avatars. Tapping the card or any avatar opens
 * PackageActivity with the item's course id as a string. Each bind builds a new
 * TeacherAvatarAdapter over the item's teacher list. Tag views are reset before being set, so
 * recycled cards never keep another item's tags.
 */
package com.melnoto.mine.adapter;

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
import com.melnoto.mine.entity.CollectionEntity;

import java.util.List;

public class PackageCollectionAdapter extends BaseQuickAdapter<CollectionEntity.DataBean.FavoriteListBean, BaseViewHolder> {
    /**
     * Overwritten with the tag's time range for each bound item that has a tag; items without a
     * tag leave the previous value in place.
     */
    String timeRange;

    public PackageCollectionAdapter(@Nullable List<CollectionEntity.DataBean.FavoriteListBean> data) {
        super(R.layout.item_all_recent_hot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionEntity.DataBean.FavoriteListBean item) {
        if (item.getCourseTag() != null) {
            timeRange = item.getCourseTag().getTimeRange();
        }
        // The price is shown as String.valueOf of the current price, with no currency sign.
        helper.setText(R.id.tv_name, item.getCourseName())
                .setText(R.id.tv_money, String.valueOf(item.getCurrentPrice()))
                .setText(R.id.tv_buy_count, item.getPageBuycount() + "人购买");

        //item点击 去详情
        helper.getView(R.id.item).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PackageActivity.class);
            String courseId = String.valueOf(item.getCourseId());
            intent.putExtra("courseId", courseId);
            if (courseId != null) {
                mContext.startActivity(intent);
            }
        });

        // A fresh horizontal layout manager and adapter on each bind keep each card's avatar row
        // tied to its own item.
        RecyclerView recycler = helper.getView(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        List<CollectionEntity.DataBean.FavoriteListBean.TeacherListBean> list = item.getTeacherList();
        TeacherAvatarAdapter adapter = new TeacherAvatarAdapter(list);
        recycler.setAdapter(adapter);

        //暑期的标签
        TextView tv_summer = helper.getView(R.id.tv_summer);

        //课程等级的标签
        TextView tv_level = helper.getView(R.id.tv_level);//课程的等级  小   初   高

        CollectionEntity.DataBean.FavoriteListBean.CourseTagBean tagBean = item.getCourseTag();
        // Both tags start hidden; with no tag bean, or a level outside 0 to 3, they stay hidden.
        tv_level.setVisibility(View.GONE);
        tv_summer.setVisibility(View.GONE);
        if (tagBean != null) {
            int level = tagBean.getLevel();
            int summer = tagBean.getSummer();
            //课程等级的标签
            switch (level) {
                case 0://不显示
                    tv_level.setVisibility(View.GONE);
                    break;
                case 1://小
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText("小");
                    break;
                case 2://初
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText("初");
                    break;
                case 3://高
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText("高");
                    break;
            }
            //暑期的标签
            tv_summer.setVisibility(summer == 0 ? View.GONE : View.VISIBLE);
        }

        // Avatar taps open the same package page as a card tap, so the inner list never leads
        // anywhere else.
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            Intent intent = new Intent(mContext, PackageActivity.class);
            String courseId = String.valueOf(item.getCourseId());
            intent.putExtra("courseId", courseId);
            if (courseId != null) {
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Inner adapter for one card's avatars. Each teacher's header path is appended to the fixed
     * photo host and loaded by Glide as a bitmap, and the teacher's name is set beside it.
     */
    private class TeacherAvatarAdapter extends BaseQuickAdapter<CollectionEntity.DataBean.FavoriteListBean.TeacherListBean, BaseViewHolder> {

        public TeacherAvatarAdapter(@Nullable List<CollectionEntity.DataBean.FavoriteListBean.TeacherListBean> data) {
            super(R.layout.rv_item_recent_hot, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollectionEntity.DataBean.FavoriteListBean.TeacherListBean item) {
            Glide.with(mContext)
                    .load("http://photo.school.example" + item.getHeaderPath())
                    .asBitmap()
                    .into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
