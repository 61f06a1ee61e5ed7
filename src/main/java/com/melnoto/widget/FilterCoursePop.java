/*
 * Full-screen popup listing course type names for filtering. Call init before showing it, because
 * init inflates the content, builds the list adapter and makes the empty area dismiss the popup on
 * tap. The first row starts highlighted, and each tap moves the red text and check icon to that
 * row, then reports its position and name to the listener set with setCodekListener.
 * showAtLocation(view, h) sets the height, then anchors the popup to the bottom.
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

public class FilterCoursePop extends PopupWindow {

    Context mContext;

    /**
     * Assigned from a raw List without a check, so elements that are not CourseTypeListBean fail
     * with ClassCastException when getName is called.
     */
    private List<AllCourseListEntity.DataBean.CourseTypeMapBean.CourseTypeListBean> courseTypeList;
    private FilterCoursePop.OnCodeCheckListener onCodeCheckListener;
    ListView l_grade;

    /**
     * Both sizes start at MATCH_PARENT; showAtLocation(view, h) later overrides the height.
     */
    public FilterCoursePop(Context context, List courseTypeList) {
        //width,height
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = context;
        this.courseTypeList = courseTypeList;
    }

    /**
     * Returns this so construction, init and setCodekListener can be chained.
     */
    public FilterCoursePop init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.list_filter, null);
        setContentView(contentView);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting dismiss the window on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        //解决点击返回键无法响应
        setFocusable(true);
        // Making the content view focusable too lets it take key events, such as back, while
        // shown.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        // Must follow setContentView, since it looks up l_grade inside the content view.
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
        // Selects row 0 by default, so the first entry is highlighted before any tap; the listener
        // is not called for this.
        adapter.setItemId(0);
    }

    /**
     * 显示PopWindow
     */
    public void showAtLocation(View view, int h) {
        // Sets the height before showing, so the window opens h pixels tall at the bottom of the
        // anchor view's window with no offset.
        this.setHeight(h);
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    private class GradeAdapter extends BaseAdapter {
        /**
         * -1 means no row is selected, and every row then uses the default color with no icon.
         */
        private int checkItemPosition = -1;

        @Override
        public int getCount() {
            return courseTypeList == null ? 0 : courseTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return courseTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Reuses a recycled row and its Holder, and inflates only when convertView is null.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_grade, parent, false);
                holder.name = convertView.findViewById(R.id.filter_text);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            fillValue(position, holder);
            // Attached on every bind so that the captured position matches the row's current
            // position after recycling.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the highlight first, then reports; tapping the already selected row
                    // still reports again.
                    setItemId(position);
                    if (onCodeCheckListener != null) {
                        onCodeCheckListener.onCodeCheck(position, courseTypeList.get(position).getName());
                    }
                }
            });
            return convertView;
        }

        /**
         * Each branch sets both the color and the drawable, so a recycled row never keeps another
         * row's highlight.
         */
        private void fillValue(int position, Holder holder) {
            holder.name.setText(courseTypeList.get(position).getName());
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
         * Overloads BaseAdapter's getItemId(int); this no-argument form returns the selected
         * position, not a row id.
         */
        public int getItemId() {
            return checkItemPosition;
        }

        public void setItemId(int itemId) {
            this.checkItemPosition = itemId;
            // Redraws all visible rows, so the old highlight clears and the new one appears.
            notifyDataSetChanged();
        }

        class Holder {
            TextView name;
        }
    }

    /**
     * Replaces any previous listener; with none set, taps still move the highlight.
     */
    public void setCodekListener(FilterCoursePop.OnCodeCheckListener onFilterCheckListener) {
        this.onCodeCheckListener = onFilterCheckListener;
    }

    public interface OnCodeCheckListener {
        void onCodeCheck(int position, String name);
    }
}
