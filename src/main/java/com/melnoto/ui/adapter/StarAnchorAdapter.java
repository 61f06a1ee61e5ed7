/*
 * Lists teachers in a ListView from an untyped list whose element class depends on type. getView
 * inflates or reuses a row, looks up its five views, and fills picture, name, education, student
 * count and subject count. The values come from either a TeacherEntity or a TeacherListEntity
 * teacher bean. StarHolder only keeps the row in the tag; the view lookups run again on every
 * bind.
 */
package com.melnoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.home.entity.TeacherEntity;
import com.melnoto.home.entity.TeacherListEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StarAnchorAdapter extends BaseAdapter {

    /**
     * type == 0 :老师介绍TeacherEntity
     * type == 1 :直播老师集合
     */
    int type;


    /**
     * list must not be null, since getCount calls size on it. Its elements must be of the class
     * that matches type, or the cast in getView throws.
     */
    public StarAnchorAdapter(List list, int type) {
        this.mList = list;
        this.type = type;
    }

    List mList;

    @Override
    public int getCount() {
        // Both branches yield the list size, so an empty list gives zero rows.
        return mList.size() == 0 ? 0 : mList.size();

    }

    @Override
    public Object getItem(int i) {
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {


        if (convertView == null) {

            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_star_item, viewGroup, false);

        }
        StarHolder starHolder = StarHolder.getHolder(convertView);

        // These lookups run on every bind and overwrite the holder's fields, so nothing relies on
        // an earlier bind's lookups.
        starHolder.career = convertView.findViewById(R.id.tv_profile);
        starHolder.name = convertView.findViewById(R.id.tv_name);
        starHolder.pic = convertView.findViewById(R.id.civ_icon);
        starHolder.clazz = convertView.findViewById(R.id.tv_clazz);
        starHolder.studentNum = convertView.findViewById(R.id.tv_person_num);


        // Type 0 reads TeacherEntity beans and adds 课 after the subject count. Type 1 reads
        // TeacherListEntity beans and shows the bare number. Any other type leaves the row as
        // inflated or as last bound.
        if (type == 0) {
            List mList = this.mList;
            if (mList.size() > 0) {
                TeacherEntity.DataBean.TeacherListBean teacherListBean = (TeacherEntity.DataBean.TeacherListBean) mList.get(i);
                // The picture path is appended to a fixed base address, and Glide loads the image
                // into the circle view without blocking the bind.
                Glide.with(convertView.getContext()).load("http://photo.example" + teacherListBean.getPicPath())
                        .into(starHolder.pic);

                starHolder.name.setText(teacherListBean.getName());
                starHolder.career.setText(teacherListBean.getEducation());
                // The student count gets a 人 suffix, so 35 becomes 35人.
                starHolder.studentNum.setText(teacherListBean.getStudentNum() + "人");
                starHolder.clazz.setText(teacherListBean.getSubjectNum() + "课");
            }

        } else if (type == 1) {
            List mList = this.mList;
            if (mList.size() > 0) {
                Glide.with(convertView.getContext()).load("http://photo.example" + ((TeacherListEntity.DataBean.TeacherListBean) mList.get(i)).getPicPath())
                        .into(starHolder.pic);
                starHolder.name.setText(((TeacherListEntity.DataBean.TeacherListBean) mList.get(i)).getName());
                starHolder.career.setText(((TeacherListEntity.DataBean.TeacherListBean) mList.get(i)).getEducation());

                starHolder.studentNum.setText(((TeacherListEntity.DataBean.TeacherListBean) mList.get(i)).getStudentNum() + "人");
                // Adding an empty string makes the value a String, so setText never gets a bare
                // number, which TextView would read as a resource id.
                starHolder.clazz.setText(((TeacherListEntity.DataBean.TeacherListBean) mList.get(i)).getSubjectNum() + "");
            }


        }
        return convertView;
    }

    /**
     * Holds the row and its five views. getView assigns the view fields; the constructor only
     * stores the row.
     */
    static class StarHolder {

        View mView;
        CircleImageView pic;
        TextView name;
        TextView career;
        TextView studentNum;
        TextView clazz;

        public StarHolder(View view) {

            this.mView = view;

        }

        /**
         * Returns the holder stored in the row's tag, creating and storing one on first use. The
         * tag must be null or a StarHolder.
         */
        public static StarHolder getHolder(View convertView) {
            StarHolder holder = (StarHolder) convertView.getTag();

            if (holder == null) {
                holder = new StarHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
