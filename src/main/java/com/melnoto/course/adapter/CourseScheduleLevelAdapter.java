/*
 * Drives a three-level expandable course catalogue in one RecyclerView: chapter titles expand into
 * knowledge points, and knowledge points expand into study rows (video, questions, handout, final
 * test). The adapter position of the one tracked open knowledge point is kept in mOpenPos, with -1
 * for none. Every expand or collapse must shift or clear it, because study rows find their role by
 * their distance from it. Video rows start VideoActivity, and the other study rows pass their id,
 * URL and name to a SelectorListen registered through selector().
 */
package com.melnoto.course.adapter;

import android.content.Intent;
import android.graphics.Color;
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

public class CourseScheduleLevelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type ids, each registered with one layout in the constructor. convert switches on them
     * and casts the item to the matching class.
     */
    public static final int LEVEL_ONE = 0;
    public static final int LEVEL_TWO = 1;
    public static final int LEVEL_THREE = 2;
    /**
     * Position of the knowledge point just tapped, used only inside its click handler.
     */
    private int mPos;
    /**
     * Starts at 2, so unless it is changed from this package, knowledge points take the purchased
     * branch and can expand.
     */
    int isBuy = 2;
    /**
     * Adapter position of the open knowledge point, or -1 for none. A study row's kind is its
     * position minus this value, so the value must move whenever rows above it are inserted or
     * removed.
     */
    private int mOpenPos = -1;
    String courseName;

    /**
     * Every item's type must be one of the three level ids, since those are the only ones given a
     * layout here.
     */
    public CourseScheduleLevelAdapter(List<MultiItemEntity> data, String courseName) {
        super(data);
        // 绑定layout对应的type
        addItemType(LEVEL_ONE, R.layout.level_one);
        addItemType(LEVEL_TWO, R.layout.level_two);
        addItemType(LEVEL_THREE, R.layout.level_three);
        this.courseName = courseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case LEVEL_ONE:
                CourseTitle title = (CourseTitle) item;
                helper.setText(R.id.tv_level_one_title, title.name)
                        .setTextColor(R.id.tv_level_one_title, mContext.getResources().getColor(R.color.color_FFFFFF));
                helper.getView(R.id.tv_level_one_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取此位置的position
                        int pos = helper.getAdapterPosition();
                        //根据pos展开或收起此title下的所有孩子
                        if (title.isExpanded()) {
                            // Collapsing a title also closes an open level-two item under it;
                            // mOpenPos follows the rows that move.
                            int count = collapse(pos);
                            // collapse returns how many rows it removed, and with the title at pos
                            // those were rows pos+1 to pos+count. For example, a title at 0
                            // removing 6 rows moves an open point at 9 to 3. An open point at 4
                            // was inside that block and is gone, so mOpenPos becomes -1.
                            if (mOpenPos > pos + count) {
                                mOpenPos -= count;
                            } else if (mOpenPos > pos) {
                                mOpenPos = -1;
                            }
                        } else {
                            // expand returns how many rows it inserted after pos, and an open
                            // point below the title moves down by that many. For example, a title
                            // at 2 inserting 3 rows moves an open point at 7 to 10, and an open
                            // point above the title is untouched.
                            int count = expand(pos);
                            if (mOpenPos > pos) {
                                mOpenPos += count;
                            }
                        }
                    }
                });
                helper.getView(R.id.tv_level_one_title).setBackgroundColor(Color.TRANSPARENT);
                break;
            case LEVEL_TWO:
                helper.getView(R.id.level_two).setBackgroundColor(Color.TRANSPARENT);
                CourseKpoint kpoint = (CourseKpoint) item;
                helper.setText(R.id.tv_level_two_title, kpoint.name)
                        .setText(R.id.tv_kpoint_desc, kpoint.kpointDesc);

                TextView tvLevelTwoTitle = helper.getView(R.id.tv_level_two_title);

                // An isBuy of 0 shows the lock icon and attaches no click listener, so the point
                // cannot be expanded. Any other value hides the lock and lets the row toggle its
                // children.
                if (isBuy != 0) {
//                        已经购买了，打开二级目录
                    helper.getView(R.id.iv_isBuy).setVisibility(View.GONE);
                    helper.getView(R.id.tv_level_two_time).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_level_two).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Read when tapped, because earlier expands and collapses may have
                            // moved this row since it was bound.
                            mPos = helper.getAdapterPosition();
                            // mOpenPos is set from getAdapterPosition again, not from mPos.
                            // RecyclerView keeps that position current across pending changes, so
                            // after a collapse above this row it holds the shifted position.
                            if (mPos != mOpenPos) {
                                // A different point that is already expanded but not tracked is
                                // only collapsed, and mOpenPos is left as it is.
                                if (kpoint.isExpanded()) {
                                    collapse(mPos);
                                } else {
                                    // 首先判断是否已经有了打开的item
                                    if (mOpenPos != -1) {
                                        // 已经有了打开的item，收起操作
                                        collapse(mOpenPos);
                                    }

                                    // 其次判断此次点击的位置是否小于当前已打开的位置

                                    // 当前位置大于已展开的选项。先收缩已展开的首先优先展开当前选中
                                    // 由于上面已经收起已经展开的item，那么打开当前选中的position需要 减去 四
                                    if (mPos > mOpenPos) {
                                        // A clicked point below the one just collapsed has moved
                                        // up by that point's child count, taken as four. For
                                        // example, with an open point at 2 whose children sit at 3
                                        // to 6, a click at 7 must expand row 3. With nothing open,
                                        // mOpenPos is -1 and any tapped position exceeds it, so
                                        // mPos is used unchanged.
                                        if (mOpenPos != -1) {
                                            // 已经有了打开的item，那么被收起 4个,打开需要  - 4
                                            expand(mPos - 4);
                                        } else {
                                            // 从来没有打开过那么position就是当前值
                                            expand(mPos);
                                        }
                                    } else {
                                        // 当前点击的 小于展开的，那么直接展开当前
                                        expand(mPos);
                                    }

                                    // 最后记录当前选中的position
                                    mOpenPos = helper.getAdapterPosition();
                                }
                            } else {
                                // 处理同一个点击逻辑
                                if (kpoint.isExpanded()) {
                                    // Tapping the same point again toggles it. The tracked
                                    // position is cleared before the collapse and recorded again
                                    // after an expand.
                                    mOpenPos = -1;
                                    collapse(mPos);
                                } else {
                                    expand(mPos);
                                    // 记录当前选中的position
                                    mOpenPos = helper.getAdapterPosition();
                                }
                            }
                        }
                    });

                    // For purchased points these three views stay hidden, the time label included,
                    // so only the title row shows.
                    helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);
                    helper.getView(R.id.tv_kpoint_desc).setVisibility(View.GONE);
                    helper.getView(R.id.view).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);
                }
                // The title is blue while the point is expanded and white otherwise.
                tvLevelTwoTitle.setTextColor(mContext.getResources().getColor(kpoint.isExpanded() ? R.color.color_66C5F1 : R.color.color_FFFFFF));
                break;

            case LEVEL_THREE:
                helper.getView(R.id.ll_level_three).setBackgroundColor(Color.TRANSPARENT);
                CourseKpointl2 kpointl2 = (CourseKpointl2) item;
                helper.setText(R.id.tv_level_three, kpointl2.name)
                        .setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_FFFFFF));
                // position is captured when the row is bound, while the click handler below reads
                // mOpenPos when tapped. The offset names the row: for example, an open point at 5
                // and a row at 7 give 2, the questions row. Offsets outside 1 to 4 set no icons.
                int position = helper.getAdapterPosition();
                switch (position - mOpenPos) {
                    case 1:
//                        视频
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_done)
                                .setImageResource(R.id.lv_right, R.mipmap.icon_played_selected);
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        break;
                    // On the rows that are not the video, a transparent colour resource blanks the
                    // right-hand mark.
                    case 2:
