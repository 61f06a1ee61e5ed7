/*
 * Serves the order list screen: it fetches a page of orders filtered by state, cancels an order
 * through a caller-built address, and posts a comment with a star rating on an order. Each call is
 * an asynchronous Retrofit request whose reply is judged by its string code. The list expects
 * "200", while cancel and comment expect "201", and other codes send the server message to the
 * matching failure callback. A transport error on any of them gives the fixed network message.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.home.entity.AddCommentEntity;
import com.melnoto.mine.entity.CancelOrderEntity;
import com.melnoto.mine.entity.OrderListEntity;
import com.melnoto.mine.mvp.contract.OrderCenterContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCenterModel implements OrderCenterContract.Model {
    @Override
    public void getOrderList(String states,String currentPage,String pageSize,final OrderCenterListen listen) {
        ApiUtils.getPost().orderListPage(states,currentPage,pageSize).enqueue(new Callback<OrderListEntity>() {
            @Override
            public void onResponse(Call<OrderListEntity> call, Response<OrderListEntity> response) {
                OrderListEntity mOrderListEntity = response.body();
                if (mOrderListEntity!=null){
                    // The list is handed over only on "200"; for example, a "201" reply goes to
                    // getOrderFailure with its message.
                    if ("200".equals(mOrderListEntity.getCode())){
                        listen.getOrderSuccess(mOrderListEntity);
                    }else{
                        listen.getOrderFailure(mOrderListEntity.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderListEntity> call, Throwable t) {
                listen.getOrderFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void cancelOrder(String url, final OrderCenterListen listen) {
        // As with message deletion, the cancel address comes whole from the caller.
        ApiUtils.getGet().cancelOrder(url).enqueue(new Callback<CancelOrderEntity>() {
            @Override
            public void onResponse(Call<CancelOrderEntity> call, Response<CancelOrderEntity> response) {
                CancelOrderEntity cancelOrder = response.body();
                if (cancelOrder!=null){
                    if ("201".equals(cancelOrder.getCode())){
                        listen.cancelOrderSuccess(cancelOrder);
                    }else{
                        listen.cancelOrderFailure(cancelOrder.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CancelOrderEntity> call, Throwable t) {
                listen.cancelOrderFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void addComment(String type, String otherId, String orderNo,String content, String starNum, final OrderCenterListen listen) {
        // starNum travels as a string, so its allowed range is whatever the server accepts;
        // nothing here checks it.
        ApiUtils.getPost().addComment(type,otherId,orderNo,content,starNum).enqueue(new Callback<AddCommentEntity>() {
            @Override
            public void onResponse(Call<AddCommentEntity> call, Response<AddCommentEntity> response) {
                AddCommentEntity addComment = response.body();
                if (addComment!=null){
                    if ("201".equals(addComment.getCode())){
                        listen.addCommentSuccess(addComment);
                    }else{
                        listen.addCommentFailure(addComment.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCommentEntity> call, Throwable t) {
                listen.addCommentFailure("请检查您的网络");
            }
        });
    }
}
