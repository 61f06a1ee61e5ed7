/*
 * Shows one teacher's profile: the header fields, an avatar, and a two-tab pager. The teacher id
 * arrives as a string intent extra, and the presenter fetches the profile from the URL built in
 * getUrl. On success the header views are filled, two fragments are added, and only then are the
 * pager and tabs attached. The tab count comes from the title array while the pages come from the
 * fragment list, so the two must stay the same length and in the same order.
 */
package com.melnoto.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.course.fragment.CourseIntroduceFragment;
import com.melnoto.home.entity.TeacherIntroduceEntity;
import com.melnoto.home.fragment.TeacherIntroduceFragment;
import com.melnoto.home.mvp.contract.TeacherIntroduceContract;
import com.melnoto.home.mvp.presenter.TeacherIntroducePresenter;
import com.melnoto.util.LogUtilD;

import java.util.ArrayList;

public class TeacherIntroduceActivity extends BaseMvpActivity<TeacherIntroduceContract.View, TeacherIntroducePresenter> implements TeacherIntroduceContract.View {


    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_clazz)
    TextView mTvClazz;
    @BindView(R.id.tv_person_num)
    TextView mTvPersonNum;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_profile)
    TextView mTvProfile;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_grade)
    ViewPager mVpGrade;
    @BindView(R.id.iv_image)
    ImageView mImageView;
    /**
     * Its length sets the page count, so it has to match the number of fragments added on success.
     */
    String[] title = new String[]{"名师介绍", "课程"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    String teacherId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_introduce;
    }

    @Override
    protected void initView() {
        // TeacherListActivity sends this extra as a string, so it is read with getStringExtra.
        teacherId = getIntent().getStringExtra("teacherId");
        mPresenter.getTeacherIntroduce();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected TeacherIntroducePresenter createPresenter() {
        return new TeacherIntroducePresenter();
    }

    @Override
    public String getUrl() {
        // If the extra is missing, string concatenation appends the text "null".
        return "https://www.school.example/v2/teacher/" + teacherId;
    }

    @Override
    public void getTeacherIntroduceSuccess(TeacherIntroduceEntity teacherIntroduceEntity) {
        TeacherIntroduceEntity.DataBean data = teacherIntroduceEntity.getData();
        TeacherIntroduceEntity.DataBean.TeacherBean teacher = data.getTeacher();
        // With no teacher object, the header keeps its layout defaults, but both pages are still
        // built.
        if (teacher != null) {
            //名字
            if (teacher.getName() != null) {
                mTvName.setText(teacher.getName());
            }
            //人数
            int studentNum = teacher.getStudentNum();
            // The count gets a unit suffix, for example 120 becomes "120人".
            mTvPersonNum.setText(studentNum + "人");
            //简介
            if (teacher.getEducation() != null) {
                mTvProfile.setText(teacher.getEducation());
            }
            //课
            mTvClazz.setText(teacher.getLessonNum() + "课");
            //头像
            Glide.with(mContext)
                    .load("http://photo.school.example" + teacher.getPicPath())
                    .asBitmap()
                    .into(mImageView);
            // Logs the same avatar URL that Glide loads.
            LogUtilD.e("DEV TeacherIntroduceActivity.", "getTeacherIntroduceSuccess/  http://photo.school.example" + teacher.getPicPath());
        }

        // The first tab shows the career text, which is passed as null when there is no teacher.
        fragments.add(new CourseIntroduceFragment(teacher != null ? teacher.getCareer() : null));
        // The second tab receives the id rather than the fetched data.
        fragments.add(new TeacherIntroduceFragment(teacherId));
        // The adapter is set only after both fragments are in the list, because getItem indexes
        // into it.
        mVpGrade.setAdapter(new GradePagerAdapter(getSupportFragmentManager()));
        mTabLayout.setViewPager(mVpGrade);

    }

    @Override
    public void getTeacherIntroduceFailuer(String err) {
        toast(err);
    }

    /**
     * Hands out the prebuilt fragments by position instead of creating new ones.
     */
    private class GradePagerAdapter extends FragmentPagerAdapter {

        public GradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
