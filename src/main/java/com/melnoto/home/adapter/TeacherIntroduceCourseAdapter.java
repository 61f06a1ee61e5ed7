/*
 * Binds each course in a teacher's course list to a row showing its name, purchase count with a 人
 * suffix, price, comment count, a circular logo and a rating bar. Tapping the row opens
 * CourseInfoActivity for that course. Tapping the arrow opens a popup anchored to it, with
 * add-to-cart and favorite actions. Opening the popup dims the host window to half alpha and asks
 * the server whether the course is already a favorite, then sets the popup's icon and label to
 * match; dismissing it restores full alpha. mContext must be an Activity, because
 * setBackgroundAlpha casts it to one.
 */
package com.melnoto.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.entity.IsFavoritesEntity;
import com.melnoto.home.entity.TeacherIntroduceCourseListEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UIUtils;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherIntroduceCourseAdapter extends BaseQuickAdapter<TeacherIntroduceCourseListEntity.DataBean.CourseListBean, BaseViewHolder> {

    /**
     * Replaced on every showPop call, so it only ever refers to the most recently shown popup.
     */
    PopupWindow mPopupWindow;

    public TeacherIntroduceCourseAdapter(int layoutResId, @Nullable List<TeacherIntroduceCourseListEntity.DataBean.CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherIntroduceCourseListEntity.DataBean.CourseListBean item) {
        // Counts and price are turned into text by concatenation, so a value of 12 is shown as
        // "12" or "12人". The arrow is also registered with BaseQuickAdapter as a child-click view.
        helper.setText(R.id.tv_module_title, item.getCourseName())
                .setText(R.id.tv_course_time, item.getPageBuycount() + "人")
                .setText(R.id.tv_price, "" + item.getCurrentPrice())
                .setText(R.id.tv_comment, "" + item.getCommentNum()).addOnClickListener(R.id.arrow);
        // The logo value is appended directly after a fixed host string, so it must start with a
        // path; GlideCircleTransform crops the bitmap to a circle.
        Glide.with(mContext).load("http://photo.coursesite.example" + item.getLogo()).asBitmap().transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_course_icon));
        RatingBar ratingBar = helper.getView(R.id.rb_score);
        String courseScore = item.getCourseScore();
        if (courseScore != null) {
            // The score must be text that parses as a float. A null score clears the bar.
            ratingBar.setRating(Float.parseFloat(courseScore));
        } else {
            ratingBar.setRating(0f);
        }
        helper.getView(R.id.ll_course_item).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), CourseInfoActivity.class);
            // The id is passed as a String extra, so id 42 arrives as "42" and must be read back
            // as a string.
            intent.putExtra("courseId", "" + item.getCourseId());
            v.getContext().startActivity(intent);
        });

        helper.getView(R.id.arrow).setOnClickListener(v -> {

            //后台获取收藏记录
            showPop(v, item.getCourseId());
        });
    }

    //弹出收藏popwindow
    protected void showPop(View view, int courseId) {
        View contentView = View.inflate(MyApplication.getContext(), R.layout.pop_collect, null);
        ImageView iv_collector = contentView.findViewById(R.id.iv_collector);
        TextView tv_collector = contentView.findViewById(R.id.tv_collector);
        setOnclick(contentView, courseId, iv_collector, tv_collector);
        // Popup width is the screen width minus 40dp; for example, a 1080px screen at density 3
        // gives 1080 - 120 = 960px.
        int width = UIUtils.getScreenWidth(mContext) - UIUtils.dip2px(40);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(contentView, width, height);
        mPopupWindow.setFocusable(true);
        // A non-null background is set so the focusable popup can be dismissed by touches outside
        // it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is dimmed before the popup appears, and the dismiss listener below sets it
        // back to 1.0.
        setBackgroundAlpha(0.5f); //设置屏幕透明度
        //向左偏移popupWindow宽度减去contentView宽度，再右移13dp
        int offsetX = -mPopupWindow.getWidth() + contentView.getWidth() + UIUtils.dip2px(13);
        // Moves the popup up over the anchor; an anchor 60px high with 17dp = 51px gives -(60 -
        // 51) = -9, so the popup's top sits 9px above the anchor's bottom edge.
        int offsetY = -(view.getHeight() - UIUtils.dip2px(17)); //向上移动锚点View的高度减去17dp
        mPopupWindow.showAsDropDown(view, offsetX, offsetY);

        // The lookup starts only after the popup is shown, so the layout's default icon and label
        // stay visible until the response arrives.
        isFavorites(courseId, iv_collector, tv_collector);
        //设置popWindow的消失监听，用于改变屏幕透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);  //恢复屏幕透明度
            }
        });
    }

    /**
     * Wires the popup's two rows. Each click sends its own asynchronous request, and every result
     * is reported through a toast.
     */
    private void setOnclick(View contentView, int courseId, ImageView iv_collector, TextView tv_collector) {
        //加入购物车
        contentView.findViewById(R.id.rl_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "1", the course id as a string and an empty string as the request's three
                // arguments.
                ApiUtils.getPost().addShopcart("1", String.valueOf(courseId), "").enqueue(new Callback<AddShopcartEntity>() {
                    @Override
                    public void onResponse(Call<AddShopcartEntity> call, Response<AddShopcartEntity> response) {
                        AddShopcartEntity body = response.body();
                        if (body != null) {
                            // A "404" code toasts the data field and any other code toasts the
                            // message field; a null body shows nothing at all.
                            if ("404".equals(body.getCode()))
                                ToastUtil.shortShow(body.getData());
                            else
                                ToastUtil.shortShow(body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AddShopcartEntity> call, Throwable t) {
                        ToastUtil.shortShow(t.getMessage());
                    }
                });
            }
        });

        //收藏
        contentView.findViewById(R.id.rl_add_collector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.getPost().courseFavorites(courseId).enqueue(new Callback<CourseFavoritesEntity>() {
                    @Override
                    public void onResponse(Call<CourseFavoritesEntity> call, Response<CourseFavoritesEntity> response) {
                        CourseFavoritesEntity body = response.body();
                        if (body != null) {
                            // The response code sets the new state: "204" shows the not-favorited
                            // icon and label, and "201" shows the favorited ones. Any other code
                            // leaves the popup unchanged, but the message is still toasted.
                            if ("204".equals(body.getCode())) {
                                tv_collector.setText("添加到收藏");
                                iv_collector.setImageResource(R.mipmap.icon_collection_unselected);
                            } else if ("201".equals(body.getCode())) {
                                tv_collector.setText(mContext.getResources().getString(R.string.clance_collect));
                                iv_collector.setImageResource(R.mipmap.icon_collection_selected);
                            }
                            ToastUtil.shortShow(body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseFavoritesEntity> call, Throwable t) {
                        ToastUtil.shortShow(t.getMessage());
                    }
                });
            }
        });

    }

    /**
     * 判断是否已经收藏
     */
    private void isFavorites(int courseId, ImageView iv_collector, TextView tv_collector) {
        // The id is appended as the last path segment, so id 42 ends the URL with /isFavorites/42.
        ApiUtils.getGet().isFavorites("https://www.coursesite.example/v2/isFavorites/" + courseId).enqueue(new Callback<IsFavoritesEntity>() {
            @Override
            public void onResponse(Call<IsFavoritesEntity> call, Response<IsFavoritesEntity> response) {
                IsFavoritesEntity body = response.body();

                // Only a "200" code updates the popup. An isFavorites value of 0 means not
                // favorited, and any other value means favorited. A null body or another code
                // leaves the popup unchanged and shows no toast.
                if (body != null && "200".equals(body.getCode())) {
                    if (body.getData().getIsFavorites() == 0) {
                        tv_collector.setText("添加到收藏");
                        iv_collector.setImageResource(R.mipmap.icon_collection_unselected);
                    } else {
                        tv_collector.setText(mContext.getResources().getString(R.string.clance_collect));
                        iv_collector.setImageResource(R.mipmap.icon_collection_selected);
                    }
                }
            }

            @Override
            public void onFailure(Call<IsFavoritesEntity> call, Throwable t) {
                ToastUtil.shortShow(t.getMessage());
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window; 0.5f dims it and 1.0f restores it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
