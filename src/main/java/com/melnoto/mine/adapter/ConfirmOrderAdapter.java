/*
 * Feeds a ListView-style list of order lines from one of two sources chosen by type: 1 means cart
 * entries from the pre-order response, and any other value means detail lines of an existing
 * order. Each row view is inflated once and reused. A ConfirmHolder stored in the view's tag lets
 * later binds skip the view lookups. getView fills the circular logo, course name and price from
 * whichever list type selects.
 */
package com.melnoto.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.entity.PreAddOrderEntity;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {


    /**
     * Used only when type is 1; otherwise it stays null.
     */
    List<PreAddOrderEntity.DataBean.ShopcartListBean> shopcartList;
    /**
     * Used when type is anything other than 1.
     */
    List<OrderListEntity.DataBean.OrderListBean.TrxorderDetailListBean> list;
    int type ;

    /**
     * The raw List goes unchecked into whichever field type picks, so callers must pass elements
     * of the type that matches type.
     */
    public ConfirmOrderAdapter(List shopcartList, int type) {
        this.type = type;
        if (type==1){
            this.shopcartList = shopcartList;
        }else{
            this.list = shopcartList;
        }
    }

    @Override
    public int getCount() {
        // The list for the active type must be non-null here, and the ternary yields size() in
        // both cases; for example, an empty list gives 0.
        int count=0;
        if (type==1){
            count = shopcartList.size()==0?0:shopcartList.size();
        }else{
            count = list.size()==0?0:list.size();
        }

        return count;
    }

    /**
     * Replaces only the cart list and redraws; rows read from it only when type is 1.
     */
    public void setNewData(List shopcartList){
        this.shopcartList = shopcartList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from the lists in getView, so no item object is handed out.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_confirm_order, viewGroup, false);
        }
        // Reuses the holder stored on a recycled view, or creates and tags one for a new view.
        ConfirmHolder holder = ConfirmHolder.getConfirmHolder(view);

        if (type==1){
            PreAddOrderEntity.DataBean.ShopcartListBean shopcartListBean = shopcartList.get(i);
            PreAddOrderEntity.DataBean.ShopcartListBean.CourseBean course = shopcartListBean.getCourse();
            // The logo path is appended to a fixed image host prefix, and a solid color shows
            // until the circular bitmap is loaded.
            Glide.with(MyApplication.getContext()).load("http://photo.courses.example" + course.getLogo())
                    .asBitmap()
                    .transform(new GlideCircleTransform(viewGroup.getContext()))
                    .placeholder(R.color.color_5FD3A9)
                    .transform(new GlideCircleTransform(viewGroup.getContext()))
                    .into(holder.mIvBook);
            holder.mTvCourseName.setText(course.getCourseName());
            // Cart rows show the entry's price, while order rows below show the course's current
            // price.
            holder.mTvPrice.setText("¥"+shopcartListBean.getPrice());
        }else{
            Glide.with(MyApplication.getContext()).load("http://photo.courses.example" + list.get(i).getCourseLogo())
                    .asBitmap()
                    .transform(new GlideCircleTransform(viewGroup.getContext()))
                    .placeholder(R.color.color_5FD3A9)
                    .transform(new GlideCircleTransform(viewGroup.getContext()))
                    .into(holder.mIvBook);
            holder.mTvCourseName.setText(list.get(i).getCourseName());
            holder.mTvPrice.setText("¥"+list.get(i).getCurrentPrice());
        }

        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold bound views; here it lives in the row view's
     * tag rather than inside a RecyclerView.
     */
    static class ConfirmHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_name)
        TextView mTvCourseName;
        @BindView(R.id.tv_current_price)
        TextView mTvCurrentPrice;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.iv_book)
        ImageView mIvBook;
        @BindView(R.id.tv_total_count)
        TextView mTvTotalCount;
        @BindView(R.id.tv_buy_count)
        TextView mTvBuyCount;
        @BindView(R.id.tv_course_name1)
        TextView mTvCourseName1;
        @BindView(R.id.tv_course_name2)
        TextView mTvCourseName2;
        @BindView(R.id.tv_course_name3)
        TextView mTvCourseName3;
        @BindView(R.id.tv_course_name4)
        TextView mTvCourseName4;

        public ConfirmHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }

        public static ConfirmHolder getConfirmHolder(View view){
            ConfirmHolder holder = (ConfirmHolder) view.getTag();
            if (holder==null){
                holder = new ConfirmHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
