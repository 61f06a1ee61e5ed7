/*
 * Lists the signed-in user's courses for one category, given as url through the constructor and
 * stored in the arguments. As the contract's view, setUpView starts a request through the
 * presenter with the refresh spinner on, and swipe-to-refresh and the retry text repeat it. The
 * getters below supply the request address, page and size. Results arrive in
 * getStudyHistorySuccess or getStudyHistoryFailuer, which stop the spinner and then fill one of
 * two adapters, show the empty-course layout, open login on a 401 code, or show the no-network
 * layout.
 */
package com.melnoto.study_center.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.base.MyApplication;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.study_center.adapter.PackageStudyCategoryAdapter;
import com.melnoto.study_center.adapter.StudyCategoryAdapter;
import com.melnoto.study_center.entity.StudyHistoryEntity;
import com.melnoto.study_center.mvp.contract.StudyCenterContract;
import com.melnoto.study_center.mvp.presenter.StudyCenterPresenter;
import com.melnoto.ui.activity.MainActivity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.List;

/**
 * Suppresses the lint check against fragment constructors with parameters. The url is still
 * recovered from the arguments in initView.
 */
@SuppressLint("ValidFragment")
public class StudyCategoryFragment extends BaseMvpFragment<StudyCenterContract.View, StudyCenterPresenter> implements StudyCenterContract.View {
    @BindView(R.id.rl_no_network)
    RelativeLayout mNoNetwork;
    @BindView(R.id.textView3)
    TextView mTextView;
    @BindView(R.id.srl_course)
    SwipeRefreshLayout mSrlCourse;
    @BindView(R.id.tv_again)
    TextView mTvAgain;
    @BindView(R.id.rl_no_course)
    RelativeLayout mRlNoCourse;
    @BindView(R.id.rv_course)
    RecyclerView mRvCourse;
    private PackageStudyCategoryAdapter mPackageStudyCategoryAdapter;
    String url;
    View noMore;
    private StudyCategoryAdapter mAdapter;

    public StudyCategoryFragment() {
    }

    /**
     * The url is kept in the arguments too, so a fragment that the system recreates has it.
     */
    public StudyCategoryFragment(String packageurl) {
        this.url = packageurl;
        Bundle bundle = new Bundle();
        bundle.putString("url", packageurl);
        setArguments(bundle);
    }

    @Override
    protected StudyCenterPresenter createPresenter() {
        return new StudyCenterPresenter();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_study_category;
    }

    @Override
    protected void initView(View view) {
        // Requires arguments that hold "url". A fragment built with the no-argument constructor
        // and no arguments set would throw here.
        url = getArguments().getString("url");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvCourse.setLayoutManager(linearLayoutManager);
        // Both adapters are created, but only one is attached: "PACKAGE" selects the package
        // adapter and any other category the plain one.
        mPackageStudyCategoryAdapter = new PackageStudyCategoryAdapter(null);
        mAdapter = new StudyCategoryAdapter(R.layout.item_study_category, null);
        if ("PACKAGE".equals(url)) {
            mRvCourse.setAdapter(mPackageStudyCategoryAdapter);
        } else {
            mRvCourse.setAdapter(mAdapter);
        }
        noMore = getLayoutInflater().inflate(R.layout.item_home_no_more, (ViewGroup) mRvCourse.getParent(), false);

        MainActivity activity = (MainActivity) getActivity();
        //立即选课的按钮
        view.findViewById(R.id.select_course).setOnClickListener(v -> {
            // The "select course" button switches the main activity's tab: LIVE opens the live
            // tab, COURSE opens the course tab, and any other category opens the home tab.
            if ("LIVE".equals(url)) {
                activity.mRgMain.check(R.id.rb_live);
            } else if ("COURSE".equals(url)) {
                activity.mRgMain.check(R.id.rb_course);
            } else {
                activity.mRgMain.check(R.id.rb_home);
            }
        });
    }

    @Override
    protected void setUpView() {
        // 设置颜色
        mSrlCourse.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        //进来即为刷新状态
        mSrlCourse.post(() -> {
            mSrlCourse.setRefreshing(true);
            // 获得学习历史
            mPresenter.getStudyHistory();
        });
        mSrlCourse.setOnRefreshListener(() -> {
            mPresenter.getStudyHistory();
        });
    }

    @Override
    protected void initEvent() {
        mTvAgain.setOnClickListener(v -> mPresenter.getStudyHistory());
    }

    @Override
    public String getUrl() {
        // Appends the category held in url to a fixed base path.
        return "https://www.study-portal.example/v2/myCourseListPage/" + url;
    }

    @Override
    public String getCurrentPage() {
        // Fixed paging values, page 1 and size 200. No further pages are requested in this class.
        return "1";
    }

    @Override
    public String getPageSize() {
        return "200";
    }

    @Override
    public void getStudyHistorySuccess(StudyHistoryEntity studyHistoryEntity) {
        closeSWF();
        if (mNoNetwork != null) {
            mNoNetwork.setVisibility(View.GONE);
        }
        // A "401" code logs the user out and opens the login screen without touching the list.
        if ("401".equals(studyHistoryEntity.getCode())) {
            UserInfoPrefrenceManager.getInstance().logout();
            startActivity(LoginActivity.class);
        } else {
            // When data or its course list is null, the list and the empty-course layout stay as
            // they were.
            if (studyHistoryEntity.getData() != null && studyHistoryEntity.getData().getMyCourseList() != null) {
                List<StudyHistoryEntity.DataBean.MyCourseListBean> myCourseList = studyHistoryEntity.getData().getMyCourseList();
                if (NullUtils.isNotNull(myCourseList)) {
                    if ("PACKAGE".equals(url)) {
                        mPackageStudyCategoryAdapter.setNewData(myCourseList);
                    } else {
                        mAdapter.setNewData(myCourseList);
                    }
                    mRlNoCourse.setVisibility(View.GONE);
                } else {
                    // Clears both adapters whichever one is attached, then shows the empty-course
                    // layout.
                    mPackageStudyCategoryAdapter.setNewData(null);
                    mAdapter.setNewData(null);
                    mRlNoCourse.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void getStudyHistoryFailuer(String err) {
        closeSWF();
        if (NullUtils.isNotNull(err)) {
            Toast.makeText(MyApplication.getContext(), err, Toast.LENGTH_SHORT).show();
        }
        // The no-network layout appears only when the error text equals this exact message. The
        // view also hides mTextView.
        if ("请检查您的网络".equals(err)) {
            if (mNoNetwork != null) {
                mNoNetwork.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.GONE);
            }
        }
    }

    private void closeSWF() {
        if (mSrlCourse != null) {
            // Posting queues the change behind earlier posted work, such as the first
            // setRefreshing(true), so the spinner is not turned back on after a fast response.
            mSrlCourse.post(() -> mSrlCourse.setRefreshing(false));
        }
    }

    public void getStudyHistory() {
        // Lets other code start a new request without a swipe.
        mPresenter.getStudyHistory();
    }
}
