/*
 * Binds the second level of the syllabus: each section row shows its name and description and
 * holds a nested list of study points built with ScheduleAdapter3. The nested list is collapsed on
 * every bind. Three conditions must all hold: the course is bought or free, it is not expired, and
 * the section's online status is "1". Only then does the row get an expand toggle and a hidden
 * iv_isBuy marker, and it is expanded with a red title if any of its points has isStudy 2. Tapping
 * the time label parses the first point's video-list JSON and posts it on the default EventBus.
 */
package com.melnoto.course.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melnoto.R;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.course.entity.VideolistEntity;
import com.melnoto.util.NullUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScheduleAdapter2 extends BaseQuickAdapter<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX, BaseViewHolder> {
    /**
     * Copied from the chapter adapter. isBuy and isFree count as set only when they equal 1, and
     * isPassDue equal to 1 blocks access.
     */
    String courseName;
    int isBuy;
    int isFree;
    int isPassDue;
    public ScheduleAdapter2(int layoutResId, @Nullable List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX> data, String courseName, int isBuy, int isFree,int isPassDue) {
        super(layoutResId, data);
        this.courseName = courseName;
        this.isBuy = isBuy;
        this.isFree = isFree;
        this.isPassDue = isPassDue;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX item) {
        TextView desc = helper.getView(R.id.tv_kpoint_desc);
        helper.setText(R.id.tv_level_two_title, item.getName())
        .setText(R.id.tv_kpoint_desc,item.getKpointDesc());
        RecyclerView view = helper.getView(R.id.recycler);
        view.setLayoutManager(new LinearLayoutManager(mContext));
        view.setAdapter(new ScheduleAdapter3(R.layout.level_three, item.getKpointList(), courseName,item.getName()));
        // Collapsing here clears any expanded state left by a recycled row. The arrow set next is
        // therefore the right arrow, unless the in-progress loop below expands the list again.
        view.setVisibility(View.GONE);
        //根据子列表的展开状态设置箭头的样子
        desc.setCompoundDrawables(null, null, view.getVisibility() == View.GONE ? getRightImage() : getBottomtImage(), null);
        // The expand toggle is attached only to sections the user may open; locked, expired or
        // offline sections get no listener here.
        if (isBuy==1 ||isFree==1 ){
            if (isPassDue==1 || !"1".equals(item.getOnlineStatus())){

            }else{
                helper.getView(R.id.ll_level_two).setOnClickListener(view1 -> {
                    RecyclerView view11 = helper.getView(R.id.recycler);
                    int visibility = view11.getVisibility();
                    // The arrow is recomputed after the toggle, so a list that has just expanded
                    // shows the down arrow.
                    view11.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
                    //根据子列表的展开状态设置箭头的样子
                    desc.setCompoundDrawables(null, null, view.getVisibility() == View.GONE ? getRightImage() : getBottomtImage(), null);
                });
            }
        }
        // The marker is visible whenever the section cannot be opened. Example: isBuy 0 and isFree
        // 0 gives visible; bought with isPassDue 1 gives visible; bought, not expired and status
        // "1" gives hidden.
        if (isBuy==1 ||isFree==1){
            if (isPassDue==1  || !"1".equals(item.getOnlineStatus())){
                helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.iv_isBuy).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.iv_isBuy).setVisibility(View.VISIBLE);
        }
        final List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean> kpointList = item.getKpointList();
        helper.getView(R.id.tv_level_two_time).setOnClickListener(view12 -> {
            // A section with no points ignores the tap.
            if (kpointList.isEmpty()) {
                return;
            }
            // Only the first point's video list is used. Gson returns null for null input, and the
            // null check then skips posting.
            String videolist = item.getKpointList().get(0).getVideolist();
            VideolistEntity videolistBeans = new Gson().fromJson(videolist, VideolistEntity.class);
            if (NullUtils.isNotNull(videolistBeans)) {
                // Marks the event as raised from the course-info list before it is posted.
                videolistBeans.setCourseInfo(true);
                EventBus.getDefault().post(videolistBeans);
            }
        });
        // Sections that cannot be opened stop here, so they are never auto-expanded or
        // highlighted.
        if (isPassDue == 1 || !"1".equals(item.getOnlineStatus())) {
            return;
        }
        for (int i = 0; i < kpointList.size(); i++) {
            // Any point with isStudy 2 expands the list, colours the title red and sets the down
            // arrow; several matches repeat the same effect.
            if (kpointList.get(i).getIsStudy() == 2) {
                helper.getView(R.id.recycler).setVisibility(View.VISIBLE);
                TextView view1 = helper.getView(R.id.tv_level_two_title);
                view1.setTextColor(mContext.getResources().getColor(R.color.color_F04848));
                //正在学习的章节默认展开，显示向下箭头
                desc.setCompoundDrawables(null, null, getBottomtImage(), null);
            }
        }
    }
    /**
     * 设置向右箭头的样子
     */
    public Drawable getRightImage() {
        // Bounds are set so setCompoundDrawables can draw the image; these arrows use different
        // images from the chapter level.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.orientation_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 设置向下箭头的样子
     */
    public Drawable getBottomtImage() {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.orientation_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

}
