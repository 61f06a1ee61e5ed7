/*
 * Shows course rows in a RecyclerView from one of three list types, chosen by the index given to
 * the constructor: 1 for course lists, 0 for teacher course lists and 2 for favorites. Each row
 * gets a round logo, a price or a fixed free label, a rating, a buyer count and a comment count.
 * Tapping a row opens the course page, or the live page for LIVE favorites. Tapping the collect
 * icon opens a popup over a dimmed window. The popup reads the favorite state from the server and
 * offers add-to-cart and favorite requests through Retrofit. The context must be an Activity,
 * because dimming casts it to one.
 */
package com.melnoto.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.base.MyApplication;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.course.entity.AddShopcartEntity;
import com.melnoto.course.entity.CourseFavoritesEntity;
import com.melnoto.course.entity.CourseListEntity;
import com.melnoto.course.entity.IsFavoritesEntity;
import com.melnoto.home.entity.TeacherCourseListEntity;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.mine.entity.CollectionEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UIUtils;
import com.melnoto.widget.GlideCircleTransform;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseHolder> {
    /**
     * Raw list whose element type must match index. The typed assignments in onBindViewHolder are
     * unchecked, so a mismatch only fails when a getter is called on an element.
     */
    List courseList;
    Context mContext;
    /**
     * Selects the binding branch. Any value other than 0, 1 or 2 binds nothing, so a recycled row
     * keeps its earlier content and listeners.
     */
    int index;
    private View mView;
    /**
     * Replaced by a new window on every showPop call. Only the latest popup is referenced.
     */
    PopupWindow mPopupWindow;

    public CourseListAdapter(List courseList, int index,Context context) {
        this.courseList = courseList;
        this.index = index;
        this.mContext = context;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // the parent still applies its layout params.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
        return new CourseHolder(mView);
    }

    @Override
    public void onBindViewHolder( final CourseHolder holder, final int position) {
        if (index == 1) {
            // Unchecked view of the raw list as course-list entities. It is valid only when the
            // caller built the adapter with index 1 and that list type.
            final List<CourseListEntity.DataBean.CourseListBean> list = courseList;
            // The logo path is appended to a fixed image host. The placeholder shows while
            // loading, and GlideCircleTransform crops the image to a circle.
            Glide.with(MyApplication.getContext())
                    .load("http://photo.courses.example" + list.get(position).getLogo())
                    .placeholder(R.drawable.shape_horizontal_gradient_round_bg)
                    .transform(new GlideCircleTransform(MyApplication.getContext()))
                    .into(holder.courseIcon);

            double currentPrice = list.get(position).getCurrentPrice();
            // A price of exactly 0 shows fixed text. Otherwise the double is concatenated, so 99
            // shows as "99.0".
            holder.coursePrice.setText(currentPrice == 0 ? "免费" : currentPrice + "");
            // The currency symbol is hidden for free courses so that only the free label remains.
            holder. symbol.setVisibility(currentPrice == 0 ? View.GONE : View.VISIBLE);
            String courseScore = list.get(position).getCourseScore();
            // A null score clears the rating bar. A non-numeric score throws
            // NumberFormatException.
            if (courseScore != null) {
                holder.courseScore.setRating(Float.valueOf(courseScore));
            } else {
                holder.courseScore.setRating(0f);
            }
            holder.moduleTitle.setText(list.get(position).getCourseName());
            // The buy count gets a fixed one-character suffix, so 12 shows as "12人".
            holder.courseTime.setText(list.get(position).getPageBuycount() + "人");
            holder.comment.setText(String.valueOf(list.get(position).getCommentNum()));

            // The lambda captures the position at bind time and reads that index of the list when
            // clicked.
            holder.courseItem.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), CourseInfoActivity.class);
                // courseId travels as a String extra, so the int is concatenated with an empty
                // string.
                intent.putExtra("courseId", list.get(position).getCourseId() + "");
                intent.putExtra("courseName", list.get(position).getCourseName());
                v.getContext().startActivity(intent);

            });
            holder.collect.setOnClickListener(v -> {
                final int courseId = list.get(position).getCourseId();
                // The collect icon is the anchor for the popup position.
                showPop(holder.collect,courseId);
            });

        } else if (index == 0) {
            // Same binding as index 1, but over the teacher course entity type.
            final List<TeacherCourseListEntity.DataBean.CourseListBean> list = courseList;

            Glide.with(MyApplication.getContext())
                    .load("http://photo.courses.example" + list.get(position).getLogo())
                    .placeholder(R.drawable.shape_horizontal_gradient_round_bg)
                    .transform(new GlideCircleTransform(MyApplication.getContext()))
                    .into(holder.courseIcon);
            double currentPrice = list.get(position).getCurrentPrice();
            holder.coursePrice.setText(currentPrice == 0 ? "免费" : currentPrice + "");
            holder. symbol.setVisibility(currentPrice == 0 ? View.GONE : View.VISIBLE);
            String courseScore = list.get(position).getCourseScore();
            if (courseScore != null) {
                holder.courseScore.setRating(Float.valueOf(courseScore));
            } else {
                holder.courseScore.setRating(0f);
            }
            holder.moduleTitle.setText(list.get(position).getCourseName());
            holder.courseTime.setText(list.get(position).getPageBuycount() + "人");
            holder.comment.setText(String.valueOf(list.get(position).getCommentNum()));

            holder.courseItem.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), CourseInfoActivity.class);
                intent.putExtra("courseId", list.get(position).getCourseId() + "");
                intent.putExtra("courseName", list.get(position).getCourseName());
                v.getContext().startActivity(intent);

            });

            holder.collect.setOnClickListener(v -> {
                final int courseId = list.get(position).getCourseId();
                showPop(holder.collect,courseId);
            });

        } else if (index == 2) {
            // Favorites list. Unlike the other branches, the row click depends on each item's sell
            // type.
            final List<CollectionEntity.DataBean.FavoriteListBean> list = courseList;

            Glide.with(MyApplication.getContext())
                    .load("http://photo.courses.example" + list.get(position).getLogo())
                    .placeholder(R.drawable.shape_horizontal_gradient_round_bg)
                    .transform(new GlideCircleTransform(MyApplication.getContext()))
                    .into(holder.courseIcon);

            double currentPrice = list.get(position).getCurrentPrice();
            holder.coursePrice.setText(currentPrice == 0 ? "免费" : currentPrice + "");
            holder. symbol.setVisibility(currentPrice == 0 ? View.GONE : View.VISIBLE);
            String courseScore = list.get(position).getCourseScore();
            if (courseScore != null) {
                holder.courseScore.setRating(Float.valueOf(courseScore));
            } else {
                holder.courseScore.setRating(0f);
            }
            holder.moduleTitle.setText(list.get(position).getCourseName());
            holder.courseTime.setText(list.get(position).getPageBuycount() + "人");
            holder.comment.setText(String.valueOf(list.get(position).getCommentNum()));

            holder.courseItem.setOnClickListener(v -> {
                String sellType = list.get(position).getSellType();
                // Constant-first equals keeps a null sellType from throwing. A null or any other
                // value makes the click do nothing.
                if ("COURSE".equals(sellType)) {
                    Intent intent = new Intent(v.getContext(), CourseInfoActivity.class);
                    intent.putExtra("courseId", list.get(position).getCourseId() + "");
                    intent.putExtra("courseName", list.get(position).getCourseName());
                    v.getContext().startActivity(intent);
                } else if ("LIVE".equals(sellType)) {
                    // Live items open LiveInfoActivity with only courseId. courseName is not
                    // passed.
                    Intent intent = new Intent(v.getContext(), LiveInfoActivity.class);
                    intent.putExtra("courseId", list.get(position).getCourseId() + "");
                    v.getContext().startActivity(intent);
                }
            });

            holder.collect.setOnClickListener(v -> {
                final int courseId = list.get(position).getCourseId();
                showPop(holder.collect,courseId);
            });

        }
    }

    @Override
    public int getItemCount() {
        // Both branches yield size(), so an empty list gives 0 rows. A null list throws here.
        return courseList.size() == 0 ? 0 : courseList.size();
    }

    /**
     * Caches the item_course views once per holder so binding skips repeated findViewById calls.
     */
    class CourseHolder extends RecyclerView.ViewHolder {
        public ImageView courseIcon;
        TextView moduleTitle;
        RatingBar courseScore;
        ImageView collect;
        TextView courseTime;
        TextView comment;
        LinearLayout courseItem;
        TextView coursePrice;
        TextView symbol;

        public CourseHolder(View itemView) {
            super(itemView);
            courseItem = itemView.findViewById(R.id.ll_course_item);
            courseIcon = itemView.findViewById(R.id.iv_course_icon);
            moduleTitle = itemView.findViewById(R.id.tv_module_title);
            courseTime = itemView.findViewById(R.id.tv_course_time);
            comment = itemView.findViewById(R.id.tv_comment);
            courseScore = itemView.findViewById(R.id.rb_score);
            coursePrice = itemView.findViewById(R.id.tv_price);
            // The collect icon is the view with id arrow.
            collect = itemView.findViewById(R.id.arrow);
            symbol = itemView.findViewById(R.id.tv_symbol);
        }
    }

    /**
     * Inflates a fresh popup on every call, wires its two rows, shows it below the anchor and then
     * loads its favorite state.
     */
    protected void showPop(View view, final int courseId) {
        View contentView = View.inflate(MyApplication.getContext(), R.layout.pop_collect, null);
        final ImageView iv_collector = contentView.findViewById(R.id.iv_collector);
        final TextView tv_collector = contentView.findViewById(R.id.tv_collector);
        // Listeners are attached before the window is shown, so taps work as soon as it appears.
        setOnclick(contentView,courseId,iv_collector,tv_collector);
        // Width is the screen width minus 40dp in pixels. For example, on a 1080px screen where
        // dip2px(40) returns 120, the width is 960.
        int wight = UIUtils.getScreenWidth(mContext) - UIUtils.dip2px(40);
        int hight = ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(contentView, wight, hight);
        // Focusable with a non-null background lets the popup take key events and close on touches
        // outside it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the whole host window to half opacity. The dismiss listener below restores it.
        setBackgroundAlpha(0.5f);
        // The freshly inflated contentView has not been laid out, so its width is 0. x is
        // therefore about -popupWidth + 13dp, which puts the popup's right edge 13dp right of the
        // anchor's left edge; for example, 960 and 39 give -921. y lifts the popup so its top sits
        // 17dp below the anchor's top.
        mPopupWindow.showAsDropDown(view, -mPopupWindow.getWidth() + contentView.getWidth() + UIUtils.dip2px(13), -(view.getHeight()-UIUtils.dip2px(17)));
        // Runs after showing, so the label and icon switch when the response arrives. Until then
        // they keep their layout defaults.
        isFavorites(courseId,iv_collector,tv_collector);
        // Restores full opacity however the popup is closed.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /**
     * Wires the popup's add-to-cart row and favorite row. The favorite row also gets the popup's
     * icon and label, so it can update them.
     */
    private void setOnclick(View contentView,final int courseId,final ImageView iv_collector,final TextView tv_collector) {
        contentView.findViewById(R.id.rl_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShopcart(courseId);
            }

            private void addShopcart(int courseId) {
                // Sends the course id as a String, with fixed first and third arguments.
                ApiUtils.getPost().addShopcart("1", String.valueOf(courseId) ,"").enqueue(new Callback<AddShopcartEntity>() {
                    @Override
                    public void onResponse(Call<AddShopcartEntity> call, Response<AddShopcartEntity> response) {
                        AddShopcartEntity body = response.body();
                        if (body !=null) {
                            // Code "404" toasts the data field and any other code toasts the
                            // message. A null body shows nothing.
                            if ("404".equals(body.getCode())) {
                                ToastUtil.shortShow(body.getData());
                            } else {
                                ToastUtil.shortShow(body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AddShopcartEntity> call, Throwable t) {
                        // Network or parse failures toast the exception message.
                        ToastUtil.shortShow(t.getMessage());
                    }
                });
            }
        });

        contentView.findViewById(R.id.rl_add_collector).setOnClickListener(v -> courseFavorites(courseId,iv_collector,tv_collector));
    }

    /**
     * The response code picks the popup state: "204" shows the add state and "201" shows the
     * selected state. Other codes leave the views alone. Any non-null body still toasts its
     * message.
     */
    private void courseFavorites(final int courseId,final ImageView iv_collector,final TextView tv_collector) {
        ApiUtils.getPost().courseFavorites(courseId).enqueue(new Callback<CourseFavoritesEntity>() {
            @Override
            public void onResponse(Call<CourseFavoritesEntity> call, Response<CourseFavoritesEntity> response) {
                CourseFavoritesEntity body = response.body();
                if (body !=null) {
                    if ("204".equals(body.getCode())) {
                        tv_collector.setText("添加到收藏");
                        iv_collector.setImageResource(R.mipmap.icon_collection_unselected);
                    } else if ("201".equals(body.getCode())){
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

    private void isFavorites(int courseId,final ImageView iv_collector,final TextView tv_collector) {
        // GET against a full URL built from the course id. Failures are ignored, so the popup
        // keeps its current look.
        ApiUtils.getGet().isFavorites("https://www.courses.example/v2/isFavorites/" + courseId).enqueue(new Callback<IsFavoritesEntity>() {
            @Override
            public void onResponse(Call<IsFavoritesEntity> call, Response<IsFavoritesEntity> response) {
                IsFavoritesEntity body = response.body();
                // Only code "200" changes the views. Any other code or a null body leaves them as
                // they are.
                if (body != null && "200".equals(body.getCode())) {
                    int favorites = body.getData().getIsFavorites();
                    // 0 shows the add state and unselected icon. Any other value counts as
                    // favorited.
                    if (favorites == 0) {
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

            }
        });
    }

    /**
     * Sets the window alpha, where 0.5 dims and 1 restores. mContext must be an Activity or the
     * cast throws ClassCastException.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
