/*
 * Backs a list of numbered question buttons, one per entry in qstList, and tracks a single
 * selected index. getView reuses rows through the Holder tag and calls fillValue to draw the
 * number in either the selected or the normal style. A click stores the tapped index with
 * setItemId, which redraws every row, and then reports the index to the listener registered
 * through selectorNum.
 */
package com.melnoto.study_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.study_center.entity.ExamEntity;

import java.util.List;

public class ExamNumberAdapter extends BaseAdapter {
    List<ExamEntity.DataBean.QstListBean> qstList;
    Context cxt;
    /**
     * Index of the highlighted row; it starts at 0, so the first question is selected before any
     * click.
     */
    private int checkItemPosition = 0;
    public ExamNumberAdapter(List<ExamEntity.DataBean.QstListBean> qstList, Context cxt){
        this.cxt = cxt;
        this.qstList = qstList;
    }


    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return qstList == null ? 0 : qstList.size();
    }

    @Override
    public Object getItem(int i) {
        return qstList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(cxt).inflate(R.layout.item_number, viewGroup, false);
            holder.number = convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        fillValue(position, holder);
        // A fresh listener is set on each bind, so the captured position matches the row's current
        // index even when the view is reused.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemId(position);
                if (listen != null){
                    listen.selectNum(position);
                }

            }
        });
        return convertView;
    }


    class Holder {
        TextView number;
    }

    private void fillValue(int position, Holder holder) {
        // Labels are 1-based: position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));

        if (checkItemPosition == position){
            holder.number.setTextColor(cxt.getResources().getColor(R.color.color_FFFFFF));
            holder.number.setBackground(cxt.getResources().getDrawable(R.drawable.verification_edit_bg_normal));
        } else {
            holder.number.setTextColor(cxt.getResources().getColor(R.color.color_333333));
            holder.number.setBackground(cxt.getResources().getDrawable(R.drawable.verification_edit_bg_focus));
        }
    }

    /**
     * This overload takes no argument and returns the selected index, not a row id like
     * getItemId(int).
     */
    public int getItemId() {
        return checkItemPosition;
    }

    public void setItemId(int itemId){
        this.checkItemPosition = itemId;
        notifyDataSetChanged();
    }

    public SelectorNumListen listen;

    public void selectorNum(SelectorNumListen listen) {
        this.listen = listen;
    }

    public interface SelectorNumListen{
        void selectNum(int positon);
    }
}
