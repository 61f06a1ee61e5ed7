/*
 * Binds course search results into list rows and opens a per-course popup for adding the course to
 * the cart or toggling it as a favorite. convert fills each row from its item and wires two
 * clicks: the row opens a detail screen chosen by sell type, and the arrow calls showPop. showPop
 * inflates the popup, attaches its button handlers through setOnclick, dims the host window and
 * shows the popup. It then asks the server through isFavorites for the current favorite state,
 * whose later reply updates the popup's icon and label. Dismissing the popup restores full window
 * opacity, so the dimming and the dismiss listener must stay paired.
 */
package com.melnoto.home.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.melnoto.home.activity.PackageActivity;
import com.melnoto.home.entity.AllCourseListEntity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UIUtils;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAdapter extends BaseQuickAdapter<AllCourseListEntity.DataBean.CourseListBean, BaseViewHolder> {

    /**
     * Shared by every row click and reset to null at the start of each click, so a sell type with
     * no matching screen starts nothing.
     */
    Intent intent;
    /**
     * Holds the most recently shown popup; each showPop call replaces it.
     */
    PopupWindow mPopupWindow;

    public SearchAdapter(int item_secondcourse, @Nullable List<AllCourseListEntity.DataBean.CourseListBean> data) {
        super(item_secondcourse, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AllCourseListEntity.DataBean.CourseListBean item) {
        // A price of exactly 0 shows a fixed text instead of the number and hides the currency
        // symbol; any other value is printed with Java's double formatting, so 12 shows as 12.0.
        double price = item.getCurrentPrice();
        String sellType = item.getSellType();
        helper.setText(R.id.tv_module_title, item.getCourseName())
                .setText(R.id.tv_price, price == 0 ? "免费" : price + "")
                .setText(R.id.tv_comment, item.getCommentNum() + "")
                .setText(R.id.tv_course_time, item.getPageBuycount() + "人");

        RatingBar rb = helper.getView(R.id.rb_score);
        // The score arrives as text and is parsed to a float, so it must be a numeric string.
        rb.setRating(Float.valueOf(item.getCourseScore()));

        // The logo path is appended to a fixed image host, and the image is cropped to a circle
        // before it is shown.
        Glide.with(mContext).load("http://photo.coursesite.example" + item.getLogo()).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_course_icon));

        helper.getView(R.id.tv_symbol).setVisibility(price == 0 ? View.GONE : View.VISIBLE);

        helper.getView(R.id.arrow).setOnClickListener(v -> {
            int courseId = item.getCourseId();
            showPop(v, courseId);
        });

        helper.getView(R.id.ll_course_item).setOnClickListener(v -> {
            intent = null;
            // Only the sell types COURSE, LIVE and PACKAGE lead anywhere; the course id goes to
            // the chosen screen as a string extra under courseId.
            if (sellType.equals("COURSE")) {
                intent = new Intent(mContext, CourseInfoActivity.class);
            } else if (sellType.equals("LIVE")) {
                intent = new Intent(mContext, LiveInfoActivity.class);
            } else if (sellType.equals("PACKAGE")) {
                intent = new Intent(mContext, PackageActivity.class);
            }
            if (intent != null) {
                intent.putExtra("courseId", String.valueOf(item.getCourseId()));
                mContext.startActivity(intent);
            }
        });
    }

    //显示弹出窗口
    protected void showPop(View v, int courseId) {
        // A fresh layout is inflated for each popup, so handlers and favorite state are never
        // shared between courses.
        View contentView = View.inflate(MyApplication.getContext(), R.layout.pop_collect, null);
        ImageView iv_collector = contentView.findViewById(R.id.iv_collector);
        TextView tv_collector = contentView.findViewById(R.id.tv_collector);

        setOnclick(contentView, courseId, iv_collector, tv_collector);

        // Width is the screen width minus 40 dp; for example, on a 1080 px screen where 40 dp is
        // 120 px, the popup is 960 px wide.
        int width = (UIUtils.getScreenWidth(mContext) - UIUtils.dip2px(40));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //创建PopupWindow
        mPopupWindow = new PopupWindow(contentView, width, height);

        //设置可以获取到焦点
        mPopupWindow.setFocusable(true);
        // A transparent background drawable, so only the inflated layout's own look shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        setBackgroundAlpha(0.5f);
        // The x offset moves the popup left by its own width, then back by the content width plus
        // 13 dp; the y offset lifts it by the anchor's height less 17 dp, so it overlaps the
        // arrow's row.
        mPopupWindow.showAsDropDown(v, -mPopupWindow.getWidth() + contentView.getWidth() + UIUtils.dip2px(13), -(v.getHeight() - UIUtils.dip2px(17)));
        // Runs after show, so the reply updates views that are already on screen; until it
        // arrives, the layout's default icon and label stay.
        isFavorites(courseId, iv_collector, tv_collector);
        // Undoes the 0.5 dimming above whenever the popup closes, however it is closed.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));

    }

    /**
     * Wires the popup's two buttons; both calls are asynchronous and report their results by
     * toast.
     */
    private void setOnclick(View contentView, int courseId, ImageView iv_collector, TextView tv_collector) {
        contentView.findViewById(R.id.rl_add_cart).setOnClickListener(v -> {
            // The first and third arguments are fixed values sent with every request; only the
            // course id varies.
            ApiUtils.getPost().addShopcart("1", String.valueOf(courseId), "").enqueue(new Callback<AddShopcartEntity>() {

                @Override
                public void onResponse(Call<AddShopcartEntity> call, Response<AddShopcartEntity> response) {
                    AddShopcartEntity addCollectEntity = response.body();
                    if (addCollectEntity != null) {
                        // A 404 reply carries its text in the data field, so that text is shown
                        // instead of the message.
                        if ("404".equals(addCollectEntity.getCode())) {
                            ToastUtil.shortShow(addCollectEntity.getData());
                        } else {
                            ToastUtil.shortShow(addCollectEntity.getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Call<AddShopcartEntity> call, Throwable t) {
                    ToastUtil.shortShow(t.getMessage());
                }
            }

            );
        });

        contentView.findViewById(R.id.rl_add_collector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加收藏
                ApiUtils.getPost().courseFavorites(courseId).enqueue(new Callback<CourseFavoritesEntity>() {


                    @Override
                    public void onResponse(Call<CourseFavoritesEntity> call, Response<CourseFavoritesEntity> response) {
                        CourseFavoritesEntity entity = response.body();

                        if (entity != null) {
                            // The reply code gives the new state: 204 means the favorite was
                            // removed and 201 that it was added; other codes change nothing but
                            // still show the message.
                            if ("204".equals(entity.getCode())) {
                                tv_collector.setText("添加到收藏");
                                iv_collector.setImageResource(R.mipmap.icon_collection_unselected);

                            } else if ("201".equals(entity.getCode())) {
                                tv_collector.setText(mContext.getResources().getString(R.string.clance_collect));
                                iv_collector.setImageResource(R.mipmap.icon_collection_selected);

                            }

                            ToastUtil.shortShow(entity.getMessage());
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
     * Sets the icon and label from the server's stored favorite state; a reply with any code other
     * than 200, or a failed request, leaves them unchanged.
     */
    private void isFavorites(int courseId, ImageView iv_collector, TextView tv_collector) {
        //查询是否已经收藏了
        ApiUtils.getGet().isFavorites("https://www.coursesite.example/v2/isFavorites/" + courseId).enqueue(new Callback<IsFavoritesEntity>() {
            @Override
            public void onResponse(Call<IsFavoritesEntity> call, Response<IsFavoritesEntity> response) {

                IsFavoritesEntity isFavoritesEntity = response.body();
                if (isFavoritesEntity != null && "200".equals(isFavoritesEntity.getCode())) {
                    // 0 means not a favorite; every other value counts as already saved.
                    if (isFavoritesEntity.getData().getIsFavorites() == 0) {
                        tv_collector.setText("添加到收藏");
                        iv_collector.setImageResource(R.mipmap.icon_collection_unselected);
                    } else {
                        //已经收藏了
                        tv_collector.setText(mContext.getResources().getString(R.string.clance_collect));
                        iv_collector.setImageResource(R.mipmap.icon_collection_selected);
                    }

                }

            }

            @Override
            public void onFailure(Call<IsFavoritesEntity> call, Throwable t) {

            }
        });
    }

    /**
     * 设置窗口的透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // mContext must be an Activity or this cast fails; an alpha below 1 dims the whole window
        // behind the popup.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
