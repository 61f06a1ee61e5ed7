/*
 * Renders one row per course in the study-history list, and the row's content depends on the
 * course's sell type. Live courses hide the last-lesson lines and show a joined teacher list plus
 * one status label: ended, playing or scheduled start. Other sell types show the last-studied
 * lesson name and hide the live views. Every row loads a logo and, when tapped, opens the package,
 * course or live detail screen chosen by sell type, with the course id as a string extra.
 */
package com.melnoto.study_center.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.study_center.entity.StudyHistoryEntity;
import com.melnoto.util.NullUtils;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

/**
 * 类别描述:学习中心分类Adapter
 */
public class StudyCategoryAdapter extends BaseQuickAdapter<StudyHistoryEntity.DataBean.MyCourseListBean,BaseViewHolder> {


    /**
     * The caller supplies the layout, so it must contain every view id that convert looks up.
     */
    public StudyCategoryAdapter(int layoutResId, @Nullable List<StudyHistoryEntity.DataBean.MyCourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyHistoryEntity.DataBean.MyCourseListBean item) {

        helper.setText(R.id.tv_module_title,item.getCourseName());
        // This first pass sets the last-lesson text, and the sell-type branch below then overrides
        // visibility. Rows are recycled, so both branches must set the same views on every bind.
        if(NullUtils.isNotNull(item.getHlKpointName())){
            helper.getView(R.id.tv_last_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_last_course,item.getHlKpointName());
        }else{
            helper.getView(R.id.tv_last_time).setVisibility(View.GONE);
            helper.setText(R.id.tv_last_course,"");
        }

        if ("LIVE".equals(item.getSellType())){
            helper.getView(R.id.tv_last_time).setVisibility(View.GONE);
            helper.getView(R.id.tv_last_course).setVisibility(View.GONE);
            helper.getView(R.id.tv_teacher).setVisibility(View.VISIBLE);
            List<StudyHistoryEntity.DataBean.MyCourseListBean.TeacherListBean> teacherList = item.getTeacherList();
            // Each name is followed by the separator, so teachers A and B give "A、B、". The
            // trailing separator is cut off before the text is shown.
            StringBuffer teacherName= new StringBuffer();
            for ( int i=0;i<teacherList.size();i++){
                teacherName = teacherName.append(teacherList.get(i).getName()+"、");
            }
            String teachName = teacherName.toString();
            // The substring drops only the last character, which is the trailing separator.
            if(NullUtils.isNotNull(teachName)){
                helper.setText(R.id.tv_teacher,"主播老师 : "+teachName.substring(0,teachName.length()-1));
            }
            // Ended wins over playing, so a course with both flags at 1 shows the ended label.
            if(item.getIsEnded()==1){
                helper.getView(R.id.tv_live_begin).setVisibility(View.GONE);
                helper.getView(R.id.tv_live_end).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_live_end,"直播已结束");
            }else if(item.getIsPlaying()==1){
                helper.getView(R.id.tv_live_begin).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_live_end).setVisibility(View.GONE);
                helper.setText(R.id.tv_live_begin,"正在直播");
            }else {
                // Dashes in the rendered begin time become slashes, so "x-y" becomes "x/y".
                String liveBeginTime = item.getRenderLiveBeginTime().replace("-", "/");
                helper.getView(R.id.tv_live_begin).setVisibility(View.GONE);
                helper.getView(R.id.tv_live_end).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_live_end,liveBeginTime+"开始");
            }


        }else{
            // The last-time visibility is worked out again from the lesson name, because an
            // earlier live bind may have hidden it on this recycled view.
            helper.getView(R.id.tv_last_time).setVisibility(NullUtils.isNotNull(item.getHlKpointName()) ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_last_course).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_teacher).setVisibility(View.GONE);
            helper.getView(R.id.tv_live_end).setVisibility(View.GONE);
            helper.getView(R.id.tv_teacher).setVisibility(View.GONE);
            helper.getView(R.id.tv_live_begin).setVisibility(View.GONE);
        }
        // The placeholder shows while the image loads, and GlideCircleTransform is applied to the
        // logo. The URL is the fixed prefix plus getLogo() with no separator.
        Glide.with(mContext)
                .load("http://photo.example"+item.getLogo())
                .placeholder(R.drawable.shape_horizontal_gradient_round_bg)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_logo));


        // The listener is replaced on every bind, so it always captures the item this row
        // currently shows.
        helper.getView(R.id.ll_study_history).setOnClickListener(v -> {
            Intent intent = null;
            // Only PACKAGE, COURSE and LIVE select a target activity.
            switch (item.getSellType()) {
                case "PACKAGE":
                    intent = new Intent(v.getContext(), PackageActivity.class);
                    break;
                case "COURSE":
                    intent = new Intent(v.getContext(), CourseInfoActivity.class);
                    break;
                case "LIVE":
                    intent = new Intent(v.getContext(), LiveInfoActivity.class);
                    break;
            }
            intent.putExtra("courseId",String.valueOf(item.getCourseId()));
            v.getContext().startActivity(intent);
        });
    }

}
