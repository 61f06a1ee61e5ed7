/*
 * Binds a teacher's recommended courses into list rows and offers the same cart and favorite popup
 * as the search list. convert fills the text, the rating and a circular logo, makes every row open
 * the course detail screen and has the arrow open the popup. showPop builds the popup, attaches
 * the cart and favorite handlers, dims the window and shows the popup, then fetches the current
 * favorite state. That reply updates the popup's icon and label, and dismissing the popup restores
 * full opacity.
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
import com.melnoto.home.entity.TeacherEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UIUtils;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherCourseListAdapter extends BaseQuickAdapter<TeacherEntity.DataBean.RecommendsBean, BaseViewHolder> {

    /**
     * Replaced on each showPop call, so only the latest popup is held.
     */
    PopupWindow mPopupWindow;
    public TeacherCourseListAdapter(int item_course_list, @Nullable List<TeacherEntity.DataBean.RecommendsBean> list) {
      super(item_course_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherEntity.DataBean.RecommendsBean item) {

        // The price is printed as it is, with no special case for zero.
        helper.setText(R.id.tv_module_title,item.getCourseName())
                        .setText(R.id.tv_course_time,item.getPageBuycount()+"人")
                        .setText(R.id.tv_comment,item.getCommentNum()+"")
                        .setText(R.id.tv_price,item.getCurrentPrice()+"");

        RatingBar ratingBar = helper.getView(R.id.rb_score);
       // A null score clears the bar.
       if (item.getCourseScore()!=null){
           // When present, the score is text and must parse as a float.
           ratingBar.setRating(Float.parseFloat(item.getCourseScore()));
       } else {
           ratingBar.setRating(0f);
       }

        // Appends the logo path to a fixed image host and crops the image to a circle.
        Glide.with(mContext).load("http://photo.coursesite.example" + item.getLogo()).transform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.iv_course_icon));

        //条目的点击事件
        helper.getView(R.id.ll_course_item).setOnClickListener(v->{
            // Every row opens the course detail screen whatever its sell type, using the clicked
            // view's own context; the id is sent as a string under courseId.
            Intent intent = new Intent(v.getContext(),CourseInfoActivity.class);
            intent.putExtra("courseId",item.getCourseId()+"");
            v.getContext().startActivity(intent);
        });

        //添加收藏
        helper.getView(R.id.arrow).setOnClickListener(v -> {
            showPop(v,item.getCourseId());
        });
    }

    //显示弹出窗口
    protected void showPop( View v, int courseId) {
        // A fresh layout per popup keeps each course's handlers and favorite state separate.
        View contentView = View.inflate(MyApplication.getContext(), R.layout.pop_collect, null);
        ImageView iv_collector = contentView.findViewById(R.id.iv_collector);
        TextView tv_collector = contentView.findViewById(R.id.tv_collector);

        // Handlers are attached before the popup is shown, so the buttons respond as soon as it
        // appears.
        setOnclick(contentView,courseId,iv_collector,tv_collector);

        // Popup width is the screen width minus 40 dp; at 3 px per dp on a 1080 px screen this is
        // 960 px.
        int width =(UIUtils.getScreenWidth(mContext)-UIUtils.dip2px(40));
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //创建PopupWindow
        mPopupWindow= new PopupWindow(contentView, width, height);

        //设置可以获取到焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the host window to half opacity; the dismiss listener below restores it.
        setBackgroundAlpha(0.5f);
        // Shifts the popup left by its width, less the content width and 13 dp, and up by the
        // arrow's height less 17 dp, so it sits over the arrow's row.
        mPopupWindow.showAsDropDown(v,-mPopupWindow.getWidth()+contentView.getWidth()+UIUtils.dip2px(13),-(v.getHeight()-UIUtils.dip2px(17)));
        // Called after show; the asynchronous reply changes views that are already on screen.
        isFavorites(courseId,iv_collector,tv_collector);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    private void setOnclick(View contentView,int courseId, ImageView iv_collector, TextView tv_collector) {
        contentView.findViewById(R.id.rl_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id is sent as a string between two fixed arguments.
                ApiUtils.getPost().addShopcart("1", String.valueOf(courseId), "").enqueue(new Callback<AddShopcartEntity>() {

                            @Override
                            public void onResponse(Call<AddShopcartEntity> call, Response<AddShopcartEntity> response) {
                                AddShopcartEntity addCollectEntity = response.body();
                                if (addCollectEntity != null) {
                                    // For code 404 the text to show is in the data field; for any
                                    // other code it is in the message.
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
            }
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
                            // 204 means the favorite was removed and 201 that it was added; the
                            // toast shows for every non-null reply, whatever its code.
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
     * Only a reply with code 200 updates the popup; unlike the search list, a failed request shows
     * its error text.
     */
    private void isFavorites(int courseId,ImageView iv_collector,TextView tv_collector) {
        //查询是否已经收藏了
        ApiUtils.getGet().isFavorites("https://www.coursesite.example/v2/isFavorites/" + courseId).enqueue(new Callback<IsFavoritesEntity>() {
            @Override
            public void onResponse(Call<IsFavoritesEntity> call, Response<IsFavoritesEntity> response) {

                IsFavoritesEntity isFavoritesEntity = response.body();
                if (isFavoritesEntity != null && "200".equals(isFavoritesEntity.getCode())) {
                    // 0 means not saved; any other number is treated as saved.
                    if (isFavoritesEntity.getData().getIsFavorites() ==0) {
                        tv_collector.setText("添加到收藏");
                        iv_collector.setImageResource(R.mipmap.icon_collection_unselected);


                    }else {
                        //已经收藏了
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
     * 设置窗口的透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // mContext must be an Activity for this cast to work; changing the window alpha dims
        // everything behind the popup.
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha= bgAlpha;
        ((Activity)mContext).getWindow().setAttributes(lp);
    }


}
