/*
 * Shows one tab of the user's orders, filtered by a status string, and handles opening, paying
 * for, cancelling and rating an order. The status, tab type and balance arrive as arguments and
 * are re-read in initView. The getter methods hand the presenter its list and cancel parameters:
 * the status, a fixed first page of 20, and a cancel URL built from the last order the user chose
 * to cancel. Each list result rebuilds the adapter and re-wires its click handlers. Cancel and
 * comment results reload a fixed status list, and tabs of type 1 and 2 reload again on every
 * resume.
 */
package com.melnoto.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.OrderDetailActivity;
import com.melnoto.mine.adapter.OrderAdapter;
import com.melnoto.mine.entity.CancelOrderEntity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.mvp.contract.OrderCenterContract;
import com.melnoto.mine.mvp.presenter.OrderCenterPresenter;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.List;

@SuppressLint("ValidFragment")
public class OrderCenterFragment extends BaseMvpFragment<OrderCenterContract.View, OrderCenterPresenter> implements OrderCenterContract.View {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Order-status filter passed to the list request and returned by getStates.
     */
    String states;
    /**
     * The comment dialog last shown, kept so the add-comment callbacks can dismiss it.
     */
    AlertDialog dialog;
    private OrderAdapter mAdapter;
    int type;
    String mAccount;
    OrderListEntity orderListEntity;

    /**
     * Used when the system recreates the fragment; initView then restores the fields from the
     * saved arguments.
     */
    public OrderCenterFragment() {
    }

    /**
     * states selects which orders are fetched, and type selects tab behaviour (1 and 2 reload on
     * resume). account is passed on to the adapter and to the order screens. All three are kept
     * in the arguments, so a fragment that the system recreates has them too.
     */
    public OrderCenterFragment(String states, int type, String account) {
        this.states = states;
        this.type = type;
        this.mAccount = account;
        Bundle bundle = new Bundle();
        bundle.putString("states", states);
        bundle.putInt("type", type);
        bundle.putString("account", account);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_order_center;
    }

    @Override
    protected void initView(View view) {
        // The arguments win over the constructor fields, so a recreated instance gets the same
        // values.
        states = getArguments().getString("states");
        type = getArguments().getInt("type");
        mAccount = getArguments().getString("account");
    }

