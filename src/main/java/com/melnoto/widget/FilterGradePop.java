/*
 * Full-screen popup listing subject names, built and used like the course filter popup. init
 * inflates list_filter, attaches the adapter and makes the empty area dismiss on tap, so it must
 * run before showing. Row 0 starts highlighted, and a tap moves the highlight, then passes the
 * position and subject name to the listener from setCodekListener. showAtLocation(view, h) fixes
 * the height, then shows the popup at the bottom.
 */
package com.melnoto.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.home.entity.AllCourseListEntity;

import java.util.List;

public class FilterGradePop extends PopupWindow {

    /**
     * Taken from a raw List without a check; elements must be SubjectListBean or the
     * getSubjectName calls throw ClassCastException.
     */
    List<AllCourseListEntity.DataBean.SubjectMapBean.SubjectListBean> subjectList;
    Context mContext;

    private OnCodeCheckListener onCodeCheckListener;
    ListView l_grade;

    /**
     * MATCH_PARENT for both sizes at first; the height passed to showAtLocation replaces it.
     */
    public FilterGradePop(Context context,List subjectList) {
        //width,height
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = context;
        this.subjectList = subjectList;
    }

    /**
     * Returns this so it can be chained between the constructor and setCodekListener.
     */
    public FilterGradePop init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.list_filter, null);
        setContentView(contentView);
        setTouchable(true);
        setOutsideTouchable(true);
        // Without a background, outside touches do not dismiss the popup on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        //解决点击返回键无法响应
        setFocusable(true);
        // The content view also takes focus, so key presses such as back reach it while shown.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        // Depends on setContentView above, because l_grade is found inside the content view.
        initCountry();

        //点击分类外区域 消失
        contentView.findViewById(R.id.fl_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    private void initCountry() {
        l_grade = (ListView) getContentView().findViewById(R.id.l_grade);

        GradeAdapter adapter = new GradeAdapter();
        l_grade.setAdapter(adapter);
        // Highlights the first subject up front without calling the listener.
        adapter.setItemId(0);
    }

    /**
     * 显示PopWindow
     */
    public void showAtLocation(View view,int h) {
        // The height must be set before showing; the popup then sits at the bottom of the anchor's
        // window with zero offset.
        this.setHeight(h);
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    private class GradeAdapter extends BaseAdapter {
        /**
         * -1 stands for no selection, in which case every row is drawn plain.
         */
        private int checkItemPosition = -1;

        @Override
        public int getCount() {
            return subjectList == null ? 0 : subjectList.size();
        }

        @Override
        public Object getItem(int position) {
            return subjectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates only for a fresh row; recycled rows bring their Holder via the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_grade, parent, false);
                holder.name = convertView.findViewById(R.id.filter_text);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            fillValue(position, holder);
            // Rebound each time so the click uses this row's current position rather than one from
            // before recycling.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates the highlight before reporting; repeat taps on the same row report
                    // again.
                    setItemId(position);
                    if (onCodeCheckListener != null) {
                        onCodeCheckListener.onCodeCheck(position, subjectList.get(position).getSubjectName());
                    }
                }
            });
            return convertView;
        }

        /**
         * Both color and icon are set on every path, so recycled rows lose any earlier highlight.
         */
        private void fillValue(int position, Holder holder) {
            holder.name.setText(subjectList.get(position).getSubjectName());
            if (checkItemPosition != -1) {
                if (checkItemPosition == position) {
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.color_F04848));
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.icon_search_filter_selected), null);
                } else {
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                holder.name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        /**
         * Not the adapter's getItemId(int): it takes no argument and returns the selected
         * position.
         */
        public int getItemId() {
            return checkItemPosition;
        }

        public void setItemId(int itemId) {
            this.checkItemPosition = itemId;
            // Refreshes all rows so only the new selection is highlighted.
            notifyDataSetChanged();
        }

        class Holder {
            TextView name;
        }
    }

    /**
     * Replaces any earlier listener; without one, taps only move the highlight.
     */
    public void setCodekListener(OnCodeCheckListener onFilterCheckListener) {
        this.onCodeCheckListener = onFilterCheckListener;
    }

    public interface OnCodeCheckListener {
        void onCodeCheck(int position, String name);
    }
}
