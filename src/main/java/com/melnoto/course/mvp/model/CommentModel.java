/*
 * Fetches a page of comments and posts a praise through the shared API client. Each result arrives
 * asynchronously and is forwarded to the caller's CommentListen. Neither method returns anything.
 * A response that carries no body produces no listener call at all.
 */
package com.melnoto.course.mvp.model;

import com.melnoto.course.entity.CommentListEntity;
import com.melnoto.course.entity.PraiseEntity;
import com.melnoto.course.mvp.contract.CommentContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentModel implements CommentContract.Model {


    @Override
    public void getCommentList(String type, String otherId, String currentPage, String pageSize, final CommentListen listen) {
        ApiUtils.getPost().getCommentList(type, otherId, currentPage, pageSize)
                .enqueue(new Callback<CommentListEntity>() {
                    @Override
                    public void onResponse(Call<CommentListEntity> call, Response<CommentListEntity> response) {
                        CommentListEntity body = response.body();
                        if (body != null) {
                            // Comparing from the literal side means a null code counts as a
                            // failure instead of throwing.
                            if("200".equals(body.getCode())) {
                                listen.getCommentListSuccess(body);
                            } else {
                                listen.getCommentListFailure(body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentListEntity> call, Throwable t) {
                        listen.getCommentListFailure("请检查您的网络");
                    }
                });
    }

    @Override
    public void praise(String type, String targetId, final CommentListen listen) {
        ApiUtils.getPost().praise(type, targetId).enqueue(new Callback<PraiseEntity>() {
            @Override
            public void onResponse(Call<PraiseEntity> call, Response<PraiseEntity> response) {
                PraiseEntity body = response.body();
                if(body != null) {
                    if("201".equals(body.getCode()) || "204".equals(body.getCode())) {
                        listen.praiseSuccess(body);
                    } else {
                        listen.praiseSuccess(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<PraiseEntity> call, Throwable t) {
                listen.praiseFailure("请检查您的网络");
            }
        });
    }

}
