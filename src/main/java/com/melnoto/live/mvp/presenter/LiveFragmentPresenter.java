/*
 * Loads the live index: shows a progress dialog, asks LiveFragmentModel for data, and on return
 * hides the dialog and hands the entity to the view only when its code is "200", otherwise
 * toasting the server message.
 */
package com.melnoto.live.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.live.entity.LiveIndexEntity;
import com.melnoto.live.mvp.contract.LiveFragmentContract;
import com.melnoto.live.mvp.model.LiveFragmentModel;
import com.melnoto.util.ToastUtil;

public class LiveFragmentPresenter extends BasePresenter<LiveFragmentContract.View> implements LiveFragmentContract.Presenter {

    LiveFragmentContract.Model mModel;

    public LiveFragmentPresenter () {
        mModel = new LiveFragmentModel();
    }

    @Override
    public void getLiveIndex() {
        if (getView() != null) {
            // The dialog is shown before the request so that the dismiss in either callback has a
            // matching show.
            getView().showProgressDialog();
            mModel.getLiveIndex(this);
        }
    }

    @Override
    public void LiveIndexSuccess(LiveIndexEntity liveIndexEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            // A reply that arrived but carries a code other than "200" is reported only as a
            // toast; the view's LiveIndexFailure is not called for it.
            if ("200".equals(liveIndexEntity.getCode())) {
                getView().LiveIndexSuccess(liveIndexEntity);
            } else {
                ToastUtil.shortShow(liveIndexEntity.getMessage());
            }
        }
    }

    @Override
    public void LiveIndexFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().LiveIndexFailure(err);
        }
    }
}
