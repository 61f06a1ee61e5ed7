/*
 * Shows a course outline as one flat, expandable list of three row types (chapter titles, sections
 * and section items), registered with their layouts in the constructor. Tapping a chapter expands
 * or collapses its rows. Tapping a section opens it and closes any other open section. mOpenPos
 * remembers the position of the one open section, so every change must keep it pointing at that
 * row. Item rows get their icons and click action from their distance below mOpenPos: 1 opens
 * VideoActivity, and 2 to 4 go to the SelectorListen set through selector.
 */
package com.melnoto.study_center.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnoto.R;
import com.melnoto.course.adapter.adapterItem.CourseKpoint;
import com.melnoto.course.adapter.adapterItem.CourseKpointl2;
import com.melnoto.course.adapter.adapterItem.CourseTitle;
import com.melnoto.study_center.activity.VideoActivity;

import java.util.List;

public class ExamScheduleLevelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int LEVEL_ONE   = 0;
    public static final int LEVEL_TWO   = 1;
    public static final int LEVEL_THREE = 2;
    /**
     * Only the value 0 takes the locked branch in convert; 1 and 2 both take the open branch.
     */
    int isBuy = 2;// 0未购买   1已购买     2试学


    private int mPos;
    String courseName;

    public ExamScheduleLevelAdapter(List<MultiItemEntity> data, String courseName) {
        super(data);
        addItemType(LEVEL_ONE,   R.layout.level_one);
        addItemType(LEVEL_TWO,   R.layout.level_two);
        addItemType(LEVEL_THREE, R.layout.level_three);
        this.courseName = courseName;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case LEVEL_ONE:
                final CourseTitle title = (CourseTitle) item;
                helper.setText(R.id.tv_level_one_title, title.name);
            helper.getView(R.id.tv_level_one_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = helper.getAdapterPosition();
                    if (title.isExpanded()) {
                        // collapse returns the number of rows it removed, which is used below to
                        // move mOpenPos.
                        int count = collapse(pos);
                        // An open row below shifts up, or is gone if it sat under this title.
                        if (mOpenPos > pos) {
                            // Example: a title at 2 collapses 6 rows; an open section at 5 lies
                            // within 3 to 8 and becomes -1, while one at 10 moves to 4.
                            mOpenPos = mOpenPos > pos + count ? mOpenPos - count : -1;
                        }
                    } else {
                        // Expanding inserts count rows right under the title, so an open section
                        // below moves down by that many; for example, with a section open at 5, a
                        // title at 2 gaining 3 rows moves it to 8.
                        int count = expand(pos);
                        if (mOpenPos > pos) {
                            mOpenPos += count;
                        }
                    }
                }
            });
                helper.getView(R.id.tv_level_one_title).setBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                break;
            case LEVEL_TWO:
                final CourseKpoint kpoint = (CourseKpoint) item;
            helper.setText(R.id.tv_level_two_title,kpoint.name)
                    .setText(R.id.tv_kpoint_desc,kpoint.kpointDesc);

                TextView tvLevelTwoTitle = helper.getView(R.id.tv_level_two_title);
                //如果课程已经购买，监听点击事件
                if (isBuy != 0) {
                    helper.getView(R.id.iv_isBuy).setVisibility(View.GONE);
                    helper.getView(R.id.tv_level_two_time).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_level_two).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, since inserts and removals above
                            // can have moved this row since it was bound.
                            mPos = helper.getAdapterPosition();
                            // For a section other than the recorded open one, an expanded section
                            // just collapses, and a closed one opens after the old open one is
                            // closed.
                            if (mPos != mOpenPos) {
                                if (kpoint.isExpanded()) {
                                    collapse(mPos);
                                } else {
                                    if (mOpenPos != -1) {
                                        collapse(mOpenPos);
                                    }
                                    // If the old open section sat above, collapsing it shifts this
                                    // row up; for example, with a section open at 2 holding 4
                                    // items and a tap at 10, collapse(2) removes rows 3 to 6 and
                                    // this section is expanded at 6.
                                    if (mPos > mOpenPos) {
                                        if (mOpenPos != -1) {
                                            // 收起前一个展开项后，当前位置前移其4个子项
                                            expand(mPos - 4);
                                        } else {
                                            expand(mPos);
                                        }
                                    } else {
                                        expand(mPos);
                                    }
                                    // Records this row's position as read after the collapse and
                                    // expand above.
                                    mOpenPos = helper.getAdapterPosition();
                                }
                            } else {
                                // Tapping the recorded open section toggles it, and mOpenPos is
                                // cleared when it closes.
                                if (kpoint.isExpanded()) {
                                    mOpenPos = -1;
                                    collapse(mPos);
                                } else {
                                    expand(mPos);
                                    mOpenPos = helper.getAdapterPosition();
                                }
                            }
                        }
                    });

                    // Overrides the VISIBLE set a few lines above, so in this branch the time,
                    // description and divider stay hidden.
                    helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);
                    helper.getView(R.id.tv_kpoint_desc).setVisibility(View.GONE);
                    helper.getView(R.id.view).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);
                }

                // Red marks an expanded section and dark grey a closed one.
                tvLevelTwoTitle.setTextColor(mContext.getResources().getColor(
                        kpoint.isExpanded() ? R.color.color_F04848 : R.color.color_333333));
                break;
            case LEVEL_THREE:
                final CourseKpointl2 kpointl2 = (CourseKpointl2) item;
                 helper.setText(R.id.tv_level_three, kpointl2.name);
                 //根据与展开项的相对位置设置左右图标
                final int position = helper.getAdapterPosition();
                // The offset from the open section picks the item kind: with mOpenPos at 5, the
                // row at 6 gets the video icons, 7 practice, 8 guide and 9 training; other offsets
                // set no icon.
                switch (position - mOpenPos) {
                    case 1:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_done)
                        .setImageResource(R.id.lv_right, R.mipmap.icon_played_selected);
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_todo)
                        .setImageResource(R.id.lv_right,R.color.transparent);
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide)
                        .setImageResource(R.id.lv_right,R.color.transparent);
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        break;
                    case 4:
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_train)
                        .setImageResource(R.id.lv_right,R.color.transparent);
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        break;
                }

                helper.getView(R.id.tv_level_three).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click-time position is compared with the current mOpenPos. The offset
                        // therefore follows whichever row is open when tapped.
                        switch (helper.getAdapterPosition() - mOpenPos) {
                            case 1:
                                //查看视频
                                v.getContext().startActivity(new Intent(v.getContext(), VideoActivity.class));
                                break;
                            case 2:
                            case 3:
                            case 4:
                                //查看考试
                                if (mListen != null) {
                                    // Passes the item's id, video URL and name; nothing happens
                                    // when no listener was set.
                                    mListen.selector(kpointl2.kpointId, kpointl2.videoUrl, kpointl2.name);
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * -1 means no section is open; otherwise this is the adapter position of the open section row.
     */
    private int mOpenPos = -1;

    private SelectorListen mListen;

    /**
     * Registers the single receiver for item clicks at offsets 2 to 4; a later call replaces it.
     */
    public void selector(SelectorListen listen) {
        this.mListen = listen;
    }

    public interface SelectorListen {
        void selector(String kpointId, String videoUrl, String name);
    }
}
