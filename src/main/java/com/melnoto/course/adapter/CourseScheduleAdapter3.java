/*
 * Binds the study rows of one knowledge point. Each row gets the item's name. It also gets a text
 * colour and a right-hand mark from its study state: 0 not studied, 1 done, 2 in progress. The
 * left icon depends on both the row's position and that state, and position also decides what a
 * tap does. Tapping row 0 sends a study-history request and, when the item carries a video list,
 * parses it and posts it on the EventBus. Tapping rows 1 to 3 opens ExamActivity with the course
 * name and title given to the constructor.
 */
package com.melnoto.course.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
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

//        课程目录的知识点适配器
public class CourseScheduleAdapter3 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean, BaseViewHolder> {

    /**
     * The course name goes into the exam intent. The title is copied onto the posted video entity
     * and sent to the exam screen as hlKpointName.
     */
    String courseName, title;

    public CourseScheduleAdapter3(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> data, String courseName, String title) {
        super(layoutResId, data);
        this.courseName = courseName;
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        // White is set first, so a study state other than 0, 1 or 2, which setTextColor ignores,
        // still gets a defined colour. States 0 and 1 keep white and state 2 turns the text blue.
        helper.setText(R.id.tv_level_three, item.getName())
                .setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_FFFFFF));
        int isStudy = item.getIsStudy();//是否学习 0否1是2正在学习
        setTextColor(helper, isStudy);
        setLeftImage(helper, item);
        // The listener is created again on every bind, so it closes over this row's current item
        // rather than one left behind on a recycled view.
        setClick(helper, item);
    }

    private void setClick(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        TextView view = helper.getView(R.id.tv_level_three);
        // Only the text view takes the tap. The row's background is reset to transparent on every
        // bind.
        helper.getView(R.id.ll_level_three).setBackgroundColor(Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read when tapped, not when bound, so the action follows
                // the row's current place in the list. Positions above 3 do nothing.
                switch (helper.getAdapterPosition()) {
                    case 0:
//                        视频
                        addStudyhish(item);
                        // The history request above is sent on every tap of row 0. The video list
                        // is parsed only when one is present.
                        if (item.getVideolist() != null) {
                            Gson gson = new Gson();
                            // getVideolist() holds JSON that Gson turns into a VideolistEntity.
                            // setCourseInfo(true) and the adapter's title are stamped on it before
                            // it goes to EventBus subscribers.
                            VideolistEntity videolistEntity = gson.fromJson(item.getVideolist(), VideolistEntity.class);
                            videolistEntity.setCourseInfo(true);
                            videolistEntity.setTitle(title);
                            EventBus.getDefault().post(videolistEntity);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // Rows 1, 2 and 3 share one path into ExamActivity. The adapter's context
                        // must be a CourseInfoActivity, because the launch casts to it and starts
                        // for a result with request code 999, which Android delivers back to that
                        // activity.
                        Intent intent = new Intent(mContext, ExamActivity.class);
                        // The ids are converted with String.valueOf, so the receiving activity
                        // reads them as string extras.
                        intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                        intent.putExtra("kpointId", String.valueOf(item.getKpointId()));
                        intent.putExtra("videoUrl", item.getVideoUrl());
                        intent.putExtra("kpointName", item.getName());
                        intent.putExtra("courseName", courseName); //课程名
                        intent.putExtra("hlKpointName", title);
                        ((CourseInfoActivity) mContext).startActivityForResult(intent, 999);
                        break;
                }
            }
        });
    }

//    设置左侧的Imag
    private void setLeftImage(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        // Row position picks the icon family: 0 play, 1 practice, 2 teacher guide, 3 train.
        // getIsStudy picks the to-do, done or in-progress variant; for example row 1 with state 2
        // gets icon_practice_study. Rows past 3 and states outside 0 to 2 leave the icon as it
        // was.
        switch (helper.getAdapterPosition()) {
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
                switch (item.getIsStudy()) {
                    case 0:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_todo);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_done);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_study);
                        break;
                }
                break;
            case 2:
                switch (item.getIsStudy()) {
                    case 0:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide_done);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide_study);
                        break;
                }
                break;
            case 3:
                switch (item.getIsStudy()) {
                    case 0:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_train);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_train_done);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_train_study);
                        break;
                }
                // Only the position-3 row shows this view, with a transparent background.
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
                helper.getView(R.id.view).setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

//    设置文字的颜色
    private void setTextColor(BaseViewHolder helper, int isStudy) {
        // Text colour and right-hand mark are set together. State 0 gives white and a blanked
        // mark, using a transparent colour resource as the image. State 1 gives white and the
        // played mark, and state 2 gives blue and the current-study mark.
        switch (isStudy) {
            case 0:
//                        未看
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_FFFFFF))
                        .setImageResource(R.id.lv_right, R.color.transparent);
                break;
            case 1:
//                        看完了
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_FFFFFF))
                        .setImageResource(R.id.lv_right, R.mipmap.icon_played_selected);
                break;
            case 2:
//                        正在学习
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_66C5F1))
                        .setImageResource(R.id.lv_right, R.mipmap.icon_current_study);
                break;

        }
    }

//    添加学习记录
    private void addStudyhish(CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        // Both ids are sent as strings. enqueue runs the call asynchronously, and neither callback
        // touches the adapter, so the rows' study states are not refreshed by this request.
        Call<AddStudyhisEntity> call = ApiUtils.getPost().addStudyhis(String.valueOf(item.getCourseId()), String.valueOf(item.getKpointId()));
        call.enqueue(new Callback<AddStudyhisEntity>() {
            @Override
            public void onResponse(Call<AddStudyhisEntity> call, Response<AddStudyhisEntity> response) {

            }

            @Override
            public void onFailure(Call<AddStudyhisEntity> call, Throwable t) {

            }
        });
    }
}
