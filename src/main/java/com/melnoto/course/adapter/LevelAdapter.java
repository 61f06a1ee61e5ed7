/*
 * Drives the expandable course list: chapter titles expand into knowledge points, and when isBuy
 * is not 0, knowledge points expand into study rows. One open knowledge point is tracked by
 * adapter position in mOpenPos, with -1 for none. Each study row works out whether it is the
 * video, questions, handout or final test from its distance to that position. Icons and colours
 * come from each study row's isStudy. Tapping the video row posts the row on EventBus and marks it
 * in progress, while the other rows open ExamActivity with the row's ids.
 */
package com.melnoto.course.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnoto.R;
import com.melnoto.course.adapter.adapterItem.CourseKpoint;
import com.melnoto.course.adapter.adapterItem.CourseKpointl2;
import com.melnoto.course.adapter.adapterItem.CourseTitle;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程列表
 */
public class LevelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private PlayVideoListen listen;
    /**
     * View-type ids. Only the first three get a layout in the constructor, so every item must
     * report one of those.
     */
    public static final int LEVEL_ONE = 0;
    public static final int LEVEL_TWO = 1;
    public static final int LEVEL_THREE = 2;
    public static final int LEVEL_ONE_REVIEW = 3;
    public static final int LEVEL_TWO_REVIEW = 4;
    /**
     * Position of the knowledge point just tapped, used inside its click handler.
     */
    private int mPos;
    /**
     * Adapter position of the open knowledge point, or -1 for none. A study row's kind is its
     * position minus this value, so any change to the rows above the open point must be reflected
     * here.
     */
    private int mOpenPos = -1;
    /**
     * Set by the constructor. A value of 0 locks knowledge points and any other value lets them
     * expand.
     */
    int isBuy;
    String courseName;

    public LevelAdapter(int isBuy, List<MultiItemEntity> data, String courseName) {
        super(data);
        addItemType(LEVEL_ONE, R.layout.level_one);
        addItemType(LEVEL_TWO, R.layout.level_two);
        addItemType(LEVEL_THREE, R.layout.level_three);
        this.isBuy = isBuy;
        this.courseName = courseName;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case LEVEL_ONE:
                CourseTitle title = (CourseTitle) item;
                helper.setText(R.id.tv_level_one_title, title.name);
                helper.getView(R.id.tv_level_one_title).setOnClickListener(view -> {
                    //获取此位置的position
                    int pos = helper.getAdapterPosition();
                    // Closing the open point first means that, with nothing open, expanding or
                    // collapsing a title cannot put mOpenPos out of step. The title's position is
                    // read again because the collapse may have removed rows above it; for example,
                    // a point open at 1 with children at 2 to 5 moves a title at 6 up to 2.
                    if (mOpenPos != -1) {
                        // 先收起已打开的item，使mOpenPos与列表位置保持一致
                        collapse(mOpenPos);
                        mOpenPos = -1;
                        pos = helper.getAdapterPosition();
                    }
                    //根据pos展开或收起此title下的所有孩子
                    if (title.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                });

                break;
            case LEVEL_TWO:
                CourseKpoint kpoint = (CourseKpoint) item;
                helper.setText(R.id.tv_level_two_title, kpoint.name)
                        .setText(R.id.tv_kpoint_desc, kpoint.kpointDesc);
                // An isBuy of 0 shows the lock icon, hides the time label and attaches no
                // listener, so the point cannot be expanded.
                if (isBuy != 0) {
//                        已经购买了，打开二级目录
                    helper.getView(R.id.iv_isBuy).setVisibility(View.GONE);
                    helper.getView(R.id.ll_level_two).setOnClickListener(view -> {
                        // Read when tapped, because earlier expands and collapses may have moved
                        // this row since it was bound.
                        mPos = helper.getAdapterPosition();
                        if (mPos != mOpenPos) {
                            // A point that is expanded but not tracked is only collapsed, and
                            // mOpenPos is not touched.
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
                                    // A clicked point below the one just collapsed has moved up by
                                    // that point's four children. For example, an open point at 2
                                    // with children at 3 to 6 and a click at 7 means expanding row
                                    // 3. With nothing open, mOpenPos is -1, which every tapped
                                    // position exceeds, so mPos is used unchanged.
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
                                // Tapping the same point toggles it. The tracked position is
                                // cleared before the collapse and set again after an expand, from
                                // the holder's current position.
                                mOpenPos = -1;
                                collapse(mPos);
                            } else {
                                expand(mPos);
                                // 记录当前选中的position
                                mOpenPos = helper.getAdapterPosition();
                            }
                        }
                    });
                } else {
                    helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_level_two_time).setVisibility(View.GONE);
                }
                // Tapping the time label only shows a short toast and does not expand the point.
                helper.getView(R.id.tv_level_two_time).setOnClickListener(view -> ToastUtil.shortShow("开始学习"));
                break;
            case LEVEL_THREE:
                CourseKpointl2 kpointl2 = (CourseKpointl2) item;
                helper.setText(R.id.tv_level_three, kpointl2.name);
                // position is captured at bind time, and the click handler pairs it with mOpenPos
                // as it stands when tapped.
                int position = helper.getAdapterPosition();
                // The divider is hidden by default and shown again only on the fourth study row,
                // so a recycled view does not carry it onto another row.
                helper.getView(R.id.view).setVisibility(View.GONE);
                // The offset from the open point picks the icon family, and isStudy picks the
                // variant: 0 to do, 1 done, 2 in progress. For example, offset 3 with isStudy 1
                // gives icon_teacher_guide_done. Other offsets or states leave the icon as it was.
                switch (position - mOpenPos) {
                    case 1:
//                        视频
                        switch (kpointl2.isStudy) {
                            case 0:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_todo);
                                break;
                            case 1:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_done);
                                break;
                            case 2:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_study);
                                break;
                        }
                        break;
                    case 2:
