/*
 * Declares the MVP contract for fetching and saving a user's address. Presenter extends
 * Model.AddressListen, so a presenter can hand itself to a Model call as the listener and receive
 * the success or failure result there. The View declares callbacks with the same names and shapes.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.AddressEntity;
import com.melnoto.mine.entity.UpdateAddressEntity;

public interface AddressContract {

    interface Model {
        void getAddress(AddressListen listen);

        void updateAddress(String userId, String mobile, String name, String province, String city,
            String county, String address, AddressListen listen);

        interface AddressListen {
            void getAddressSuccess(AddressEntity addressEntity);

            void getAddressFailure(String msg);

            void updateAddressSuccess(UpdateAddressEntity updateAddressEntity);

            void updateAddressFailure(String msg);
        }
    }

    interface View extends MvpView {
        void getAddressSuccess(AddressEntity addressEntity);

        void getAddressFailure(String message);

        void updateAddressSuccess(UpdateAddressEntity addressEntity);

        void updateAddressFailure(String message);

        /**
         * Together with the getters below, this lets the presenter read the form input, so
         * Presenter.updateAddress needs no parameters even though Model.updateAddress takes seven
         * values plus a listener.
         */
        String getUserId_2();

        String getMobile();

        String getName();

        String getProvince();

        String getCity();

        String getCounty();

        String getAddress();
    }

    interface Presenter extends Model.AddressListen {
        void getAddress();

        void updateAddress();
    }

}
