/*
 * Shows the third outline level, the single items of a section, and each item's position decides
 * what kind of item it is. Position 0 uses the play icons; tapping it parses the item's videolist
 * JSON with Gson, records a study-history entry through the API and posts the parsed entity on the
 * default EventBus. Positions 1 to 3 use the practice, guide and training icon sets; tapping one
 * opens ExamActivity with the item's ids, names and video URL, then posts a MessageEvent. The
 * isStudy value, 0, 1 or 2, picks the icon variant, the title color and the right-hand marker.
 */
package com.melnoto.study_center.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melnoto.R;
import com.melnoto.base.MessageEvent;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.entity.VideolistEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.study_center.entity.AddStudyhisEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoScheduleAdapter3 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean,BaseViewHolder> {
    /**
     * This is the parent section's name from VideoScheduleAdapter2. It becomes the video entity's
     * title and the hlKpointName extra for exams.
     */
    String title;
    String courseName;
    boolean isHome;
    public VideoScheduleAdapter3(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> data, String courseName, String title, boolean isHome) {
        super(layoutResId, data);
        this.courseName = courseName;
        this.title = title;
        this.isHome = isHome;

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
            // The white set here is replaced by setTextColor when isStudy is 2, which uses
            // color_66C5F1.
            helper.setText(R.id.tv_level_three,item.getName()).setTextColor(R.id.tv_level_three,mContext.getResources().getColor(R.color.color_FFFFFF));
            int isStudy = item.getIsStudy();
            setTextColor(helper, isStudy);
            setLeftImage(helper, item);
            setClick(helper, item);
    }

    /**
     * The listener sits on the title text only, and the row background is cleared here.
     */
    private void setClick(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        TextView tvLevelThree = helper.getView(R.id.tv_level_three);
        helper.getView(R.id.ll_level_three).setBackgroundColor(0);

        tvLevelThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time, not at bind time, so it reflects the row's
                // current place in the adapter. A position above 3 does nothing.
                switch (helper.getAdapterPosition()){
                    case 0:
                        // A null or empty videolist string makes Gson return null, and then
                        // nothing is recorded or posted.
                        VideolistEntity videolistEntity = new Gson().fromJson(item.getVideolist(), VideolistEntity.class);
                        if(videolistEntity!=null){
                            videolistEntity.setCourseInfo(false);
                            videolistEntity.setTitle(title);
                            // The history request is queued before the event is posted but runs
                            // asynchronously, so subscribers may get the event before the server
                            // answers.
                            addStudyhish(item);
                            EventBus.getDefault().post(videolistEntity);
                        }
                       break;
                    case 1:
                    case 2:
                    case 3:
                        // Positions 1, 2 and 3 share this path and differ only in their icons. Ids
                        // are turned into strings with String.valueOf.
                        Intent intent = new Intent(mContext, ExamActivity.class);
                        intent.putExtra("courseId",String.valueOf(item.getCourseId()));
                        intent.putExtra("kpointId",String.valueOf(item.getKpointId()));
                        intent.putExtra("videoUrl",item.getVideoUrl());
                        intent.putExtra("kpointName",item.getName());
                        intent.putExtra("courseName", courseName);
                        intent.putExtra("hlKpointName",title);
                        mContext.startActivity(intent);
                        // This event is posted after the exam screen is started, and its message
                        // text is "VideoActivity".
                        MessageEvent message = new MessageEvent();
                        message.setMessage("VideoActivity");
                        EventBus.getDefault().post(message);
                        break;
                }
            }
        });

    }

    /**
     * Sends the course id and kpoint id as strings. Both callbacks are empty, so the result,
     * failure included, is ignored and the list is not refreshed.
     */
    private void addStudyhish(CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item){
        ApiUtils.getPost().addStudyhis(String.valueOf(item.getCourseId()),String.valueOf(item.getKpointId())).enqueue(new Callback<AddStudyhisEntity>() {
            @Override
            public void onResponse(Call<AddStudyhisEntity> call, Response<AddStudyhisEntity> response) {
            }

            @Override
            public void onFailure(Call<AddStudyhisEntity> call, Throwable t) {
            }
        });

    }

    private void setLeftImage(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        // The outer switch picks the icon set by position: 0 play, 1 practice, 2 teacher guide, 3
        // training. The inner switch picks the variant by isStudy: 0 to-do, 1 done, 2 current. Any
        // other value leaves the image unchanged.
        switch (helper.getAdapterPosition()){
            case 0:
                switch (item.getIsStudy()) {
                    case 0:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_todo);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_done);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_study);
                        break;
                }
                    break;
            case 1:
                switch (item.getIsStudy()){
                    case 0:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_practice_todo);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_practice_done);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_practice_study);
                        break;
                }
                break;
            case 2:
                switch (item.getIsStudy()){
                    case 0:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_teacher_guide);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_teacher_guide_done);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_teacher_guide_study);
                        break;
                }
                break;
            case 3:
                switch (item.getIsStudy()){
                    case 0:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_train);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_train_done);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left,R.mipmap.icon_train_study);
                        break;
                }
                // Only the training row at position 3 shows the divider view here, and its
                // background is cleared.
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
                helper.getView(R.id.view).setBackgroundColor(0);
                break;
        }

    }

    /**
     * isStudy 0 gives white text with a transparent right icon, 1 gives white text with the played
     * marker, and 2 gives color_66C5F1 text with the current-study marker. Other values change
     * nothing.
     */
    private void setTextColor(BaseViewHolder helper, int isStudy) {
        switch (isStudy){
            case 0:
                helper.setTextColor(R.id.tv_level_three,mContext.getResources().getColor(R.color.color_FFFFFF)).setImageResource(R.id.lv_right,R.color.transparent);
                break;
            case 1:
                helper.setTextColor(R.id.tv_level_three,mContext.getResources().getColor(R.color.color_FFFFFF)).setImageResource(R.id.lv_right,R.mipmap.icon_played_selected);
                break;
            case 2:
                helper.setTextColor(R.id.tv_level_three,mContext.getResources().getColor(R.color.color_66C5F1)).setImageResource(R.id.lv_right,R.mipmap.icon_current_study);
                break;
        }

    }
}
