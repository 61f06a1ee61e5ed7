/*
 * Shows one status's coupons with load-more paging and, for status "1", a dialog listing the
 * courses each coupon covers. setUpView resets to page 1 and requests it, and the load-more
 * listener requests currentPage with isRefresh false. CouponPresenter answers through
 * getMyCouponListPageSuccess or getMyCouponListPageFailure, which read isRefresh to decide between
 * replacing the list and appending to it. currentPage is shared by both paths: setData advances it
 * after each non-null response, so the next load-more asks for the following page. The course
 * dialog and its adapter are built on the first item-child click that finds courses.
 */
package com.melnoto.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.base.MyApplication;
import com.melnoto.mine.adapter.CouponAdapter;
import com.melnoto.mine.adapter.CourseCouponAdapter;
import com.melnoto.mine.entity.CouponEntity;
import com.melnoto.mine.mvp.contract.CouponContract;
import com.melnoto.mine.mvp.presenter.CouponPresenter;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UIUtils;

import java.util.List;

/**
 * @描述 优惠券status fragment
 */
@SuppressLint("ValidFragment")
public class CouponStatusFragment extends BaseMvpFragment<CouponContract.View, CouponPresenter> implements CouponContract.View {

    String status;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * The main coupon list adapter, created empty in initEvent and filled by setData.
     */
    private CouponAdapter mAdapter;
    /**
     * The dialog's course list adapter; it stays null until initDefaultDialog runs.
     */
    CourseCouponAdapter mAdapter1;
    private AlertDialog defaultDialog;
    /**
     * The next page to request; it starts at 1 and grows by one after each non-null success.
     */
    int currentPage;
    /**
     * True for the first-page request and false for load-more; the callbacks read it to choose
     * replace or append.
     */
    boolean isRefresh = true;
    String pageSize;

    public CouponStatusFragment() {
    }

    /**
     * status is sent to both the presenter and CouponAdapter. Only "1" gets the course-list click
     * handling. It is kept in the arguments, so a fragment that the system recreates has it too.
     */
    public CouponStatusFragment(String status) {
        this.status = status;
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coupon_status;
    }

    @Override
    protected void initView(View view) {
        status = getArguments().getString("status");
    }

    @Override
    protected void setUpView() {
        // The first request is page "1" with size "10", and after it succeeds currentPage is 2.
        currentPage = 1;
        pageSize = "10";
        isRefresh = true;
        mPresenter.getMyCouponListPage(status, String.valueOf(currentPage), pageSize);
    }

    @Override
    protected void initEvent() {
        // The adapter starts with no data, and status is passed so it can render per status.
        mAdapter = new CouponAdapter(null, status);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
        // currentPage has already been advanced by setData, so this asks for the page after the
        // last one received.
        mAdapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            mPresenter.getMyCouponListPage(status, String.valueOf(currentPage), pageSize);
        }, mRecycler);
        // Only status "1" gets the course click handling, and the constant is compared against
        // status.
        if (status.equals("1")) {
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                List<CouponEntity.DataBean.CouponListBean> data1 = mAdapter.getData();
                // position indexes the adapter's current data, which includes the appended
                // load-more pages.
                List<CouponEntity.DataBean.CouponListBean.CoursesBean> courses = data1.get(position).getCourses();

                // A non-empty course list opens the course dialog, and an empty one shows a plain
                // message dialog.
                if (courses.size() > 0) {
                    if (defaultDialog == null) {
                        initDefaultDialog();
                    }
                    // A click toggles the dialog, and courses are loaded into it only on the
                    // opening click.
                    if (defaultDialog.isShowing()) {
                        defaultDialog.dismiss();
                    } else {
                        defaultDialog.show();
                        mAdapter1.setNewData(courses);
                    }
                } else {
                    new android.support.v7.app.AlertDialog.Builder(mContext)
                            .setMessage("全场通用")
                            .setCancelable(true)
                            .create().show();
                }
            });
        }
    }

    private void initDefaultDialog() {
        // The dialog is built once, and later clicks reuse it and its adapter.
        if (defaultDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_coupon_dialog, null);
            defaultDialog = new android.support.v7.app.AlertDialog.Builder(mContext, R.style.Theme_Design_BottomSheetDialog)
                    .setView(view)
                    .create();
            RecyclerView recycler = view.findViewById(R.id.recycler);
            mAdapter1 = new CourseCouponAdapter(null);
            recycler.setAdapter(mAdapter1);
            //window
            Window window = defaultDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(android.R.style.Animation_Toast);
                // Clearing the decor view's padding lets the content span the width set below.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                // The width is the screen width minus UIUtils.dip2px(30); if that returns 90 on a
                // 1080-pixel screen, the width is 990.
                lp.width = UIUtils.getScreenWidth(MyApplication.getContext()) - UIUtils.dip2px(30, MyApplication.getContext());
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public void getMyCouponListPageSuccess(CouponEntity couponEntity) {
        CouponEntity.DataBean data = couponEntity.getData();
        // When data is null, setData is skipped, so currentPage stays the same and a pending
        // load-more is ended.
        if (NullUtils.isNotNull(data)) {
            List<CouponEntity.DataBean.CouponListBean> couponList = data.getCouponList();
            setData(isRefresh, couponList);
        } else if (!isRefresh) {
            mAdapter.loadMoreEnd(false);
        }
    }

    /**
     * currentPage grows even when the list is null or empty. A refresh replaces the list, even
     * with null, and load-more appends only non-empty pages.
     */
    private void setData(boolean isRefresh, List<CouponEntity.DataBean.CouponListBean> couponList) {
        currentPage++;
        int size = 0;
        if (couponList != null) {
            size = couponList.size();
        }
        if (isRefresh) {
            mAdapter.setNewData(couponList);
        } else {
            if (size > 0) {
                mAdapter.addData(couponList);
            }
        }
        // The literal 10 matches pageSize, so a full page of 10 keeps load-more open and 7 items
        // end it. Changing pageSize needs this value changed too.
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getMyCouponListPageFailure(String err) {
        toast(err);
        // A failed refresh only toasts, while a failed load-more marks the footer as failed.
        // currentPage is unchanged, so a retry asks for the same page.
        if (!isRefresh) {
            mAdapter.loadMoreFail();
        }
    }
}
