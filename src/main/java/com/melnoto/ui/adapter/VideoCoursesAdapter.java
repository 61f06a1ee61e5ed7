/*
 * Backs an expandable list of video lessons: five groups of five children each, with no data
 * objects. Group rows show a title built from the group position. Child rows show a title and a
 * progress text built from the child position. fillValue highlights the one child that matches the
 * stored playing position, and setCheckItem moves that position and refreshes the rows.
 */
package com.melnoto.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melnoto.R;

public class VideoCoursesAdapter extends BaseExpandableListAdapter {

    /**
     * 正在播放的条目
     */
    private int mGroupPosition = 0;
    /**
     * Together with mGroupPosition this picks out one child. Both start at 0, so the first child
     * of the first group is highlighted before any call.
     */
    private int mChildPosition = 0;

    /**
     * notifyDataSetChanged makes the list bind its visible rows again, so both the old and the new
     * highlighted child change color.
     */
    public void setCheckItem(int groupPosition, int childPosition) {
        this.mGroupPosition = groupPosition;
        this.mChildPosition = childPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {

        return 5;
    }

    @Override
    public int getChildrenCount(int i) {
        return 5;
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_group, viewGroup, false);
        }
        GroupHolder groupHolder = GroupHolder.getHolder(convertView);
        // For group 2 the title reads 2第2单元-第2课: the position appears three times and counts from
        // 0.
        groupHolder.tv_title.setText(groupPosition + "第" + groupPosition + "单元-" + "第" + groupPosition + "课");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_child, viewGroup, false);
        }
        ChildHolder childHolder = ChildHolder.getHolder(convertView);
        // The context comes from the parent view group and is only used to read color resources.
        fillValue(viewGroup.getContext(), groupPosition, childPosition, childHolder);

        return convertView;
    }

    private void fillValue(Context context, int groupPosition, int childPosition, ChildHolder childHolder) {
        // For child 3 this gives 强化练习3 and 正在学3%.
        childHolder.tv_title.setText("强化练习" + childPosition);
        childHolder.tv_progress.setText("正在学" + childPosition + "%");

        // Both positions must match, so the same child index in another group stays white. Both
        // branches set the color because a recycled row keeps its last color.
        if (groupPosition == mGroupPosition && childPosition == mChildPosition) {
            childHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_26BE68));
            childHolder.tv_progress.setTextColor(context.getResources().getColor(R.color.color_26BE68));
        } else {
            childHolder.tv_title.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            childHolder.tv_progress.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Looks up the title once, in the constructor, and is stored in the row's tag, so later binds
     * skip the lookup.
     */
    static class GroupHolder {

        View mView;

        TextView tv_title;

        public GroupHolder(View view) {

            this.mView = view;
            tv_title = mView.findViewById(R.id.tv_title);


        }

        /**
         * Returns the holder in the tag, creating and storing one on first use. The tag must be
         * null or a GroupHolder, or the cast throws.
         */
        public static GroupHolder getHolder(View convertView) {
            GroupHolder holder = (GroupHolder) convertView.getTag();

            if (holder == null) {
                holder = new GroupHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Looks up the title and progress views once per inflated child row.
     */
    static class ChildHolder {

        View mView;

        TextView tv_title;
        TextView tv_progress;

        public ChildHolder(View view) {

            this.mView = view;
            tv_title = mView.findViewById(R.id.tv_title);
            tv_progress = mView.findViewById(R.id.tv_progress);

        }

        /**
         * Same pattern as GroupHolder.getHolder. The tag must be null or a ChildHolder.
         */
        public static ChildHolder getHolder(View convertView) {
            ChildHolder holder = (ChildHolder) convertView.getTag();

            if (holder == null) {
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
