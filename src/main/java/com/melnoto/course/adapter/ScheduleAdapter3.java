/*
 * Binds the third level of the syllabus: the study points of one section. A row's role comes from
 * its position: 0 is a video, 1 practice, 2 teacher guidance and 3 the module test. Its left icon
 * is chosen from that position together with isStudy 0, 1 or 2. currentPosition remembers the
 * video row last tapped, so it stays highlighted when the list is rebound. Every tap first needs a
 * login. Position 0 records study history, posts the parsed video list on the EventBus and
 * highlights the row, while positions 1 to 3 open the exam screen for request code 999. A user who
 * is not logged in gets the login screen for request code 2000, and both paths that start
 * activities for a result cast the context to CourseInfoActivity.
 */
package com.melnoto.course.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.entity.VideolistEntity1;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleAdapter3 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean, BaseViewHolder> {

    /**
     * Sent as the courseName extra to the exam screen.
     */
    String courseName;
    /**
     * The parent section's name. It is attached to posted video events and sent as the exam's
     * hlKpointName extra.
     */
    String title;
    /**
     * Starts at -1, meaning no video row has been tapped in this adapter. The parent creates a new
     * adapter on each of its binds, so this value resets whenever the section row is rebound.
     */
    int currentPosition = -1;

    public ScheduleAdapter3(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> data, String courseName,String title) {
        super(layoutResId, data);
        this.courseName = courseName;
        this.title=title;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        helper.setText(R.id.tv_level_three, item.getName());
        int isStudy = item.getIsStudy();
        // Order matters: text colour and right icon first, then the left icon, then the
        // current-row override. That way the tapped video row wins over the state stored in the
        // item.
        setTextColor(helper, isStudy);
        setLeftImage(helper, item);
        // Applies the same red text and right icon as isStudy 2 to the row last tapped for
        // playback.
        if (helper.getAdapterPosition() == currentPosition) {
            helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_study)
                    .setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_F04848))
                    .setImageResource(R.id.lv_right, R.mipmap.icon_current_study);
        }
        setClick(helper, item);
    }

    /**
     * 点击事件的处理
     */
    private void setClick(BaseViewHolder helper,
                          CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        TextView view = helper.getView(R.id.tv_level_three);
        view.setOnClickListener(view1 -> {
            if (UserInfoPrefrenceManager.getInstance().isLogin()) {
                // The action depends on the row's position rather than on any field of the item,
                // so row roles follow list order; positions above 3 do nothing.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        //提交学习记录
                        addStudyhish(item);
                        String videolist = item.getVideolist();
                        // Without a video list, the tap still records study history but posts no
                        // event and changes no highlight.
                        if (NullUtils.isNotNull(videolist)) {
                            // The event is built from the item's JSON, then tagged with the
                            // section title and this point's id so the receiver knows which point
                            // is playing.
                            VideolistEntity1 videolistBeans = new Gson().fromJson(videolist, VideolistEntity1.class);
                            videolistBeans.setCourseInfo(true);
                            videolistBeans.setTitle(title);
                            videolistBeans.setKpointId(String.valueOf(item.getKpointId()));
                            EventBus.getDefault().post(videolistBeans);
                            // The highlight is applied at once. currentPosition is then stored,
                            // and the full rebind keeps this row red while every other row goes
                            // back to styling from its isStudy value.
                            helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_study)
                                    .setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_F04848))
                                    .setImageResource(R.id.lv_right, R.mipmap.icon_current_study);
                            currentPosition = helper.getAdapterPosition();
                            notifyDataSetChanged();
                        }
                        break;
                    // Cases 1 and 2 have no break and fall through to case 3, so all three
                    // positions open the exam screen with the same extras.
                    case 1:
                        //练习测试
                    case 2:
                        //老师指导
                    case 3:
                        //模块测试
                        Intent intent = new Intent(mContext, ExamActivity.class);
                        intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                        intent.putExtra("kpointId", String.valueOf(item.getKpointId()));
                        intent.putExtra("videoUrl", item.getVideoUrl());
                        intent.putExtra("kpointName", item.getName());
                        intent.putExtra("courseName", courseName);
                        intent.putExtra("hlKpointName", title);
                        ((CourseInfoActivity)mContext).startActivityForResult(intent,999);
                        break;
                }
            } else {
                // Login is started for result code 2000 so the host activity can react after the
                // user signs in; this cast has the same host requirement.
                CourseInfoActivity context = (CourseInfoActivity) mContext;
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivityForResult(intent, 2000);
            }
        });
    }

    /**
     * 根据位置来设置不同的图片
     */
    private void setLeftImage(BaseViewHolder helper,
                              CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        // The outer switch picks an icon family by position and the inner switch picks its state
        // by isStudy. An isStudy outside 0 to 2, or a position above 3, leaves whatever image the
        // recycled view already had.
        switch (helper.getAdapterPosition()) {
            case 0:
                switch (item.getIsStudy()) {
                    case 0://未看
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_todo);
                        break;
                    case 1://看完
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_done);
                        break;
                    case 2://在看
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_study);
                        break;
                }
                break;
            case 1://练习测试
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
            case 2://老师指导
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
            case 3://模块测试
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
                // Only the position-3 row sets this view visible; this method never hides it.
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setTextColor(BaseViewHolder helper, int isStudy) {
        // isStudy 0 gives grey text and a transparent right image, 1 gives dark text and a checked
        // icon, and 2 gives red text and the current-study icon; other values change nothing.
        switch (isStudy) {
            case 0:  //未学习
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_999999))
                        .setImageResource(R.id.lv_right, R.color.transparent);
                break;
            case 1://学习过
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_333333))
                        .setImageResource(R.id.lv_right, R.mipmap.icon_played_selected);
                break;
            case 2://在学习
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_F04848))
                        .setImageResource(R.id.lv_right, R.mipmap.icon_current_study);
                break;
        }
    }

    /**
     * 提交学习记录
     */
    private void addStudyhish(CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean item) {
        // Sends the course and point ids. The response and any failure are both ignored, so
        // playback goes on whether or not the history is saved.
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
