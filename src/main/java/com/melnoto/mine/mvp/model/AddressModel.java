/*
 * Wraps two address calls of the API client in asynchronous Retrofit requests and turns each reply
 * into exactly one listener callback. getAddress issues a GET and counts code "200" as success,
 * while updateAddress issues a POST with the seven fields in the order of its parameters and
 * counts "201" as success. Any other code passes the server's message to the failure callback, and
 * a missing body or a transport error passes the fixed network message. The class keeps no state,
 * so calls can overlap and each result comes back only through the listener given with it.
 */
package com.melnoto.mine.mvp.model;

import com.melnoto.mine.entity.AddressEntity;
import com.melnoto.mine.entity.UpdateAddressEntity;
import com.melnoto.mine.mvp.contract.AddressContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressModel implements AddressContract.Model {
    @Override
    public void getAddress(final AddressListen listen) {

        // enqueue runs the request asynchronously, so getAddress returns before either callback
        // fires and the listener must not expect the address to be ready on return.
        ApiUtils.getGet().getAddress().enqueue(new Callback<AddressEntity>() {
            @Override
            public void onResponse(Call<AddressEntity> call, Response<AddressEntity> response) {
                AddressEntity addressEntity = response.body();
                // Retrofit gives a null body for non-2xx HTTP statuses. A null body is
                // reported as a network failure.
                if (addressEntity!=null){
                        // The literal comes first in the comparison, so a body whose code is null
                        // falls to the failure branch instead of throwing.
                        if ("200".equals(addressEntity.getCode())){
                            listen.getAddressSuccess(addressEntity);
                        }else{
                            listen.getAddressFailure(addressEntity.getMessage());
                }

                }else{
                    listen.getAddressFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<AddressEntity> call, Throwable t) {
                listen.getAddressFailure("请检查您的网络");
            }
        });
    }

    @Override
    public void updateAddress(String userId, String name, String mobile, String province, String city, String county, String address, final AddressListen listen) {

        ApiUtils.getPost().updateAddress(userId,name,mobile,province,city,county,address)
                .enqueue(new Callback<UpdateAddressEntity>() {
                    @Override
                    public void onResponse(Call<UpdateAddressEntity> call, Response<UpdateAddressEntity> response) {
                        UpdateAddressEntity updateAddressEntity = response.body();
                        if (updateAddressEntity!=null){
                            // Update succeeds only on "201", unlike the "200" the fetch above
                            // expects; a "200" reply here would be reported through
                            // updateAddressFailure with the server message.
                            if ("201".equals(updateAddressEntity.getCode())){
                                listen.updateAddressSuccess(updateAddressEntity);
                            }else{
                                listen.updateAddressFailure(updateAddressEntity.getMessage());
                    }
                }else{
                    listen.updateAddressFailure("请检查您的网络");
                }
            }

            @Override
            public void onFailure(Call<UpdateAddressEntity> call, Throwable t) {
                listen.updateAddressFailure("请检查您的网络");
            }
        });
    }
}
