/*
 * Shows an exercise paper as a ViewPager of per-question ExamFragments, with a question-number
 * grid and a side panel of the course's chapter tree. initView reads the intent extras, asks
 * ExamPresenter for the paper and the panel's kpoint list, and disables the answer, number and
 * chapter buttons. Each successful paper result rebuilds the fragments and then requests a second
 * kpoint tree (mKpointList1), which the next button walks to load the following paper or open
 * VideoActivity. EventBus events switch to another paper or close the screen. Message 0 on
 * mHandler re-enables the three buttons, sent 5 s after a paper switch or 2 s after
 * setEnabled(true).
 */
package com.melnoto.study_center.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.base.MessageEvent;
import com.melnoto.base.MyApplication;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.adapter.ExamFragmentAdapter;
import com.melnoto.study_center.adapter.ExamNumberAdapter;
import com.melnoto.study_center.adapter.ExamScheduleAdapter;
import com.melnoto.study_center.adapter.ExamScheduleLevelAdapter;
import com.melnoto.study_center.entity.AddStudyhisEntity;
import com.melnoto.study_center.entity.ExamEntity;
import com.melnoto.study_center.entity.PaperEntity;
import com.melnoto.study_center.fragment.ExamFragment;
import com.melnoto.study_center.mvp.contract.ExamContract;
import com.melnoto.study_center.mvp.presenter.ExamPresenter;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as its own ExamContract.View for the presenter's callbacks and as the click listener for
 * the two buttons of the end-practice dialog.
 */
