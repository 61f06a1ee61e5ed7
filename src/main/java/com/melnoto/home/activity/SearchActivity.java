/*
 * Runs a course search screen: typing schedules a delayed search, the search button searches at
 * once, and the filter bar (grade, course type, sales, price) sets one query field and searches
 * again. The query values live in fields that the SearchContract.View getters return, along with a
 * fixed page "1" and size "100"; results come back through searchSuccess or searchFailure. Typed
 * text is kept as history in SPUtils under the key "history" and shown, with fixed hot tags, in
 * two TagFlowLayouts. Clearing the box brings the recommendation panel back. The filter popups are
 * built from the subject and course-type lists delivered by a successful search.
 */
package com.melnoto.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.home.adapter.SearchAdapter;
import com.melnoto.home.entity.AllCourseListEntity;
import com.melnoto.home.mvp.contract.SearchContract;
import com.melnoto.home.mvp.presenter.SearchPresenter;
import com.melnoto.util.NullUtils;
import com.melnoto.util.SPUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.ToastUtil;
import com.melnoto.widget.FilterCoursePop;
import com.melnoto.widget.FilterGradePop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchContract.View, SearchPresenter> implements SearchContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_del)
    ImageView mIvDel;
    @BindView(R.id.tfl_history)
    TagFlowLayout mTflHistory;
    @BindView(R.id.tfl_hot)
    TagFlowLayout mTflHot;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_sales_volume)
    TextView mTvSalesVolume;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.view_search)
    LinearLayout viewSearch;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.rl_search_empty)
    RelativeLayout mRvEmpty;
    @BindView(R.id.ll_course_list)
    LinearLayout mLlCourseList;
    /**
     * Sets the price sort direction for the next tap: true picks descending, false ascending, and
     * each price tap flips it.
     */
    boolean isDrop = true;
    /**
     * History typed in this session; every non-empty text change is appended, and the list is
     * reloaded from storage when the box is cleared. Repeats are removed only in the copy that
     * getList saves.
     */
    List<String> mHistory = new ArrayList<>();
    /**
     * Fixed hot-search tags for the second flow layout; tapping one copies it into the search box.
     */
    private String[] mHot = {"小学五年级", "第二模块", "压轴题", "高考复习专题考试", "中考复习专题考试"};
    /**
     * Each popup is created on the first tap of its tab and then reused, so it keeps the list it
     * was built with.
     */
    FilterGradePop filterGradePop;
    FilterCoursePop filterCoursePop;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Query values returned by the contract getters, all null until set: the course name comes
     * from the handler or the search button, the subject id and course type from the popups, and
     * the order from the sort tabs. Values persist between searches, so one filter choice stays in
     * force when another changes.
     */
    String mCourseName;
    String mSubjectId;
    String mCourseType;
    String mOrder;

    @Override
    protected void initView() {
        setFlowLayoutAdapter();
        // The sort/filter bar stays hidden until searchSuccess shows it.
        viewSearch.setVisibility(View.GONE);
    }

    /**
     * Rebuilds both tag layouts from the stored history. It runs from initView, when the box is
     * emptied, and after the history is cleared. The history click listener uses the same local
     * list as the adapter, so tag positions match.
     */
    private void setFlowLayoutAdapter() {
        //step 搜素历史
        ArrayList<String> history = (ArrayList) SPUtils.getInstance(mContext).getObjectPreferences("history");
        //历史适配器
        TagAdapter<String> historyAdapter = new TagAdapter<String>(history) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tag_history_textview,
                        mTflHistory, false);
                tv.setText(s);
                return tv;
            }
        };
        mTflHistory.setAdapter(historyAdapter);
        //历史点击事件
        mTflHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // setText fires afterTextChanged, which schedules the delayed search and appends
                // this text to history again.
                mEtSearch.setText(history.get(position) + "");
                return true;
            }
        });

        //热门搜索适配
        TagAdapter<String> hotAdapter = new TagAdapter<String>(mHot) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tag_hot_textview,
                        mTflHistory, false);
                tv.setText(s);
                return tv;
            }
        };
        mTflHot.setAdapter(hotAdapter);
        //热门点击监听
        mTflHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text goes through the same watcher path as typing, so the search
                // runs after the one-second delay.
                mEtSearch.setText(mHot[position] + "");
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mIvDel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

                // Keeps the last course name while text remains, and resets it to "" on empty so
                // later filter taps do not search with the old term.
                mCourseName = s.length() > 0 ? mCourseName : "";
                // On empty text the removal also cancels a search still waiting, so clearing the
                // box within a second of typing sends no request.
                handler.removeMessages(0);
                if (s.length() > 0) {
                    // Each non-empty change replaces the pending message. The message reads the
                    // field when it fires, one second later, not the text at posting time.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    // Intermediate text is stored too: typing "ab" appends "a" and then "ab".
                    // getList drops exact repeats before the list is written to preferences.
                    mHistory.add(s.toString());
                    ArrayList list = getList(mHistory);
                    SPUtils.getInstance(mContext).setObjectPreferences("history", list);
                } else {
                    // Empty box: show the recommendation panel, hide the empty-state view, the
                    // result list and the filter bar, and reload the history tags.
                    mLlRecommend.setVisibility(View.VISIBLE);
                    mRvEmpty.setVisibility(View.GONE);
                    mLlCourseList.setVisibility(View.GONE);
                    mHistory = (ArrayList<String>) SPUtils.getInstance(mContext).getObjectPreferences("history");
                    setFlowLayoutAdapter();
                    viewSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so
     * handleMessage runs on the UI thread, where reading the EditText is allowed. Only what == 0
     * is acted on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Trims the text as it is when the message fires, for example "  math "
                    // becomes "math".
                    mCourseName = mEtSearch.getText().toString().trim();
                    mPresenter.search();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any delayed search message so the presenter is not called after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Filled by searchSuccess and used to build the filter popups and to map a chosen row back to
     * an id or value.
     */
    private List<AllCourseListEntity.DataBean.SubjectMapBean.SubjectListBean> mSubjectList;
    private List<AllCourseListEntity.DataBean.CourseTypeMapBean.CourseTypeListBean> mCourseTypeList;

    @OnClick({R.id.iv_back, R.id.iv_del, R.id.iv_scan, R.id.iv_search, R.id.tv_sales_volume, R.id.tv_price, R.id.tv_clear, R.id.tv_grade, R.id.tv_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_del:
                // Goes through the watcher's empty branch, which cancels pending searches and
                // restores the recommendation panel.
                mEtSearch.setText("");
                break;
            case R.id.iv_back:
                hintKb();
                finish();
                break;
            case R.id.iv_scan:
                ToastUtil.shortShow("iv_scan");
                break;
            case R.id.tv_clear:
                // Empties the session list and the stored preferences, then rebuilds the tags from
                // what storage now returns.
                mHistory.clear();
                SPUtils.getInstance(mContext).clearPreferences();
                setFlowLayoutAdapter();
                break;


            case R.id.iv_search:
                // The search button skips the one-second delay; blank input after trimming shows a
                // toast and sends no request.
                mCourseName = mEtSearch.getText().toString().trim();
                if (StringUtils.isEmpty(mCourseName)) {
                    toast("请输入搜索内容");
                    return;
                }
                mPresenter.search();
                break;


            case R.id.tv_grade:
                // Highlights the grade tab and resets the other three tab colours; the selected
                // arrow marks the grade popup as open.
                mTvGrade.setTextColor(mContext.getResources().getColor(R.color.color_F04848));
                mTvCourse.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvSalesVolume.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvPrice.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvGrade.setCompoundDrawables(null, null, getDrawable(), null);

                if (filterGradePop == null) {
                    filterGradePop = new FilterGradePop(mContext, mSubjectList).init();
                }

                // A second tap on the tab closes the popup instead of showing it again.
                if (filterGradePop.isShowing()) {
                    filterGradePop.dismiss();
                } else {
                    filterGradePop.showAsDropDown(viewSearch, 0, 0);
                }
                // Both listeners are set again on every tap, replacing the previous ones;
                // dismissing restores the unselected arrow.
                filterGradePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mTvGrade.setCompoundDrawables(null, null, getDrawable1(), null);

                    }
                });
                filterGradePop.setCodekListener(new FilterGradePop.OnCodeCheckListener() {
                    @Override
                    public void onCodeCheck(int position, String desc) {
                        mTvGrade.setText(desc);
                        // The popup position indexes mSubjectList, and the subject id is turned
                        // into a string for the query before searching again.
                        mSubjectId = String.valueOf(mSubjectList.get(position).getSubjectId());
                        mPresenter.search();
                        filterGradePop.dismiss();

                    }
                });


                break;
            case R.id.tv_course:
                mTvGrade.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvCourse.setTextColor(mContext.getResources().getColor(R.color.color_F04848));
                mTvPrice.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvSalesVolume.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                // The grade tab's arrow is reset to unselected, while the separate mIvArrow image
                // shows whether the course popup is open.
                mTvGrade.setCompoundDrawables(null, null, getDrawable1(), null);
                mIvArrow.setImageResource(R.mipmap.drop_down_selected_icon);
                if (filterCoursePop == null) {

                    filterCoursePop = new FilterCoursePop(mContext, mCourseTypeList).init();
                }
                if (filterCoursePop.isShowing()) {
                    filterCoursePop.dismiss();
                } else {
                    filterCoursePop.showAsDropDown(viewSearch, 0, 0);
                }
                filterCoursePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mIvArrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                    }
                });
                filterCoursePop.setCodekListener(new FilterCoursePop.OnCodeCheckListener() {
                    @Override
                    public void onCodeCheck(int position, String desc) {
                        mTvCourse.setText(desc);
                        // The chosen row's value becomes the course-type filter for this and later
                        // searches.
                        mCourseType = mCourseTypeList.get(position).getValue();
                        mPresenter.search();

                        filterCoursePop.dismiss();
                    }
                });
                break;


            case R.id.tv_sales_volume:
                mTvGrade.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvCourse.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvSalesVolume.setTextColor(mContext.getResources().getColor(R.color.color_F04848));
                mTvPrice.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvGrade.setCompoundDrawables(null, null, getDrawable1(), null);
                // Sorting by sales replaces any price order until the price tab is tapped again.
                mOrder = "SALE";
                mPresenter.search();

                break;
            case R.id.tv_price:
                Drawable drawable;
                mTvGrade.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvCourse.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvSalesVolume.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                mTvPrice.setTextColor(mContext.getResources().getColor(R.color.color_F04848));
                mTvGrade.setCompoundDrawables(null, null, getDrawable1(), null);
                // Trace: on the first tap isDrop is true, so the order is DESCENDING with
                // icon_price2 and isDrop becomes false; the second tap gives ASCENDING with
                // icon_price3 and flips it back.
                if (isDrop) {

                    drawable = getResources().getDrawable(R.mipmap.icon_price2);
                    mOrder = "DESCENDING";

                } else {
                    drawable = getResources().getDrawable(R.mipmap.icon_price3);
                    mOrder = "ASCENDING";
                }
                // setCompoundDrawables draws a drawable within its own bounds, so the bounds must
                // be set or the icon takes no space.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvPrice.setCompoundDrawables(null, null, drawable, null);
                isDrop = !isDrop;
                mPresenter.search();

                break;
        }
    }

    @NonNull
    private Drawable getDrawable1() {
        Drawable drawable1 = getResources().getDrawable(R.mipmap.drop_down_unselected_icon);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        return drawable1;
    }

    @NonNull
    private Drawable getDrawable() {
        Drawable drawable;
        drawable = getResources().getDrawable(R.mipmap.drop_down_selected_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public String getCourseName() {
        return mCourseName;
    }

    @Override
    public String getSubjectId() {
        return mSubjectId;
    }

    @Override
    public String getCourseType() {
        return mCourseType;
    }

    @Override
    public String getOrder() {
        return mOrder;
    }

    @Override
    public String getCurrentPage() {
        // Paging is fixed: each search asks for page 1 with up to 100 courses, so nothing past the
        // first 100 is requested.
        return "1";
    }

    @Override
    public String getPageSize() {
        return "100";
    }

    @Override
    public void searchSuccess(AllCourseListEntity allCourseListEntity) {
        mLlRecommend.setVisibility(View.GONE);
        mLlCourseList.setVisibility(View.VISIBLE);
        AllCourseListEntity.DataBean data = allCourseListEntity.getData();
        mSubjectList = data.getSubjectMap().getSubjectList();
        mCourseTypeList = data.getCourseTypeMap().getCourseTypeList();
        List<AllCourseListEntity.DataBean.CourseListBean> courseList = data.getCourseList();
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        if (NullUtils.isNotNull(courseList)) {
            mRvEmpty.setVisibility(View.GONE);
        } else {
            mRvEmpty.setVisibility(View.VISIBLE);

        }
        mRecycler.setAdapter(new SearchAdapter(R.layout.item_course, courseList));
        viewSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void searchFailure(String err) {
        toast(err);
    }

    /**
     * Removes repeats while keeping first-seen order, using contains on each element: ["a", "ab",
     * "a"] becomes ["a", "ab"].
     */
    private ArrayList getList(List arr) {
        List list = new ArrayList();
        for (Object obj : arr) {
            if (!list.contains(obj))
                list.add(obj);
        }
        ArrayList a = (ArrayList) list;
        return a;
    }
}
