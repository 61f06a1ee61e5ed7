/*
 * Lists the user's messages page by page with a POST, and deletes a message through a GET whose
 * address the caller supplies. Listing counts "200" as success and deletion counts "204", each
 * passing the whole entity on success and the server message otherwise. A null body or a transport
 * error reports the fixed network message.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.DeleteMsgEntity;
import com.melnoto.mine.entity.MsgEntity;
import com.melnoto.mine.mvp.contract.MsgContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgModel implements MsgContract.Model{
    @Override
    public void getMsg(String currentPage, String pageSize, final MsgListen listen) {
        ApiUtils.getPost().getMsg(currentPage,pageSize).enqueue(new Callback<MsgEntity>() {
            @Override
            public void onResponse(Call<MsgEntity> call, Response<MsgEntity> response) {
                MsgEntity msg = response.body();
                if (msg!=null){
                    if (msg.getCode().equals("200")){
                        listen.getMsgSuccess(msg);
                    }else{
                        listen.getMsgFailure(msg.getMessage());
                    }
                }else{
                    listen.getMsgFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<MsgEntity> call, Throwable t) {
                listen.getMsgFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void delMsg(String url, final MsgListen listen) {
        // The caller builds the whole delete address, including which message it targets, and this
        // method passes it through untouched.
        ApiUtils.getGet().deleteMsg(url).enqueue(new Callback<DeleteMsgEntity>() {
            @Override
            public void onResponse(Call<DeleteMsgEntity> call, Response<DeleteMsgEntity> response) {
                DeleteMsgEntity deleteMsgEntity = response.body();
                if (deleteMsgEntity!=null){
                    // Deletion expects "204" inside the JSON body; a real HTTP 204 reply carries
                    // no body, so Retrofit would give null here and the network message would
                    // follow.
                    if ("204".equals(deleteMsgEntity.getCode())){
                        listen.delMsgSuccess(deleteMsgEntity);
                    }else{
                        listen.delMsgFailure(deleteMsgEntity.getMessage());
                    }
                }else{
                    listen.delMsgFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<DeleteMsgEntity> call, Throwable t) {
                listen.delMsgFailure("请检查您的网络");
            }
        });
    }
}