    @Override
    protected void setUpView() {
        mPresenter.getOrderList(states);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected OrderCenterPresenter createPresenter() {
        return new OrderCenterPresenter();
    }

    @Override
    public String getStates() {
        return states;
    }

    @Override
    public String getCurrentPage() {
        // The list is always the first page of 20 orders; no later page is ever requested.
        return "1";
    }

    @Override
    public String getPageSize() {
        return "20";
    }

    /**
     * Set when a cancel is tapped, before the confirm dialog opens, and read by getUrl when the
     * presenter cancels.
     */
    private int mOrderId;

    @Override
    public String getUrl() {
        // The order id is appended to a fixed cancel path, so order 42 gives a URL ending in
        // "/cancelOrder/42".
        return "https://www.edu-app.example/v2/cancelOrder/" + mOrderId;
    }

    @Override
    public void getOrderSuccess(OrderListEntity orderListEntity) {
        this.orderListEntity = orderListEntity;
        // The layout manager and adapter are rebuilt on every result, and the null checks skip
        // binding when the view is not bound as the response arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecycler != null) {
            mRecycler.setLayoutManager(layoutManager);
        }

        List<OrderListEntity.DataBean.OrderListBean> orderList = orderListEntity.getData().getOrderList();
        mAdapter = new OrderAdapter(R.layout.item_order, orderList, type, mAccount);
        if (mRecycler != null) {
            mRecycler.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
        // The click handlers capture this exact list, so positions index into the list that the
        // new adapter shows.
        setOnCilck(orderList);

        // Only the type 2 tab stores its latest list in preferences.
        if (type == 2) {
            UserInfoPrefrenceManager.getInstance().setOrderList(orderListEntity);
        }
    }

    private void setOnCilck(List<OrderListEntity.DataBean.OrderListBean> orderList) {
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            OrderListEntity.DataBean.OrderListBean orderListBean = orderList.get(position);
            switch (v.getId()) {
                case R.id.ll_order_item:
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    // The detail and payment screens get the order id as a string, plus the
                    // balance and row position; payment also gets the total and an "isOrder"
                    // marker.
                    intent.putExtra("orderId", String.valueOf(orderList.get(position).getOrderId()));
                    intent.putExtra("account", mAccount);
                    intent.putExtra("states", orderList.get(position).getStates());
                    intent.putExtra("position", position);
                    startActivity(intent);
                    break;
                case R.id.tv_payment:
                    Intent paymentIntent = new Intent(mContext, ConfirmOrderActivity.class);
                    paymentIntent.putExtra("orderId", String.valueOf(orderList.get(position).getOrderId()));
                    paymentIntent.putExtra("isOrder", "isOrder");
                    paymentIntent.putExtra("account", mAccount);
                    paymentIntent.putExtra("position", position);
                    paymentIntent.putExtra("mSumMoney",String.valueOf(orderList.get(position).getSumMoney()));
                    startActivity(paymentIntent);
                    break;
                case R.id.tv_cancel_order:
                    // The order id is captured before the dialog, because the confirm button's
                    // cancelOrder builds its URL from mOrderId through getUrl.
                    mOrderId = orderListBean.getOrderId();
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定取消订单?")
                            .setPositiveButton("确定",(dialog, which) -> mPresenter.cancelOrder())
                            .setNegativeButton("取消",null)
                            .setCancelable(false)
                            .create()
                            .show();
                    break;
            }
        });
        // The adapter reports the comment type, course id and order id, which open the rating
        // dialog for that course.
        mAdapter.getCourseIdId((type,courseId, orderId) -> {
            showCommentDialog(type,courseId,orderId);
        });
    }

    @Override
    public void getOrderFailure(String err) {
        toast(err);
    }

    @Override
    public void cancelOrderSuccess(CancelOrderEntity cancelOrderEntity) {
        // After a cancel, the "INIT" list is reloaded whatever this tab's own status filter is.
        mPresenter.getOrderList("INIT");
        toast(cancelOrderEntity.getMessage());
    }

    @Override
    public void cancelOrderFailure(String err) {
        toast(err);
    }

    @Override
    public void addCommentSuccess(AddCommentEntity addCommentEntity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        toast(addCommentEntity.getMessage());
        // After a comment, the "SUCCESS" list is reloaded so the rated order shows its new state.
        mPresenter.getOrderList("SUCCESS");
    }

    @Override
    public void addCommentFailure(String err) {
        if (dialog != null) {
            dialog.dismiss();
        }
        toast(err);
    }

    private void showCommentDialog(String type,int courseId, int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        View view = View.inflate(mContext, R.layout.view_comm_dialog, null);
        EditText content = view.findViewById(R.id.et_content);
        RatingBar score = view.findViewById(R.id.rb_score);
        Button sure = view.findViewById(R.id.btn_sure);
        sure.setOnClickListener(v -> {
            //点击按钮上传数据
            String etContent = content.getText().toString();
            float rating = score.getRating();
            // A zero rating is rejected before empty text is checked, and the stars are sent as a
            // truncated whole number, so a rating of 3.5 is sent as "3".
            if (rating == 0) {
                toast("请评分");
            } else if (etContent.isEmpty()) {
                toast("请输入评论内容");
            } else {
                int starCount = (int) rating;
                mPresenter.addComment(type,String.valueOf(courseId), String.valueOf(orderId),
                        etContent, String.valueOf(starCount));
            }
        });
        builder.setView(view);
        // Each call replaces the stored dialog, so the callbacks dismiss only the dialog shown
        // last.
        dialog = builder.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 1 tabs reload "SUCCESS" orders and type 2 tabs reload "INIT" orders on every
        // resume; any other type only loads once, from setUpView.
        if (type==1){
            mPresenter.getOrderList("SUCCESS");
        }
        if (type==2){
            mPresenter.getOrderList("INIT");
        }
    }
}
