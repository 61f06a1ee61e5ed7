/*
 * Binds study guide entries into rows that show either a details link, for items that are online,
 * or a scheduled time, for items that are not. The link opens a detail screen chosen by sell type
 * and passes the course id.
 */
package com.melnoto.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.home.entity.StudyGuideEntity;
import com.melnoto.live.activity.LiveInfoActivity;

import java.util.List;

public class StudyGuideAdapter extends BaseQuickAdapter<StudyGuideEntity.DataBean.CourseListBean, BaseViewHolder> {

    /**
     * Shared by all clicks and reset to null each time, so an unknown sell type launches nothing.
     */
    Intent intent;

    public StudyGuideAdapter(@Nullable List<StudyGuideEntity.DataBean.CourseListBean> data) {
        super(R.layout.item_study_guide, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyGuideEntity.DataBean.CourseListBean item) {

        String onlineTime = item.getOnlineTime();
        String time = "";
        if (onlineTime != null) {
            // Keeps the first 10 characters, which is the date part of a string like yyyy-MM-dd
            // HH:mm:ss; a non-null string shorter than 10 characters throws.
            time = onlineTime.substring(0, 10);
        }
        helper.setText(R.id.tv_title, item.getCourseName())
                .setText(R.id.tv_time, time);

        // An online value of 1 shows the details link and hides the time block; any other value
        // does the reverse.
        int online = item.getOnline();
        helper.getView(R.id.tv_details).setVisibility(online == 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_time).setVisibility(online == 1 ? View.GONE : View.VISIBLE);
        if (online == 1) {
            helper.getView(R.id.tv_details).setOnClickListener(v -> {
                intent = null;
                String courseType = item.getSellType();
                String id = item.getCourseId();
                if (courseType.equals("COURSE")) {
                    intent = new Intent(mContext, CourseInfoActivity.class);
                } else if (courseType.equals("LIVE")) {
                    intent = new Intent(mContext, LiveInfoActivity.class);
                } else if (courseType.equals("PACKAGE")) {
                    intent = new Intent(mContext, PackageActivity.class);

                }

                if (intent != null) {
                    intent.putExtra("courseId", id);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // A null online time left time empty, so the time text is hidden rather than shown
            // blank.
            helper.getView(R.id.tv_time).setVisibility(time.length() == 0 ? View.GONE : View.VISIBLE);
        }


    }


}
