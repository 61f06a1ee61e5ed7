/*
 * Binds each small banner course to a row: its name, a circle-cropped logo loaded by Glide, a live
 * badge, and a tap that opens the course detail screen. BaseQuickAdapter calls convert for each
 * bound row, so every row's state is rewritten from its item each time.
 */
package com.melnoto.live.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.entity.LiveIndexEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

public class LiveHeadAdapter extends BaseQuickAdapter<LiveIndexEntity.DataBean.BannerCourseListBean, BaseViewHolder> {


    public LiveHeadAdapter(int layoutResId, @Nullable List<LiveIndexEntity.DataBean.BannerCourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveIndexEntity.DataBean.BannerCourseListBean item) {

            helper.setText(R.id.tv_title,item.getCourseName());
            // The logo field is a path appended to a fixed image host, and GlideCircleTransform
            // crops the bitmap to a circle before it lands in iv_logo.
            Glide.with(mContext)
                    .load("http://photo.example" + item.getLogo())
                    .asBitmap()
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_logo));

            // Only an isPlaying value of 1 shows the badge; 0 or any other value hides it with
            // GONE.
            helper.getView(R.id.iv_isLive).setVisibility(item.getIsPlaying()==1?View.VISIBLE: View.GONE);

            helper.getView(R.id.fl_live).setOnClickListener(v -> {
                Intent intent = new Intent(mContext,LiveInfoActivity.class);
                // The course id is sent as a string, so LiveInfoActivity has to read it as a
                // string extra.
                intent.putExtra("courseId",String.valueOf(item.getCourseId()));
                mContext.startActivity(intent);
            });

    }

}
