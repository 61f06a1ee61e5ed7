/*
 * Lists the lessons of one course, decides for each lesson whether a live label, a replay label or
 * the start time shows, and decides what a tap does. The purchase, free and expiry flags are fixed
 * for the whole list at construction, while each lesson's own playing, ended and recording fields
 * choose its label. A tap checks expiry, then login, then access, in that order. Without a login
 * it asks the host LiveInfoActivity to open the login screen for a result.
 */
package com.melnoto.live.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.live.activity.LiveActivity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.entity.LiveInfoEntity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.List;

public class LiveScheduleAdapter extends BaseQuickAdapter<LiveInfoEntity.DataBean.KpointListBean, BaseViewHolder> {

    /**
     * These flags are compared against 1, and a 1 in either isBuy or isFree opens every lesson in
     * the list.
     */
    int isBuy;
    int isFree;
    String courseName;
    int isPassDue;
    public LiveScheduleAdapter(int layoutResId, @Nullable List<LiveInfoEntity.DataBean.KpointListBean> data,String courseName,int isBuy, int isFree, int isPassDue) {
        super(layoutResId, data);
        this.isBuy = isBuy;
        this.isFree = isFree;
        this.courseName = courseName;
        this.isPassDue = isPassDue;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveInfoEntity.DataBean.KpointListBean item) {
        TextView tvReviewLive = helper.getView(R.id.tv_review_live);
        TextView tvLive = helper.getView(R.id.tv_live);
        TextView tvTime = helper.getView(R.id.tv_time);

        String liveBeginTime = item.getLiveBeginTime();
        String time = "";
        if (NullUtils.isNotNull(liveBeginTime)) {
            // For a value laid out as yyyy-MM-dd HH:mm:ss, indices 5 to 15 keep MM-dd HH:mm, which
            // the next step shows as MM/dd HH:mm. A null or empty time leaves the text empty.
            time = liveBeginTime.substring(5, 16);
        }

        helper.setText(R.id.tv_level_two_title, item.getName())
                .setText(R.id.tv_kpoint_desc, item.getKpointDesc())
                .setText(R.id.tv_time, time.replaceAll("-", "/"));

        TextView tvKpointDesc = helper.getView(R.id.tv_kpoint_desc);
        // Open courses get a transparent drawable in the right slot instead of null, which
        // replaces any lock icon a recycled row still carries.
        tvKpointDesc.setCompoundDrawables(null,null,isBuy==1||isFree==1?getTransparentImage():getRightImage(),null);

        int isPlaying = item.getIsPlaying();
        int isEnded = item.getIsEnded();
        String recording = item.getRecording();


        // isPlaying 1 shows the live label. An ended lesson shows the replay label only when
        // recording is "1", and the live label when recording is "0". A lesson that has not ended
        // shows its start time.
        if (isPlaying == 1) {
            tvLive.setVisibility(View.VISIBLE);
            tvReviewLive.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);

        } else if (isPlaying == 0) {
            if (isEnded == 1) {
                if ("1".equals(recording)) {
                    tvLive.setVisibility(View.GONE);
                    tvReviewLive.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.GONE);
                } else if ("0".equals(recording)) {
                    tvLive.setVisibility(View.VISIBLE);
                    tvReviewLive.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                }

            } else if (isEnded == 0) {
                tvLive.setVisibility(View.GONE);
                tvReviewLive.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
            }
        }


        helper.getView(R.id.ll_level_two).setOnClickListener(v -> {
            if (isPassDue == 1){
                ToastUtil.shortShow("课程已过期");
            }else {
                if (UserInfoPrefrenceManager.getInstance().isLogin()) {
                    // A logged-in user who neither bought the course nor has free access gets no
                    // response to the tap.
                    if (isBuy == 1||isFree == 1) {
                        Intent intent = new Intent(mContext, LiveActivity.class);
                        intent.putExtra("name", item.getName());
                        intent.putExtra("liveUrl", item.getLiveUrl());
                        // The video url goes under the key "videlUrl", so the receiving screen
                        // must read that exact key.
                        intent.putExtra("videlUrl", item.getVideoUrl());
                        intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                        intent.putExtra("kpointId", String.valueOf(item.getKpointId()));
                        intent.putExtra("recording", item.getRecording());
                        intent.putExtra("courseName", courseName);
                        intent.putExtra("livePaperId", item.getLivePaperId());
                        mContext.startActivity(intent);
                    }
                } else {
                    // This cast requires the adapter to be created with a LiveInfoActivity
                    // context, and that activity gets 2000 back as the request code in
                    // onActivityResult.
                    LiveInfoActivity activity = (LiveInfoActivity) mContext;
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent, 2000);
                }
            }

        });





    }

    public Drawable getRightImage(){
        Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_lock);
        // setCompoundDrawables draws nothing for a drawable that has no bounds, so the minimum
        // size is set here first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public Drawable getTransparentImage(){
        Drawable drawable= mContext.getResources().getDrawable(R.drawable.shape_transparent);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

}
