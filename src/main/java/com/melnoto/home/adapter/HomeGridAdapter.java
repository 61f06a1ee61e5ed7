/*
 * Feeds a grid with up to four course cells from a list of course beans, using the convertView and
 * tag-held holder pattern. getView inflates a cell only when no recycled view is given, fills
 * name, logo, price, buyer count and rating, and sets a click that opens CourseInfoActivity with
 * the course id. setNewList swaps the backing list and calls notifyDataSetChanged, so the grid
 * recounts and redraws from the new data.
 */
package com.melnoto.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.home.entity.HomeEntity;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
    List<HomeEntity.DataBean.CourseBean.ListBean> list;
    Context mContext;
    int page = 0 ;
    public HomeGridAdapter(Context cxt, List<HomeEntity.DataBean.CourseBean.ListBean> list) {
        this.list = list;
        this.mContext = cxt;
    }

    @Override
    public int getCount() {
      // Caps the cell count at four: a list of 6 yields 4, a list of 3 yields 3.
      return list.size()<=4?list.size():4;
    }

    @Override
    public Object getItem(int position) {
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_common_gv, parent, false);
        }

        // position stays below getCount, so it never exceeds 3 or the list's last index.
        final HomeEntity.DataBean.CourseBean.ListBean listBean = list.get(position);
        // The holder is stored as the view's tag on first use and fetched from it on reuse; its
        // view fields are looked up again here on each call.
        HomeGridViewHolder holder = HomeGridViewHolder.getHolder(convertView);
        holder.coursentPrice = convertView.findViewById(R.id.tv_coursent_price);
        holder.icon = convertView.findViewById(R.id.iv_course_icon);
        holder.courseName = convertView.findViewById(R.id.tv_course_name);
        holder.pageBuycount = convertView.findViewById(R.id.tv_page_buy_count);
        holder.score = convertView.findViewById(R.id.rb_score);
        holder.courseName.setText(listBean.getCourseName());
        Glide.with(parent.getContext()).load("http://photo.school.example" + listBean.getLogo()).into(holder.icon);
        holder.coursentPrice.setText("¥ " + listBean.getCurrentPrice());
        holder.pageBuycount.setText(listBean.getPageBuycount() + "");
        // getCourseScore must hold a numeric string, because Float.valueOf throws on anything
        // else.
        holder.score.setRating(Float.valueOf(listBean.getCourseScore()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), CourseInfoActivity.class);
                intent.putExtra("courseId",String.valueOf(listBean.getCourseId()));
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    static class HomeGridViewHolder {
        TextView courseName;
        ImageView icon;
        TextView pageBuycount;
        TextView coursentPrice;
        RatingBar score;
        View mView;

        public HomeGridViewHolder(View view) {
            mView = view;
        }

        /**
         * Returns the holder already attached to the view, or creates one and attaches it as the
         * tag.
         */
        public static HomeGridViewHolder getHolder(View convertView) {
            HomeGridViewHolder holder = (HomeGridViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new HomeGridViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }



    public List<HomeEntity.DataBean.CourseBean.ListBean> getNewList(){
        return list;
    }

    /**
     * Stores the given list itself, then notifyDataSetChanged makes the grid re-read getCount and
     * getView.
     */
    public void setNewList(List<HomeEntity.DataBean.CourseBean.ListBean> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }
}
