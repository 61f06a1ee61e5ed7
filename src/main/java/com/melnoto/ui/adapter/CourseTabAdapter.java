/*
 * Shows one tab per string in arr inside a RecyclerView, with one position marked as checked.
 * onBindViewHolder gives the checked tab its own color and disables it together with its
 * container. Every other tab gets the other color and stays enabled.
 */
package com.melnoto.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.util.UIUtils;

public class CourseTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The position drawn as checked. It starts at 1, so with a one-element array no tab is
     * checked. Nothing in this class changes it.
     */
    private int checkItemPosition = 1;


    /**
     * getItemCount reads its length directly, so it must not be null.
     */
    public String[] arr;


    public CourseTabAdapter(String[] arr) {
        this.arr = arr;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_course, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabHolder tabHolder = (TabHolder) holder;
        tabHolder.tv_tab.setText(arr[position]);

        // Both branches set color and enabled state because a recycled holder keeps whatever the
        // previous position left on it.
        if (checkItemPosition == position) {
            tabHolder.tv_tab.setTextColor(UIUtils.getColor(R.color.color_F04848));
            // Puts the checked tab and its layout into the disabled state, so they draw and
            // respond as disabled while that tab is current.
            tabHolder.tv_tab.setEnabled(false);
            tabHolder.rl_tab.setEnabled(false);
        } else {

            tabHolder.tv_tab.setTextColor(UIUtils.getColor(R.color.color_FFFFFF));
            tabHolder.tv_tab.setEnabled(true);
            tabHolder.rl_tab.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return arr.length;
    }


    class TabHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_tab;
        public TextView tv_tab;

        public TabHolder(View itemView) {
            super(itemView);
            rl_tab = itemView.findViewById(R.id.rl_tab);
            tv_tab = itemView.findViewById(R.id.tv_tab);
        }
    }
}
