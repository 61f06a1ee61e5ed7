/*
 * Shows the user's account transaction history in a RecyclerView, filtered by type, and talks to
 * TransactionsPresenter through the contract's success and failure callbacks. initView requests
 * the first history page with no type. Its success stores the type list and tag labels, shows the
 * rows, and then requests page 1 of the first type through getUserAccount. The tabs and the type
 * popup also restart at page 1 through getUserAccount, and that callback installs the load-more
 * listener, which asks for later pages of the same mValue, with page advanced after each
 * successful response. page, mValue, isErr and mAccounthistoryList are shared by the click
 * handlers, the presenter callbacks and the load-more listener.
 */
package com.melnoto.mine.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.entity.UserAccounthistoryEntity;
import com.melnoto.mine.mvp.contract.TransactionsContract;
import com.melnoto.mine.mvp.presenter.TransactionsPresenter;
import com.melnoto.ui.adapter.TransactionsAdapter;
import com.melnoto.util.NullUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TransactionsActivity extends BaseMvpActivity<TransactionsContract.View, TransactionsPresenter> implements TransactionsContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_consume)
    TextView mTvConsume;
    @BindView(R.id.tv_give)
    TextView mTvGive;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    private TransactionsAdapter mAdapter;
    /**
     * Type list from the first history response. Positions match mVals, so the tag at position n
     * maps to the type value at index n here.
     */
    private List<UserAccounthistoryEntity.DataBean.TypeListBean> mTypeList;
    /**
     * Last page returned by load-more, or null before any load-more for the current type; the
     * load-more listener checks it for an empty page.
     */
    private List<UserAccounthistoryEntity.DataBean.AccounthistoryListBean> mAccounthistoryList;
    /**
     * Type value sent with every getUserAccount and load-more request. The all tab sends null.
     */
    private String mValue;
    private TagAdapter<String> mTagAdapter;
    /**
     * Index of the last tag chosen in the popup, which is preselected when the popup opens; starts
     * at 0.
     */
    private int curPosition = 0;
    /**
     * Next page number to request, sent as a string. It is reset to 1 on every type change and
     * incremented after each successful page response.
     */
    int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_transactions;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("账单明细");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDetail.setLayoutManager(linearLayoutManager);
        // Requests page "1" of size "10" with no type; the answer is handled in
        // userAccounthistorySuccess.
        mPresenter.userAccounthistory(null, String.valueOf(page), "10");
        mAdapter = new TransactionsAdapter(R.layout.item_transactions, null);
        mRvDetail.setAdapter(mAdapter);
        // The selected state is inverted: the active tab is set to false and the other two to
        // true. onViewClicked follows the same pattern.
        mTvAll.setSelected(false);
        mTvConsume.setSelected(true);
        mTvGive.setSelected(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected TransactionsPresenter createPresenter() {
        return new TransactionsPresenter();
    }

    @OnClick({R.id.tv_all, R.id.tv_consume, R.id.tv_give, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tab types are null for all, "SALES" and "CASHLOAD". Each case clears the selected
            // state on its own tab only.
            case R.id.tv_all://全部
                mTvAll.setSelected(false);
                mTvConsume.setSelected(true);
                mTvGive.setSelected(true);
                // Tab requests restart paging at page 1 with size 10 and keep the type for load-more.
                page = 1;
                mValue = null;
                mPresenter.getUserAccount(mValue, String.valueOf(page), "10");
                break;
            case R.id.tv_consume://消费
                mTvAll.setSelected(true);
                mTvConsume.setSelected(false);
                mTvGive.setSelected(true);
                page = 1;
                mValue = "SALES";
                mPresenter.getUserAccount(mValue, String.valueOf(page), "10");
                break;
            case R.id.tv_give://充值
                mTvAll.setSelected(true);
                mTvConsume.setSelected(true);
                mTvGive.setSelected(false);
                page = 1;
                mValue = "CASHLOAD";
                mPresenter.getUserAccount(mValue, String.valueOf(page), "10");
                break;
        }
    }

    /**
     * Tag labels for the popup, appended from mTypeList names in userAccounthistorySuccess rather
     * than replaced.
     */
    private List<String> mVals = new ArrayList<>();

    /**
     * Opens a full-screen popup of type tags, placed below mTvAll. Choosing a tag sets mValue from
     * the matching mTypeList entry, shows the tag's label on mTvAll, remembers the position,
     * requests page 1 and closes the popup. Tapping the fl_empty frame also closes it.
     */
    public void showType() {
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_transactions_tag, null);
        final TagFlowLayout flowLayout = view.findViewById(R.id.tag_flowlayout);
        FrameLayout frameLayout = view.findViewById(R.id.fl_empty);
        PopupWindow popupWindow = new PopupWindow(view, -1, -1);
        mTagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView inflate = (TextView) LayoutInflater.from(TransactionsActivity.this)
                        .inflate(R.layout.tag_cost_textview, flowLayout, false);
                inflate.setText(text);
                return inflate;
            }
        };
        flowLayout.setAdapter(mTagAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                page = 1;
                mValue = mTypeList.get(position).getValue();
                mTvAll.setText(mVals.get(position));
                curPosition = position;
                mPresenter.getUserAccount(mValue, String.valueOf(page), "10");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // curPosition starts at 0 and is only ever set from tag positions, so the first tag is
        // preselected until another one is chosen.
        if (curPosition != -1) {
            mTagAdapter.setSelectedList(curPosition);
        }
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // From API 24, the popup is placed at x 0 and at a y equal to mTvAll's screen top plus its
        // height; older versions use showAsDropDown anchored to mTvAll. Example: an mTvAll top of
        // 300 px with a height of 120 px puts the popup at y 420.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            mTvAll.getLocationOnScreen(location);
            popupWindow.showAtLocation(mTvAll, Gravity.NO_GRAVITY, 0,
                    location[1] + mTvAll.getHeight());//弹窗位置设置
        } else {
            popupWindow.showAsDropDown(mTvAll);
        }
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    //账户流水数据
    @Override
    public void userAccounthistorySuccess(UserAccounthistoryEntity userAccounthistoryEntity) {
        // page becomes 2 here but is set back to 1 below, so this call leaves paging unchanged. It
        // requires a non-empty type list, because the first entry's value becomes mValue. Page 1
        // of that type is then requested, and its rows replace the ones set here once they arrive.
        page++;
        UserAccounthistoryEntity.DataBean data = userAccounthistoryEntity.getData();
        mTypeList = data.getTypeList();
        for (int i = 0; i < mTypeList.size(); i++) {
            mVals.add(mTypeList.get(i).getName());
        }
        mAdapter.setNewData(userAccounthistoryEntity.getData().getAccounthistoryList());
        page = 1;
        mValue = mTypeList.get(0).getValue();
        mPresenter.getUserAccount(mValue, String.valueOf(page), "10");
    }

    @Override
    public void userAccounthistoryFailure(String err) {
        toast(err);
    }

    @Override
    public void getUserAccountSuccess(UserAccounthistoryEntity userAccounthistoryEntity) {
        // This request used page 1, so page becomes 2 for the first load-more. Clearing
        // mAccounthistoryList and setting isErr to true restarts the empty-page check for the new
        // type, and loadMore installs the listener again.
        page++;
        mAdapter.setNewData(userAccounthistoryEntity.getData().getAccounthistoryList());
        mAccounthistoryList = null;
        isErr = true;
        loadMore();
    }

    @Override
    public void getUserAccountFailure(String err) {
        toast(err);

    }

    //分页请求
    @Override
    public void loadMoreAccountSuccess(UserAccounthistoryEntity userAccounthistoryEntity) {
        // The page is kept in mAccounthistoryList so the next trigger can tell whether it was
        // empty, and addData appends it below the rows already shown. Example: page 2 arrives with
        // 10 rows, and page becomes 3.
        page++;
        mAccounthistoryList=userAccounthistoryEntity.getData().getAccounthistoryList();
        mAdapter.addData(mAccounthistoryList);
        mAdapter.loadMoreComplete();
        loadMore();
    }

    @Override
    public void loadMoreAccountFailure(String err) {
        toast(err);
        // page is left unchanged here, so the next trigger asks for the same page again.
        mAdapter.loadMoreFail();

    }

    private boolean isErr=true;

    /**
     * Load-more requests the next page of the current type with size 10. If the previous load-more
     * page came back empty, it ends loading and clears isErr instead. The next trigger then sets
     * isErr again and ends loading without a request.
     */
    private void loadMore() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRvDetail.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isErr) {
                            // True only when the last load-more page was non-null and empty. A
                            // null list, meaning no load-more has run yet for this type, still
                            // sends a request. Example: after page 3 comes back empty, the next
                            // trigger calls loadMoreEnd without a request.
                            if (mAccounthistoryList != null && !NullUtils.isNotNull(mAccounthistoryList)) {//为空，就是没有更多数据
                                mAdapter.loadMoreEnd();
                                isErr=false;
                            } else {
                                mPresenter.loadMoreAccount(mValue, String.valueOf(page), "10");
                            }
                        } else {
                            isErr=true;
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
            }
        }, mRvDetail);
    }
}
