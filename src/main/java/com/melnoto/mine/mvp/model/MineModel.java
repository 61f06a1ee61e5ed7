/*
 * Backs the profile screen: it uploads a picture file as a multipart form, saves a picture
 * reference for the current user, and fetches the profile summary. imageUpload and updateImg are
 * separate requests and this class does not chain them, so any link between an upload and a later
 * updateImg call is up to the caller. updateImg reads the user id from the shared preference store
 * at call time, so it acts for whoever is signed in then. Each reply is mapped by its string code
 * to a success or failure callback on the listener.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.MyFrontEntity;
import com.melnoto.mine.entity.UpdateImgEntity;
import com.melnoto.mine.entity.UserHeadEntity;
import com.melnoto.mine.mvp.contract.MineContract;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineModel implements MineContract.Model{

    @Override
    public void imageUpload(File file, final MineListen listen) {

                // The form carries two parts: a plain-text field holding the fixed value
                // "customer", and the file itself.
                RequestBody fileTypeBody = RequestBody.create(MediaType.parse("text/plain"), "customer");
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("uploadfile",file.getName(),fileBody);

                ApiUtils.getPost().headFile("http://photo.upload.example/image/v2/imageUpload",part,fileTypeBody)
                        .enqueue(new Callback<UserHeadEntity>() {
                            @Override
                            public void onResponse(Call<UserHeadEntity> call, Response<UserHeadEntity> response) {
                                UserHeadEntity userHeadEntity = response.body();
                                if (userHeadEntity!=null){
                                    if (userHeadEntity.getCode().equals("201")){
                                        listen.headFileSuccess(userHeadEntity);
                                    }else{
                                        listen.headFileFailure(userHeadEntity.getMessage());
                                    }
                                }else{
                                    listen.headFileFailure("请检查您的网络");
                                }
                            }

                            @Override
                            public void onFailure(Call<UserHeadEntity> call, Throwable t) {
                                listen.headFileFailure("请检查您的网络");
                            }
                        });

    }

    @Override
    public void updateImg(String picImg, final MineListen listen) {
        // The id is read when the call is made, not when the model was created, so it follows the
        // current sign-in.
        String userId = UserInfoPrefrenceManager.getInstance().getUser_id();
        ApiUtils.getPost().updateImg(userId,picImg).enqueue(new Callback<UpdateImgEntity>() {
            @Override
            public void onResponse(Call<UpdateImgEntity> call, Response<UpdateImgEntity> response) {
                UpdateImgEntity updateImgEntity = response.body();
                if (updateImgEntity!=null){
                    if (updateImgEntity.getCode().equals("201")){
                        listen.updateImgSuccess(updateImgEntity);
                    }else{
                        listen.updateImgFailure(updateImgEntity.getMessage());
                    }
                }else{
                    listen.updateImgFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<UpdateImgEntity> call, Throwable t) {
                listen.updateImgFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void myFront(final MineListen listen) {
        ApiUtils.getGet().myFront().enqueue(new Callback<MyFrontEntity>() {
            @Override
            public void onResponse(Call<MyFrontEntity> call, Response<MyFrontEntity> response) {
                MyFrontEntity myFront = response.body();
                if (myFront!=null){
                    if ("200".equals(myFront.getCode())){
                        listen.myFrontSuccess(myFront);
                    }else{
                        // A "401" hands over the whole entity; any other code goes to the
                        // message callback. The listener gets one failure call.
                        if ("401".equals(myFront.getCode())){
                            listen.myFrontFailure(myFront);
                        }else{
                            listen.myFrontFailure(myFront.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyFrontEntity> call, Throwable t) {
                listen.myFrontFailure("请检查您的网络");
            }
        });
    }
}