//                        试题
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_todo)
                                .setImageResource(R.id.lv_right, R.color.transparent);
                        helper.getView(R.id.view).setVisibility(View.GONE);

                        break;
                    case 3:
//                        讲义
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide)
                                .setImageResource(R.id.lv_right, R.color.transparent);
                        helper.getView(R.id.view).setVisibility(View.GONE);

                        break;
                    case 4:
//                        期末测试
                        helper.setImageResource(R.id.iv_left, R.mipmap.icon_train)
                                .setImageResource(R.id.lv_right, R.color.transparent);
                        helper.getView(R.id.view).setVisibility(View.GONE);
                        break;
                }

                helper.getView(R.id.tv_level_three).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Video rows open VideoActivity with no extras. The other three kinds hand
                        // their kpointId, videoUrl and name to the registered listener and do
                        // nothing when none is set.
                        switch (position - mOpenPos) {
                            case 1:
//                        视频
                                view.getContext().startActivity(new Intent(view.getContext(), VideoActivity.class));
                                break;
                            case 2:
//                        试题
                            case 3:
//                        讲义
                            case 4:
//                        期末测试
                                if (mListen != null) {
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
     * Stays null until selector() is called, and a later call replaces it.
     */
    private SelectorListen mListen;

    public void selector(SelectorListen listen) {
        this.mListen = listen;
    }

    /**
     * Receives the tapped study row's kpointId, videoUrl and name.
     */
    public interface SelectorListen {
        void selector(String kpointId, String videoUrl, String name);
    }
}
