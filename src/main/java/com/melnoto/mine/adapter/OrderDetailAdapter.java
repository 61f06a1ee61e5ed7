/*
 * Binds the course lines of one order on the detail screen and lets the user review a finished
 * purchase. Each row shows course data and a logo and hides the date views. It shows a comment
 * button only when the order state is "SUCCESS" and the line has not been commented. Tapping that
 * button opens a dialog that posts a rating and text through ApiUtils, and on a response with code
 * "201" the owning OrderDetailActivity reloads through getOrderDetail, which is why the adapter
 * keeps that activity. Tapping the row opens the live or course info screen for the line's course
 * id.
 */
package com.melnoto.mine.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.mine.activity.OrderDetailActivity;
import com.melnoto.mine.entity.OrderDetailEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:   订单详情adapter
 */

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailEntity.DataBean.OrderBean.TrxorderDetailListBean, BaseViewHolder> {

    /**
     * Most recently shown comment dialog. All rows share it and showCommentDialog replaces it each
     * time, so a response dismisses whichever dialog is current.
     */
    AlertDialog dialog;
    /**
     * Order state string; only "SUCCESS" lets comment buttons appear.
     */
    String states;
    OrderDetailActivity context;

    public OrderDetailAdapter(int layoutResId, @Nullable List<OrderDetailEntity.DataBean.OrderBean.TrxorderDetailListBean> data, String states, OrderDetailActivity context) {
        super(layoutResId, data);
        this.states = states;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailEntity.DataBean.OrderBean.TrxorderDetailListBean item) {
        helper.getView(R.id.tv_time).setVisibility(View.GONE);
        helper.getView(R.id.time).setVisibility(View.GONE);//购买的日期
        helper.setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_total_count, "共" + item.getLessonNum() + "节课" + " / ")
                .setText(R.id.tv_buy_count, "已买" + item.getKpointNum() + "节课")
                .setText(R.id.tv_price, "¥ " + item.getCurrentPrice())
                .setText(R.id.tv_time, item.getAuthTime())
                //commentFlag ==0 没有评论 =1已评论
                .addOnClickListener(R.id.tv_comment)//评论
                .addOnClickListener(R.id.ll_order_item);//点击item

        Glide.with(MyApplication.getContext())
                .load("http://photo.school.example" + item.getCourseLogo())
                .placeholder(R.color.color_5FD3A9)
                .into((ImageView) helper.getView(R.id.iv_book));


        // Visibility is set on both branches, so a recycled row never keeps a comment button from
        // an earlier binding.
        if ("SUCCESS".equals(states)) {
            helper.getView(R.id.tv_comment).setVisibility(item.getCommentFlag() == 1 ? View.GONE : View.VISIBLE);//评论
        } else {
            helper.getView(R.id.tv_comment).setVisibility(View.GONE);//评论
        }

        helper.getView(R.id.tv_comment).setOnClickListener(v -> {
            // Maps the sell type to the comment type the API takes: LIVE gives "3", COURSE gives
            // "2", and anything else leaves null.
            String type = null;
            //comment  评论的类型   课程的类型评论：COURSE    直播的类型评论:LIVE
            String sellType = item.getSellType();
            if ("LIVE".equals(sellType)) {
                //评论的类型   2：课程；3：直播
                type = "3";
            } else if ("COURSE".equals(sellType)) {
                type = "2";
            }
            showCommentDialog(type, item.getCourseId());
        });

        //点课程去详情的页面
        helper.getView(R.id.ll_order_item).setOnClickListener(v -> {
            String sellType = item.getSellType();//商品的类型（课程的类型：COURSE   直播的类型:LIVE）
            // Any sell type other than LIVE opens the course info screen.
            Intent intent = new Intent(v.getContext(), sellType.equals("LIVE") ? LiveInfoActivity.class : CourseInfoActivity.class);
            intent.putExtra("courseId", String.valueOf(item.getCourseId()));
            v.getContext().startActivity(intent);
        });
    }

    private void showCommentDialog(final String type, final int courseId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        View inflate = View.inflate(mContext, R.layout.view_comm_dialog, null);
        EditText et_content = inflate.findViewById(R.id.et_content);
        RatingBar rb_score = inflate.findViewById(R.id.rb_score);
        inflate.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            String content = et_content.getText().toString();
            float rating = rb_score.getRating();
            // The rating is checked before the text, so an untouched dialog reports the missing
            // score first, and nothing is sent until both are given.
            if (rating == 0) {
                ToastUtil.shortShow("请评分");
                return;
            }
            if (content.isEmpty()) {
                ToastUtil.shortShow("请输入评论内容");
                return;
            }
            // The cast truncates a fractional star value, so 3.5 stars is sent as "3".
            int grade = (int) rating;
            //评论
            ApiUtils.getPost().addComment(
                    //评论的类型
                    type,
                    //课程的id
                    String.valueOf(courseId),
                    //图片的路径
                    null,
                    //评论的内容
                    content,
                    //评分
                    String.valueOf(grade)
            ).enqueue(new Callback<AddCommentEntity>() {
                @Override
                public void onResponse(Call<AddCommentEntity> call, Response<AddCommentEntity> response) {
                    AddCommentEntity body = response.body();
                    // With a null body nothing happens and the dialog stays open. Otherwise the
                    // dialog closes and the server message is shown, whatever the code.
                    if (body != null) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Only code "201" triggers a reload of the order detail on the owning
                        // activity.
                        if ("201".equals(body.getCode())) {
                            context.getOrderDetail();
                        }
                        ToastUtil.shortShow(body.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<AddCommentEntity> call, Throwable t) {
                    // On a network failure the dialog closes and the throwable's message is shown.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.shortShow(t.getMessage());
                }
            });
        });
        builder.setView(inflate);
        // show returns the dialog, which is stored so the callbacks above can dismiss it. It is
        // assigned before any tap on the sure button can happen.
        dialog = builder.show();
    }
}