//                        试题
                        switch (kpointl2.isStudy) {
                            case 0:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_todo);
                                break;
                            case 1:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_done);
                                break;
                            case 2:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_practice_study);
                                break;
                        }

                        break;
                    case 3:
//                        讲义
                        switch (kpointl2.isStudy) {
                            case 0:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide);
                                break;
                            case 1:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide_done);
                                break;
                            case 2:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_teacher_guide_study);
                                break;
                        }

                        break;
                    case 4:
//                        期末测试
                        switch (kpointl2.isStudy) {
                            case 0:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_train);
                                break;
                            case 1:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_train_done);
                                break;
                            case 2:
                                helper.setImageResource(R.id.iv_left, R.mipmap.icon_train_study);
                                break;
                        }
                        helper.getView(R.id.view).setVisibility(View.VISIBLE);
                        break;
                }
                // Text colour and the right-hand mark depend only on isStudy, not on the row's
                // offset.
                setTextColor(helper, kpointl2);
                helper.getView(R.id.tv_level_three).setOnClickListener(view -> {
                    switch (position - mOpenPos) {
                        // The video row posts its own CourseKpointl2 object to EventBus
                        // subscribers before its state is changed.
                        case 1:
//                        视频
                            EventBus.getDefault().post(kpointl2);

                            // The row is first restyled as in progress. Then isStudy is set to 2
                            // and notifyDataSetChanged rebinds every row from item state, and this
                            // row keeps the in-progress look because its state now says 2.
                            helper.setImageResource(R.id.iv_left, R.mipmap.icon_play_study)
                                    .setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_F04848))
                                    .setImageResource(R.id.lv_right, R.mipmap.icon_current_study);
                            kpointl2.isStudy = 2;
                            notifyDataSetChanged();

                            break;
                        case 2:
//                        试题
                        case 3:
//                        讲义
                        case 4:
//                        期末测试
                            Intent intent = new Intent(mContext, ExamActivity.class);
                            // The extras are the row's own fields plus the adapter's course name.
                            // The plain startActivity call means no result comes back to this
                            // list.
                            intent.putExtra("courseId", kpointl2.courseId);
                            intent.putExtra("kpointId", kpointl2.kpointId);
                            intent.putExtra("videoUrl", kpointl2.videoUrl);
                            intent.putExtra("kpointName", kpointl2.name);
                            intent.putExtra("courseName", courseName);
                            mContext.startActivity(intent);
                            break;
                    }
                });
                break;
        }
    }

    /**
     * Maps isStudy to text colour and right-hand mark. State 0 gives grey 999999 with the mark
     * blanked by a transparent colour resource, 1 gives dark 333333 with the played mark, and 2
     * gives red F04848 with the current-study mark. Other values change neither.
     */
    private void setTextColor(BaseViewHolder helper, CourseKpointl2 kpointl2) {
        switch (kpointl2.isStudy) {
            case 0:
//                        未看
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_999999))
                        .setImageResource(R.id.lv_right, R.color.transparent);
                break;
            case 1:
//                        看完了
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_333333))
                        .setImageResource(R.id.lv_right, R.mipmap.icon_played_selected);
                break;
            case 2:
//                        正在学习
                helper.setTextColor(R.id.tv_level_three, mContext.getResources().getColor(R.color.color_F04848))
                        .setImageResource(R.id.lv_right, R.mipmap.icon_current_study);
                break;

        }


    }

    /**
     * Stores the callback, replacing any earlier one.
     */
    public void playListen(PlayVideoListen listen) {
        this.listen = listen;
    }

    /**
     * Callback that receives a video URL string.
     */
    public interface PlayVideoListen {
        void videoUrl(String videoUrl);
    }
}
