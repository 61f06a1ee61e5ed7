/*
 * Requests one page of collected items through CollectionModel using the view's url, page and page
 * size, and forwards the resulting entity or error message to the view.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.CollectionEntity;
import com.melnoto.mine.mvp.contract.CollectionContract;
import com.melnoto.mine.mvp.model.CollectionModel;

public class CollectionPresenter extends BasePresenter<CollectionContract.View> implements CollectionContract.Presenter {

    CollectionContract.Model mModel = new CollectionModel();

    @Override
    public void getCollection() {
        if (getView() != null) {
            // Each getter is called twice, once for the check and once for the arguments. If any
            // returns null, nothing is requested and neither callback fires. This request shows no
            // progress dialog itself, while both callbacks call dismissProgressDialog.
            if (getView().getUrl() != null && getView().getCurrentPage() != null && getView().getPageSize() != null) {
                mModel.getCollection(getView().getUrl(), getView().getCurrentPage(), getView().getPageSize(), this);
            }
        }
    }

    @Override
    public void getCollectionSuccess(CollectionEntity collectionEntity) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getCollectionSuccess(collectionEntity);
        }
    }

    @Override
    public void getCollectionFailure(String err) {
        if (getView() != null) {
            getView().dismissProgressDialog();
            getView().getCollectionFailure(err);
        }
    }
}
