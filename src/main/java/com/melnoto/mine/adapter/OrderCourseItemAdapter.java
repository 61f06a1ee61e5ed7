/*
 * Binds one course line inside an order card, showing the name, lesson counts, price and purchase
 * time, plus a logo that Glide loads from a fixed host followed by the item's logo path. The type
 * from the owning order decides extra visibility: 1 shows the comment button only while
 * commentFlag is not 1, and 2 and 3 hide the comment button and both date views. Any other type
 * leaves the layout defaults apart from the common text.
 */
package com.melnoto.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.mine.entity.OrderListEntity;

import java.util.List;

/**
 * 描述: 订单内课程的集合
 */

public class OrderCourseItemAdapter extends BaseQuickAdapter<OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean, BaseViewHolder> {

    /**
     * Same order category as the parent OrderAdapter; it never changes after construction.
     */
    int type;

    public OrderCourseItemAdapter(int layoutResId, @Nullable List<OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean item) {
        switch (type) {
            case 1://已完成
                helper.setText(R.id.tv_buy_count, "已选" + item.getKpointNum() + "节课");

                break;
            case 2://未付款
                helper.getView(R.id.tv_comment).setVisibility(View.GONE);//评论
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
                helper.getView(R.id.time).setVisibility(View.GONE);//购买的日期
                helper.setText(R.id.tv_buy_count, "已选" + item.getKpointNum() + "节课");
                break;
            case 3://失效
                helper.getView(R.id.tv_comment).setVisibility(View.GONE);//评论
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
                helper.getView(R.id.time).setVisibility(View.GONE);
                helper.setText(R.id.tv_buy_count, "已选" + item.getKpointNum() + "节课");
                break;
        }

        // The date text is set even when the date views were hidden above. The comment and row
        // clicks go to the item-child listener that OrderAdapter installs on this adapter.
        helper.setText(R.id.tv_course_name, item.getCourseName())
                .setText(R.id.tv_total_count, "共" + item.getLessonNum() + "节课" + " / ")
                .setText(R.id.tv_price, "¥  " + item.getCurrentPrice())
                .setText(R.id.tv_time, item.getAuthTime())
                //commentFlag ==0 没有评论 =1已评论
                .addOnClickListener(R.id.tv_comment)//评论
                .addOnClickListener(R.id.ll_order_item);

        int commentFlag = item.getCommentFlag();
        View tvComment = helper.getView(R.id.tv_comment);
        // Only type 1 decides comment visibility from the flag, since types 2 and 3 already hid
        // the button; for example, commentFlag 0 shows it and 1 hides it.
        if (type == 1) {
            tvComment.setVisibility(commentFlag == 1 ? View.GONE : View.VISIBLE);//评论
        }
        Glide.with(MyApplication.getContext())
                .load("http://photo.school.example" + item.getCourseLogo())
                .placeholder(R.drawable.shape_horizontal_gradient_round_bg)
                .into((ImageView) helper.getView(R.id.iv_book));
        // The discount label is hidden on every row, whatever the type.
        helper.getView(R.id.tv_discount).setVisibility(View.GONE);
    }


}
