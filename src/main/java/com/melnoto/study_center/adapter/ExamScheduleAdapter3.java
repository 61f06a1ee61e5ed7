/*
 * Binds the third level of a course outline, where an item's adapter position decides its kind: 0
 * is a video, 1 a practice set, 2 courseware and 3 homework. convert sets the name, then the text
 * colour and right icon from the study state, the left icon from position and state, and a click
 * handler. Clicking the video row records study history, opens VideoActivity and posts a
 * MessageEvent. Clicking rows 1 to 3 posts a PaperEntity on the default EventBus. courseName and
 * title are only passed on into those extras and events.
 */
package com.melnoto.study_center.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.MessageEvent;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.activity.VideoActivity;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.study_center.entity.PaperEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamScheduleAdapter3 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean, BaseViewHolder> {
    /**
     * title holds the parent section's name, as ExamScheduleAdapter2 passes it in.
     */
    String courseName, title;
    public ExamScheduleAdapter3(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> data, String courseName, String title) {
        super(layoutResId, data);
        this.courseName = courseName;
        this.title = title;
    }

    /**
     * Runs once per bound row, setting the name, colour, icons and click handler for the new item.
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        helper.setText(R.id.tv_level_three, item.getName());

        int isStudy = item.getIsStudy();
        setTextColor(helper, isStudy);
        setLeftImage(helper, item);
        setClick(helper, item);
    }

    private void setClick(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {

        TextView tvTitle = helper.getView(R.id.tv_level_three);
        tvTitle.setOnClickListener(v -> {
            // The position is read at click time, not bind time, so the action follows the row's
            // current place in the list; positions above 3 do nothing.
            switch (helper.getAdapterPosition()) {
                case 0:
                    // The history request is only started here, and the video opens without
                    // waiting for its reply.
                    addStudyhish(item);
                    //查看视频
                    Intent intent = new Intent(mContext, VideoActivity.class);
                    // Ids are sent as strings; the video row passes getVideolist as the URL, while
                    // the paper branch below passes getVideoUrl.
                    intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                    intent.putExtra("videoUrl", item.getVideolist());
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);

                    //通知ExamActivity
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setMessage("ExamActivity");
                    // Posted after startActivity, so subscribers listening for the "ExamActivity"
                    // message hear of the opened video.
                    EventBus.getDefault().post(messageEvent);

                    break;
                case 1:
                case 2:
                case 3:
                    //通过EventBus发送试卷信息
                    PaperEntity entity = new PaperEntity();
                    // The paper field takes the item's video URL; the course and item ids go along
                    // as strings with the item and section names.
                    entity.setPaper(item.getVideoUrl());
                    entity.setCourseId(String.valueOf(item.getCourseId()));
                    entity.setKpointId(String.valueOf(item.getKpointId()));
                    entity.setName(item.getName());
                    entity.setTitle(title);
                    EventBus.getDefault().post(entity);

                    break;
            }
        });
    }


    private void addStudyhish(CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        // Asynchronous Retrofit call; both callbacks are empty, so neither a reply nor a failure
        // changes the list or tells the user.
        ApiUtils.getPost().addStudyhis(String.valueOf(item.getCourseId()), String.valueOf(item.getKpointId())).enqueue(new Callback<AddStudyhisEntity>() {
            @Override
            public void onResponse(Call<AddStudyhisEntity> call, Response<AddStudyhisEntity> response) {
            }

            @Override
            public void onFailure(Call<AddStudyhisEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 设置左边图片
     * @param helper
     * @param item
     */
    private void setLeftImage(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        /*
               position:0课程，1练习题，2课件 3作业
               item:0待学习,1已学习，2学习中
               */
        switch (helper.getAdapterPosition()) {
            // Each case picks the icon set for that row kind and then the variant for study state
            // 0, 1 or 2; a state outside that range sets no icon.
            case 0:
                switch (item.getIsStudy()){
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
                switch (item.getIsStudy()){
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
                switch (item.getIsStudy()){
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
                // Only the homework row, position 3, makes R.id.view visible here.
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置文本颜色
     * @param helper BaseViewHolder
     * @param isStudy 学习状态
     */
    private void setTextColor(BaseViewHolder helper, int isStudy) {
        // The state sets both the title colour and the right-hand marker: grey with a transparent
        // marker for 0, dark with a played marker for 1, and red with a current marker for 2;
        // other values change neither.
        switch (isStudy){
            case 0:   //待学习
                helper.setTextColor(R.id.tv_level_three,mContext.getResources().getColor(R.color.color_999999))
                .setImageResource(R.id.lv_right,R.color.transparent);
                break;
            case 1:   //已学习
                helper.setTextColor(R.id.tv_level_three,mContext.getResources().getColor(R.color.color_333333))
                .setImageResource(R.id.lv_right,R.mipmap.icon_played_selected);
                break;
            case 2:   //学习中
                helper.setTextColor(R.id.tv_level_three,mContext.getResources().getColor(R.color.color_F04848))
                .setImageResource(R.id.lv_right,R.mipmap.icon_current_study);
                break;
        }
    }
}
