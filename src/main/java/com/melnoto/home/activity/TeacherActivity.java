/*
 * Shows recommended teacher courses in a RecyclerView whose header holds a banner of featured
 * teachers, a teacher ListView and links to the full teacher and course lists. initView assigns
 * the header views and requests data, so initData and initListener depend on it running first.
 * getTeacherCourseListSuccess fills both adapters, caps the teacher list's height and starts the
 * banner. Tapping a teacher row or a banner page opens TeacherIntroduceActivity with the teacher
 * id as the string extra "teacherId".
 */
package com.melnoto.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.home.adapter.TeacherCourseListAdapter;
import com.melnoto.home.entity.TeacherEntity;
import com.melnoto.home.mvp.contract.TeacherContract;
import com.melnoto.home.mvp.presenter.TeacherPresenter;
import com.melnoto.ui.adapter.StarAnchorAdapter;
import com.melnoto.util.UIUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeacherActivity extends BaseMvpActivity<TeacherContract.View, TeacherPresenter> implements TeacherContract.View, View.OnClickListener {
    private RecyclerView mRecycler;
    private View mHeadView;
    private ListView mTeacherList;
    private List<TeacherEntity.DataBean.TeacherListBean> mTeacherList1;
    private List<TeacherEntity.DataBean.BannerTeachersBean> mBannerTeachers = new ArrayList<>();
    ConvenientBanner mBanner;
    private List<String> list = new ArrayList<>();

    @Override
    protected TeacherPresenter createPresenter() {
        return new TeacherPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mRecycler = findViewById(R.id.recycler);
        // The request goes out before the header is built; the header is attached to the adapter
        // only in the success callback.
        mPresenter.getTeacherCourseList();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Inflated against the recycler's parent for layout params but not attached; addHeaderView
        // adds it later.
        mHeadView = getLayoutInflater().inflate(R.layout.item_teacher_course_head, (ViewGroup) mRecycler.getParent(), false);
        mHeadView.findViewById(R.id.tv_all_teacher).setOnClickListener(this);
        mHeadView.findViewById(R.id.tv_all_course).setOnClickListener(this);
        mTeacherList = mHeadView.findViewById(R.id.lv_teacher_list);
        mBanner = mHeadView.findViewById(R.id.banner);

    }

    @Override
    protected void initData() {
        // Sizes the banner to the screen width at 16:9. The ratio is formatted with Locale.US so
        // the decimal separator is '.', which Float.valueOf can parse. For example, a width of
        // 1080 gives a height just under 607.5, truncated to 607.
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        int screenWidth = UIUtils.getScreenWidth(mContext);
        params.width = screenWidth;
        float a = 16.0f / 9.0f;
        DecimalFormat df = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US));
        String s = df.format(a);
        params.height = (int) (screenWidth / (Float.valueOf(s)));
        mBanner.setLayoutParams(params);
    }

    @Override
    protected void initListener() {
        mTeacherList.setOnItemClickListener((parent, v, position, id) -> {
            // Teacher rows can be tapped before data arrives; until then the list is null and the
            // tap does nothing.
            if (mTeacherList1 != null) {
                Intent intent = new Intent(v.getContext(), TeacherIntroduceActivity.class);
                intent.putExtra("teacherId", "" + mTeacherList1.get(position).getId());

                startActivity(intent);
            }

        });
    }

    @Override
    public void getTeacherCourseListSuccess(TeacherEntity teacherEntity) {
        TeacherCourseListAdapter adapter = new TeacherCourseListAdapter(R.layout.item_course, teacherEntity.getData().getRecommends());
        mTeacherList1 = teacherEntity.getData().getTeacherList();
        adapter.addHeaderView(mHeadView);
        mRecycler.setAdapter(adapter);
        StarAnchorAdapter adapter1 = new StarAnchorAdapter(mTeacherList1,0);
        mTeacherList.setAdapter(adapter1);
        // Measures the first row with unspecified specs (0) to get one row's height, then caps the
        // list at three rows. Rows of 100 px with 2 px dividers give 306 px for five teachers and
        // 204 px for two.
        View view1 = adapter1.getView(0, null, mTeacherList);
        view1.measure(0, 0);
        int itemHeight = view1.getMeasuredHeight() + mTeacherList.getDividerHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTeacherList.getLayoutParams();
        layoutParams.height = mTeacherList1.size() > 3 ? itemHeight * 3 : mTeacherList1.size() * itemHeight;
        mTeacherList.setLayoutParams(layoutParams);
        // The banner click handler looks up mBannerTeachers by page position, so the field must
        // hold the same list that setBanner turns into pages.
        mBannerTeachers.clear();
        mBannerTeachers = teacherEntity.getData().getBannerTeachers();

        setBanner(mBannerTeachers);
    }

    @Override
    public void getTeacherCourseListFailuer(String err) {
        toast(err);
    }

    /**
     * Turns each banner teacher's picPath into a full image URL on a fixed host, then shows the
     * pages looping, turning every 2500 ms, with centred indicators.
     */
    private void setBanner(List<TeacherEntity.DataBean.BannerTeachersBean> bannerTeachers) {
        list.clear();
        for (int i = 0; i < bannerTeachers.size(); i++) {
            list.add("http://images.example" + bannerTeachers.get(i).getPicPath());

        }
        mBanner.setPages(() -> new LocalImageHolderView(), list);
        mBanner.setCanLoop(true);
        mBanner.startTurning(2500);
        mBanner.setPageIndicator(new int[]{R.mipmap.banner_default, R.mipmap.banner_selector});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_teacher:
                startActivity(TeacherListActivity.class);
                break;
            case R.id.tv_all_course:
                startActivity(TeacherCourseListActivity.class);
                break;
        }
    }

    /**
     * Each banner page uses one ImageView, made in createView and filled in UpdateUI. The page
     * position selects the teacher whose id is sent when the page is tapped.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Glide loads the URL as a bitmap and centre-crops it into this page's view.
            Glide.with(TeacherActivity.this.mContext).load(data).asBitmap().centerCrop().into(imageView);
            imageView.setTag(position);
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), TeacherIntroduceActivity.class);
                intent.putExtra("teacherId", "" + mBannerTeachers.get(position).getId());

                startActivity(intent);
            });
        }
    }
}