public class ExamActivity extends BaseMvpActivity<ExamContract.View, ExamPresenter> implements ExamContract.View,
        View.OnClickListener {

    @BindView(R.id.tv_title_course_name)
    TextView mTvTitleCourseName;
    /**
     * Section title: hlKpointName at start, then the section name from selectorNext or a
     * PaperEntity title.
     */
    @BindView(R.id.tv_exam)
    public TextView mTvExam;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    /**
     * Shows "current/total" for the pager and toggles the number grid when clicked.
     */
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.view_pager)
    ViewPager mVpExam;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.ll_number)
    LinearLayout mLlNumber;
    @BindView(R.id.gv_number)
    GridView mGvNumber;
    @BindView(R.id.rl_schedule)
    RelativeLayout mRlSchedule;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.web)
    WebView mWv;//content webView
    @BindView(R.id.ll_end)
    LinearLayout mLlEnd;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;

    private String mPath;
    private String mCourseId;

    /**
     * At most one of this and isShowNum is true, because each toggle in onViewClicked clears the
     * other flag and hides the other panel.
     */
    boolean isShowCourse;//是否显示章节
    boolean isShowNum;// 是否显示题号

    /**
     * Index of the question last picked in the number grid; set before the pager jumps there.
     */
    int selectorNum;
    /**
     * Chapter tree from getCourseKpointList; it is shown in the side panel until
     * getNewCourseKpointListSuccess replaces the panel data.
     */
    public List<CourseKpointEntity.DataBean.KpointListBeanXX> mKpointList;
    /**
     * Tree fetched after each successful paper and walked by selectorNext; it is null until the
     * first paper loads, so tv_next does nothing before then.
     */
    private List<CourseKpointEntity.DataBean.KpointListBeanXX> mKpointList1;
    ExamScheduleLevelAdapter mLevelAdapter;

    private ExamNumberAdapter mAdapter;
    /**
     * Replaced by the new paper's list on each successful result; its size is the total shown in
     * mTvNumber.
     */
    public List<ExamEntity.DataBean.QstListBean> mQstList = new ArrayList<>();
    /**
     * One ExamFragment per question, in mQstList order, so a pager position indexes straight into
     * this list.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private ExamScheduleAdapter mAdapter1;
    private String kpointName;
    private String mCourseName;
    /**
     * Built lazily on the first tv_end click and reused on later clicks.
     */
    private AlertDialog defaultDialog;
    private String hlKpointName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam;
    }

    /**
     * Handler处理
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mTvAnswer != null) mTvAnswer.setEnabled(true);
                    if (mTvNumber != null) mTvNumber.setEnabled(true);
                    if (mTvCourse != null) mTvCourse.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // The guard keeps a second initView call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCourseId = getIntent().getStringExtra("courseId");
        String kpointId = getIntent().getStringExtra("kpointId");
        String paper = getIntent().getStringExtra("videoUrl");
        mCourseName = getIntent().getStringExtra("courseName");
        kpointName = getIntent().getStringExtra("kpointName");
        hlKpointName = getIntent().getStringExtra("hlKpointName");
        String isLive = getIntent().getStringExtra("isLive");
        // Only the exact extra value "isLive" hides the chapter button and the end bar; any other
        // value or a missing extra leaves them shown.
        if ("isLive".equals(isLive)) {
            mTvCourse.setVisibility(View.GONE);
            mLlEnd.setVisibility(View.GONE);
        }
        // The answer button is hidden for the kpoint named "教师指导". selectorNext and the
        // PaperEntity handler apply the same rule.
        mTvAnswer.setVisibility("教师指导".equals(kpointName) ? View.GONE : View.VISIBLE);
        mTvCourseName.setText(mCourseName);
        mTvTitleCourseName.setText(kpointName);
        mTvExam.setText(hlKpointName);
        initStyle(true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_FFFFFF));
        }
        // The paper id arrives in the "videoUrl" extra and is appended to the paper endpoint path.
        String url = "https://www.learning.example/v2/paper/" + paper;
        mPresenter.paper(url, mCourseId, kpointId);
        mPresenter.getCourseKpointList();//左侧菜单的请求
        // Side panel size: full display height, and width taken from the screen height, e.g. a
        // 1920 px screen height gives 1728 px width.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlSchedule.getLayoutParams();
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        int screenHeight = UIUtils.getScreenHeight(mContext);
        layoutParams.width = (int) (screenHeight * 0.9);
        mRlSchedule.setLayoutParams(layoutParams);
        mLlNumber.setVisibility(View.GONE);
        mRlSchedule.setVisibility(View.GONE);
        mWv.setVerticalScrollBarEnabled(false);//右侧的滑动条不显示
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data. The two kpoint-list callbacks fill it, and whichever arrives last
        // is what the panel shows.
        mAdapter1 = new ExamScheduleAdapter(R.layout.level_one, null, mCourseName);
        mRecycler.setAdapter(mAdapter1);
        //解题过程中无法点击操作按钮
        mTvAnswer.setEnabled(false);
        mTvNumber.setEnabled(false);
        mTvCourse.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * view and view_left close the number grid and the chapter panel respectively, without
     * toggling the flags.
     */
    @OnClick({R.id.iv_back, R.id.view, R.id.tv_course, R.id.tv_number, R.id.tv_answer, R.id.tv_next, R
            .id.view_left, R.id.tv_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Toggles the chapter panel and closes the number grid, keeping the two selection
            // states exclusive.
            case R.id.tv_course:
                mTvNumber.setSelected(false);
                mLlNumber.setVisibility(View.GONE);
                isShowCourse = !isShowCourse;
                isShowNum = false;
                mTvCourse.setSelected(isShowCourse);
                mRlSchedule.setVisibility(isShowCourse ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_number:
                mTvCourse.setSelected(false);
                mRlSchedule.setVisibility(View.GONE);
                isShowNum = !isShowNum;
                isShowCourse = false;
                mTvNumber.setSelected(isShowNum);
                mLlNumber.setVisibility(isShowNum ? View.VISIBLE : View.GONE);
                break;
            // Closes both panels. The answer toggles only once the current fragment reports
            // isSuccess, and the button's selected state then mirrors the fragment's isShowAnswer.
            // fragmentList must already hold the current page's fragment.
            case R.id.tv_answer:
                mTvCourse.setSelected(false);
                mTvNumber.setSelected(false);
                mLlNumber.setVisibility(View.GONE);
                mRlSchedule.setVisibility(View.GONE);
                isShowNum = false;
                isShowCourse = false;
                ExamFragment fragment = (ExamFragment) fragmentList.get(mVpExam.getCurrentItem());
                if (fragment.isSuccess) {
                    fragment.showAnswer();
                    mTvAnswer.setSelected(fragment.isShowAnswer);
                }
                break;
            // Requires mKpointList1 from a loaded paper. The grid is closed and the selections
            // cleared even when selectorNext finds nothing to do.
            case R.id.tv_next:
                if (mKpointList1 != null) {
                    selectorNext();
                    mLlNumber.setVisibility(View.GONE);
                    mTvNumber.setSelected(false);
                    mTvAnswer.setSelected(false);
                }
                break;
            case R.id.view:
                mLlNumber.setVisibility(View.GONE);
                mTvNumber.setSelected(false);
                break;
            case R.id.view_left:
                mRlSchedule.setVisibility(View.GONE);
                mTvCourse.setSelected(false);
                break;
            // Asks for confirmation before leaving; the actual finish happens in onClick on
            // tv_confirm.
            case R.id.tv_end:
                initDefaultDialog();
                defaultDialog.show();
                break;
        }
    }

    /**
     * 结束练习
     */
    private void initDefaultDialog() {
        if (defaultDialog == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R
                    .layout.view_pay_dialog, null);
            defaultDialog = new AlertDialog.Builder(mContext, R.style.Theme_Design_BottomSheetDialog)
                    .setView(contentView)
                    .create();
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            tvTitle.setText("确定结束练习吗？");
            Window window = defaultDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                //宽度为屏幕宽度减去30dp
                int screenWidth = UIUtils.getScreenWidth(MyApplication.getContext());
                lp.width = screenWidth - UIUtils.dip2px(30, MyApplication.getContext());
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (defaultDialog != null) defaultDialog.dismiss();
                break;
            case R.id.tv_confirm:
                defaultDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * 是第几个，下一步跳到哪里
     */
    private void selectorNext() {
        if (mKpointList1.size() > 0) {
            for (int i = 0; i < mKpointList1.size(); i++) {
                List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX> kpointList = mKpointList1
                        .get(i).getKpointList();
                for (int j = 0; j < kpointList.size(); j++) {
                    List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean>
                            kpointList1 = kpointList.get(j).getKpointList();
                    String name1 = kpointList.get(j).getName();
                    for (int k = 0; k < kpointList1.size(); k++) {
                        CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX.KpointListBean
                                kpointListBean = kpointList1.get(k);
                        int isStudy = kpointListBean.getIsStudy();
                        // 2 is the only isStudy value that stops the scan; kpoints with other
                        // values are passed over.
                        if (2 == isStudy) {
                            switch (kpointListBean.getName()) {
                                // For these two names the next kpoint in the same section, k + 1,
                                // is loaded in place as a paper. The section name and the kpoint
                                // name become the new titles, and the answer button follows the
                                // "教师指导" rule.
                                case "模仿练习":
                                case "教师指导":
                                    mPresenter.paper("https://www.learning.example/v2/paper/" + kpointList1
                                            .get(k + 1).getVideoUrl(), mCourseId, String.valueOf(kpointList1
                                            .get(k + 1).getKpointId()));
                                    String name = kpointList1.get(k + 1).getName();
                                    mTvExam.setText(name1);
                                    mTvTitleCourseName.setText(name);
                                    mTvAnswer.setVisibility("教师指导".equals(name) ? View.GONE : View.VISIBLE);
                                    return;
                                // This case leaves the exam screen for VideoActivity. It opens the
                                // first kpoint of the next section, or, in a chapter's last
                                // section, the first kpoint of the first section of the next
                                // chapter. In the very last section it returns without acting.
                                case "强化训练":
                                    if ((j + 1 < kpointList.size())) {
                                        List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX
                                                .KpointListBean> kpointList2 = kpointList.get(j + 1)
                                                .getKpointList();
                                        CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX
                                                .KpointListBean kpointListBean1 = kpointList2.get(0);
                                        Intent intent = new Intent(mContext, VideoActivity.class);
                                        intent.putExtra("courseId", String.valueOf(kpointListBean1.getCourseId()));
                                        intent.putExtra("videoUrl", kpointListBean1.getVideolist());
                                        intent.putExtra("courseName", mCourseName);
                                        intent.putExtra("title", kpointList.get(j + 1).getName());
                                        // The study-history post is started before the activity
                                        // switch and is not waited on.
                                        addStudyhish(mCourseId, String.valueOf(kpointListBean1.getKpointId()));
                                        startActivity(intent);
                                        this.finish();

                                    } else if (i + 1 < mKpointList1.size()) {
                                        List<CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX
                                                .KpointListBean> kpointList2 = mKpointList1
                                                .get(i + 1).getKpointList().get(0).getKpointList();
                                        CourseKpointEntity.DataBean.KpointListBeanXX.KpointListBeanX
                                                .KpointListBean kpointListBean1 = kpointList2.get(0);
                                        Intent intent = new Intent(mContext, VideoActivity.class);
                                        intent.putExtra("courseId", String.valueOf(kpointListBean1.getCourseId
                                                ()));
                                        intent.putExtra("videoUrl", kpointListBean1.getVideolist());
                                        intent.putExtra("courseName", mCourseName);
                                        intent.putExtra("title", mKpointList1.get(i + 1)
                                                .getKpointList().get(0).getName());
                                        addStudyhish(mCourseId, String.valueOf(kpointListBean1.getKpointId()));
                                        startActivity(intent);
                                        this.finish();
                                    }
                                    // Returning here stops the scan for this case even when
                                    // neither branch above ran.
                                    return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected ExamPresenter createPresenter() {
        return new ExamPresenter();
    }


    /**
     * 传入试题数据
     *
     * @param examEntity data
     */
    @Override
    public void paperSuccess(ExamEntity examEntity) {
        // Code "200" rebuilds the pager, "401" clears the login and opens LoginActivity, and any
        // other code toasts the server message.
        if ("200".equals(examEntity.getCode())) {
            fragmentList.clear();//Fragment
            mQstList.clear();
            // The old pages and adapter are dropped before the new fragment adapter is set, so no
            // fragment from the previous paper stays in the pager.
            mVpExam.removeAllViews();//ViewPage
            mVpExam.setAdapter(null);//ViewPage
            mQstList = examEntity.getData().getQstList();
            // The counter restarts at the first question, e.g. 12 questions gives "1/12".
            mTvNumber.setText("1/" + mQstList.size());
            //设置number的数目
            mAdapter = new ExamNumberAdapter(mQstList, this);
            mGvNumber.setAdapter(mAdapter);
            for (int i = 0; i < mQstList.size(); i++) {//每一条View
                // Each fragment gets its index and the kpoint name currently in
                // mTvTitleCourseName, which picks its template, so the name must be set before a
                // paper result is handled.
                ExamFragment examFragment = ExamFragment.newInstance(i, mTvTitleCourseName.getText().toString());
                fragmentList.add(examFragment);
            }
            //ViewPager监听
            ExamFragmentAdapter fragmentAdapter = new ExamFragmentAdapter(getSupportFragmentManager(), fragmentList);
            mVpExam.setAdapter(fragmentAdapter);
            fragmentAdapter.notifyDataSetChanged();
            // onPageSelected turns the 0-based position into the 1-based counter, e.g. position 4
            // of 12 shows "5/12". It also moves the grid highlight and syncs the answer button
            // with that page's fragment.
            mVpExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mTvNumber.setText(position + 1 + "/" + mQstList.size());
                    mAdapter.setItemId(position);
                    ExamFragment fragment = (ExamFragment) fragmentList.get(position);
                    mTvAnswer.setSelected(fragment.isShowAnswer);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            /*
             * 点击跳到指定界面
             * */
            mAdapter.selectorNum(num -> {
                selectorNum = num;
                mVpExam.setCurrentItem(num);
                mTvNumber.setSelected(false);
                mLlNumber.setVisibility(View.GONE);
            });
            // Refetches the kpoint tree after every loaded paper. The result replaces
            // mKpointList1, so selectorNext always works on the tree fetched after the latest
            // paper.
            String url = "https://www.learning.example/v2/courseKpointList/" + mCourseId;
            mPresenter.getNewCourseKpointList(url);
        } else if ("401".equals(examEntity.getCode())) {
            UserInfoPrefrenceManager.getInstance().logout();
            startActivity(LoginActivity.class);
            finish();
        } else {
            toast(examEntity.getMessage());
        }

    }

    /**
     * 接口传入失败
     *
     * @param err
     */
    @Override
    public void paperFailure(String err) {
        toast(err);
    }

    @Override
    public String getUrl() {
        return "https://www.learning.example/v2/courseKpointList/" + mCourseId;
    }

    /**
     * 左侧数据
     *
     * @param courseKpointEntity
     */
    @Override
    public void getCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        mKpointList = courseKpointEntity.getData().getKpointList();
        mAdapter1.setNewData(mKpointList);
    }

    /**
     * 左侧数据失败
     *
     * @param err
     */
    @Override
    public void getCourseKpointListFailuer(String err) {

    }


    /**
     * 左侧数据
     *
     * @param courseKpointEntity
     */
    @Override
    public void getNewCourseKpointListSuccess(CourseKpointEntity courseKpointEntity) {
        // Becomes both the panel's data and the tree selectorNext walks.
        mKpointList1 = courseKpointEntity.getData().getKpointList();
        mAdapter1.setNewData(mKpointList1);
    }

    /**
     * 左侧数据失败
     *
     * @param err
     */
    @Override
    public void getNewCourseKpointListFailuer(String err) {

    }

    /**
     * 切换到选中的试卷
     *
     * @param paperEntity PaperEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaperEntity paperEntity) {
        String url = "https://www.learning.example/v2/paper/" + paperEntity.getPaper();
        mPresenter.paper(url, mCourseId, paperEntity.getKpointId());
        mTvExam.setText(paperEntity.getTitle());
        mTvTitleCourseName.setText(paperEntity.getName());
        mTvAnswer.setVisibility("教师指导".equals(paperEntity.getName()) ? View.GONE : View.VISIBLE);
        mRlSchedule.setVisibility(View.GONE);
        mTvCourse.setSelected(false);
        mTvAnswer.setSelected(false);
        mHandler.sendEmptyMessageDelayed(0, 5000);
        mTvAnswer.setEnabled(false);
        mTvNumber.setEnabled(false);
        mTvCourse.setEnabled(false);
    }


    /**
     * 关闭activity
     *
     * @param messageEvent MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if ("ExamActivity".equals(messageEvent.getMessage())) {
            this.finish();
        }
    }

    /**
     * 为true时延迟2000毫秒后恢复按钮可点击
     *
     * @param isSuccess isSuccess
     */
    public void setEnabled(boolean isSuccess) {
        if (isSuccess) {
            mHandler.sendEmptyMessageDelayed(0, 2000);
            LogUtilD.e("ALEX ExamActivity.", "setEnabled/  111111");
        }
    }

    /**
     * 添加学习记录
     *
     * @param courseId  courseId
     * @param kpointId1 kpointId
     */
    private void addStudyhish(String courseId, String kpointId1) {
        ApiUtils.getPost().addStudyhis(courseId, kpointId1).enqueue(new retrofit2.Callback<AddStudyhisEntity>() {
            @Override
            public void onResponse(Call<AddStudyhisEntity> call, Response<AddStudyhisEntity> response) {

            }

            @Override
            public void onFailure(Call<AddStudyhisEntity> call, Throwable t) {

            }
        });
    }

}
