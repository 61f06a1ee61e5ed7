/*
 * Message-list screen. initView asks MsgPresenter for the messages, and getMsgSuccess either shows
 * them through a NewsAdapter or shows the empty view. Deleting an item sends the presenter a
 * per-message URL, and on success the activity restarts itself so the list loads again.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.adapter.NewsAdapter;
import com.melnoto.mine.entity.DeleteMsgEntity;
import com.melnoto.mine.entity.MsgEntity;
import com.melnoto.mine.mvp.contract.MsgContract;
import com.melnoto.mine.mvp.presenter.MsgPresenter;
import com.melnoto.util.NullUtils;

public class NewsActivity extends BaseMvpActivity<MsgContract.View, MsgPresenter> implements MsgContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.lv_news)
    ListView mLvNews;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    TextView mTvTitleName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }
    /**
     * Paging values, returned as strings through getCurrentPage and getPageSize. Neither value
     * changes in this class, so the getters always return "1" and "20".
     */
    int currentPage = 1;
    int pageSize = 20;

    @Override
    protected void initView() {

        // tv_title_name is looked up by hand rather than bound like the other views.
        mTvTitleName = findViewById(R.id.tv_title_name);
        mTvTitleName.setText("我的消息");
        mPresenter.getMsg();


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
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
    public void getMsgSuccess(MsgEntity msgEntity) {
        // Both the data and its message list must be present; otherwise the list is hidden and the
        // empty view is shown. Each result creates a fresh adapter that replaces the old one.
        if (NullUtils.isNotNull(msgEntity.getData()) && NullUtils.isNotNull(msgEntity.getData().getMsgList())){
            NewsAdapter adapter = new NewsAdapter(msgEntity);
            mLvNews.setAdapter(adapter);
            adapter.delMsg(new NewsAdapter.DeleteMsg() {
                @Override
                public void deleteMsg(int id) {
                    // The message id is appended to a fixed delete endpoint path.
                    mPresenter.delMsg("https://www.school-service.example/v2/deleteMsg/"+id);
                }
            });
            mLlEmpty.setVisibility(View.GONE);
            mLvNews.setVisibility(View.VISIBLE);
        }else {
            mLvNews.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getMsgFailure(String err) {
        toast(err);
    }

    @Override
    public void delMsgSuccess(DeleteMsgEntity deleteMsgEntity) {
        toast(deleteMsgEntity.getMessage());
        // Finishes and restarts the same screen with transitions suppressed by (0, 0) on both
        // sides. The list reloads through initView without a visible animation.
        Intent intent = new Intent(mContext, NewsActivity.class);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void delMsgFailure(String err) {
        toast(err);
    }
}
