/*
 * Shows the comments for one item. The constructor stores the type, id and the two flags in the
 * arguments, initView reads them back and sets up the list with an empty-state header, and
 * setUpView asks the presenter for the list. The presenter builds its query from getType,
 * getOtherId, getCurrentPage and getPageSize, then calls back with success or failure. Tapping a
 * child view in a row sends a praise request for that comment, and each successful praise reply
 * reloads the whole list.
 */
package com.melnoto.course.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.course.adapter.CommentAdapter;
import com.melnoto.course.entity.CommentListEntity;
import com.melnoto.course.entity.PraiseEntity;
import com.melnoto.course.mvp.contract.CommentContract;
import com.melnoto.course.mvp.presenter.CommentPresenter;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because a constructor takes arguments. They are kept in
 * the arguments bundle, so a fragment that the system recreates has them too.
 */
@SuppressLint("ValidFragment")
public class CommentFragment extends BaseMvpFragment<CommentContract.View, CommentPresenter>
        implements CommentContract.View {

    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.ll_comment)
    LinearLayout mComment;

    private CommentAdapter mAdapter;
    /**
     * Kept so a click position can be mapped back to its comment; it is the same list handed to
     * the adapter.
     */
    private List<CommentListEntity.DataBean.CommentListBean> mCommentList;
    private CommentListEntity.DataBean.CommentListBean mCommentListBean;

    String type;
    String otherId;
    int isBuy;
    int isComment;

    /**
     * Nothing here changes these, so every request asks for page 1 with a size of 100.
     */
    int currentPage = 1;
    int pageSize = 100;
    private View mInflate;

    public CommentFragment() {
    }

    public CommentFragment(int isBuy, int isComment, String type, String otherId) {
        this.type = type;
        this.otherId = otherId;
        this.isBuy = isBuy;
        this.isComment = isComment;
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("otherId", otherId);
        bundle.putInt("isBuy", isBuy);
        bundle.putInt("isComment", isComment);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView(View view) {
        // Read from the arguments rather than the fields, since a recreated fragment comes through
        // the no-argument constructor and has only the bundle.
        type = getArguments().getString("type");
        otherId = getArguments().getString("otherId");
        isBuy = getArguments().getInt("isBuy");
        isComment = getArguments().getInt("isComment");

        // Inflated against the list's parent for layout params but not attached; the adapter takes
        // it as a header.
        mInflate = getLayoutInflater().inflate(R.layout.view_comment_empty_layout, (ViewGroup) mRvComment.getParent(), false);

        mRvComment.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; setNewData fills it when the presenter answers.
        mAdapter = new CommentAdapter(R.layout.item_comment, null);
        // Added as a header rather than an empty view, so its visibility is switched by hand in
        // getCommentListSuccess.
        mAdapter.addHeaderView(mInflate);
        mRvComment.setAdapter(mAdapter);

    }

    @Override
    protected void setUpView() {
        mPresenter.getCommentList();
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getOtherId() {
        return otherId;
    }

    @Override
    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getPageSize() {
        return String.valueOf(pageSize);
    }

    @Override
    public void getCommentListSuccess(CommentListEntity commentListEntity) {
        mCommentList = commentListEntity.getData().getCommentList();
        mAdapter.setNewData(mCommentList);
        // Hidden first, then shown again below if the list turns out to be empty.
        mInflate.setVisibility(View.GONE);
        String praiseRate = commentListEntity.getData().getPraiseRate();
        if (praiseRate != null) {
            mTvPercent.setText(praiseRate);
        }
        mTvCount.setText("评论(" + commentListEntity.getData().getCommentNum() + ")");

        // The listener is set again on each load; it reads mCommentList at click time, so it
        // always indexes the latest list.
        setOnClick();
        // With a list that NullUtils accepts, the comment block shows and the empty header hides;
        // otherwise the reverse.
        if (NullUtils.isNotNull(commentListEntity.getData().getCommentList())) {
            mComment.setVisibility(View.VISIBLE);
            mInflate.setVisibility(View.GONE);
        } else {
            mComment.setVisibility(View.GONE);
            mInflate.setVisibility(View.VISIBLE);
        }

    }

    private void setOnClick() {

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes mCommentList, the list the adapter was given.
            mCommentListBean = mCommentList.get(position);
            // Sends the literal type "4" together with the comment id as a string.
            mPresenter.praise("4", String.valueOf(mCommentListBean.getCommentId()));
        });
    }

    @Override
    public void getCommentListFailure(String err) {
        toast(err);
    }

    @Override
    public void praiseSuccess(PraiseEntity praiseEntity) {
        // Codes 201 and any other code only toast the message; 401 clears the stored login and
        // opens the login screen.
        if ("201".equals(praiseEntity.getCode())) {
            toast(praiseEntity.getMessage());
        } else if ("401".equals(praiseEntity.getCode())) {
            UserInfoPrefrenceManager.getInstance().logout();
            startActivity(LoginActivity.class);
        } else {
            toast(praiseEntity.getMessage());
        }
        // Reloads after every code, so the praise state on screen comes from the server.
        mPresenter.getCommentList();
    }

    @Override
    public void praiseFailure(String err) {
        toast(err);
    }
}
