/*
 * Loads and saves a user's shipping address by passing view field values to an AddressModel and
 * routing its callbacks back to the view. Each request shows the progress dialog before calling
 * the model, and each success or failure callback dismisses it before forwarding the result. A
 * successful load also caches the address in UserInfoPrefrenceManager.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.AddressEntity;
import com.melnoto.mine.entity.UpdateAddressEntity;
import com.melnoto.mine.mvp.contract.AddressContract;
import com.melnoto.mine.mvp.model.AddressModel;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

public class AddressPresenter extends BasePresenter<AddressContract.View> implements AddressContract.Presenter {

    /**
     * The model is handed this presenter as its callback, so results come back through the Success
     * and Failure methods below.
     */
    AddressContract.Model mModel = new AddressModel();

    @Override
    public void getAddress() {
        if (getView() != null) {
            getView().showProgressDialog();
            mModel.getAddress(this);
        }
    }

    @Override
    public void updateAddress() {
        if (getView() != null) {
            // County is read and sent but is left out of this check, so it may be null while the
            // update still goes out. If the check fails, no dialog is shown and nothing is sent.
            if (NullUtils.isNotNull(
                    getView().getUserId_2(),
                    getView().getName(),
                    getView().getMobile(),
                    getView().getProvince(),
                    getView().getCity(),
                    getView().getAddress()
            )) {
                getView().showProgressDialog();
                mModel.updateAddress(
                        getView().getUserId_2(),
                        getView().getName(),
                        getView().getMobile(),
                        getView().getProvince(),
                        getView().getCity(),
                        getView().getCounty(),
                        getView().getAddress(),
                        this
                );
            }

        }
    }

    @Override
    public void getAddressSuccess(AddressEntity addressEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getAddressSuccess(addressEntity);
            // The address is cached only after the view has handled the entity, and only when a
            // view is attached, so with no view the loaded address is not stored.
            UserInfoPrefrenceManager.getInstance().setUserAddress(addressEntity);
        }
    }

    @Override
    public void getAddressFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getAddressFailure(err);
        }
    }

    @Override
    public void updateAddressSuccess(UpdateAddressEntity updateAddressEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().updateAddressSuccess(updateAddressEntity);
        }
    }

    @Override
    public void updateAddressFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().updateAddressFailure(err);
        }
    }
}
