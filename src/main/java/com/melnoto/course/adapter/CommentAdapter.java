/*
 * Binds each comment to a row showing its text, raw add time, author name, star rating, avatar and
 * a like control. Taps on the like control are registered as a child click for the adapter's
 * listener to handle.
 */
package com.melnoto.course.adapter;

import android.support.annotation.Nullable;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.course.entity.CommentListEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListEntity.DataBean.CommentListBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<CommentListEntity.DataBean.CommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListEntity.DataBean.CommentListBean item) {
        helper.setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, String.valueOf(item.getAddTime()))
                .setText(R.id.tv_name, item.getDisplayName())
                .addOnClickListener(R.id.tv_like);
        RatingBar ratingBar = helper.getView(R.id.rb_score);
        // The star count is converted to a float because RatingBar takes a float rating.
        ratingBar.setRating(Float.valueOf(item.getStarNum()));

        // The avatar path is appended to a fixed host, and a color placeholder shows while the
        // image loads.
        Glide.with(mContext).load("http://photo.media-host.example" + item.getPicImg()).asBitmap()
                .placeholder(R.color.color_88F04848)
                .into((CircleImageView) helper.getView(R.id.civ_icon));

        TextView view = helper.getView(R.id.tv_like);
        // The like view is selected only when isPraise is exactly 1; any other value leaves it
        // unselected.
        view.setSelected(item.getIsPraise() == 1);
        // The count is shown only when it is positive; otherwise the 赞 label shows.
        if (item.getPraiseCount() > 0) {
            view.setText(String.valueOf(item.getPraiseCount()));
        } else {
            view.setText("赞");
        }
    }
}
