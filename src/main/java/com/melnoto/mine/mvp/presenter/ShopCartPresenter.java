/*
 * Presenter for the shopping-cart screen. It reads the cart type and paging values, or the delete
 * URL, from the attached view and asks a ShopCartModel to run the request, passing itself as the
 * callback target. It then relays each result to the view. Requests and callbacks share only the
 * view reference and the model.
 */
package com.melnoto.mine.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.mine.entity.DeleteShopCartEntity;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.mine.mvp.contract.ShopCartContract;
import com.melnoto.mine.mvp.model.ShopCartModel;
import com.melnoto.util.NullUtils;

/**
 * Each request shows the progress dialog, and the matching success or failure callback dismisses
 * it. All view calls are skipped once the view is gone, so late results are dropped.
 */
public class ShopCartPresenter  extends BasePresenter<ShopCartContract.View> implements ShopCartContract.Presenter {

    /**
     * Created along with the presenter and handed this presenter on every request.
     */
    ShopCartContract.Model mModel = new ShopCartModel();

    @Override
    public void getShopCart() {
        if(getView() != null){
            // When the type fails the NullUtils.isNotNull check, no dialog is shown and nothing is
            // sent. The page number and size are read from the view without checks.
            if(NullUtils.isNotNull(getView().getType())){
                getView().showProgressDialog();
                mModel.getShopCart(getView().getType(),getView().getCurrentPage(),getView().getPageSise(),this);
            }
        }
    }

    @Override
    public void deleteShopCart() {
        if(getView() != null){
            // A null URL skips the delete entirely, so no dialog is left showing.
            if(getView().getUrl() != null){
                getView().showProgressDialog();
                mModel.deleteShopCart(getView().getUrl(),this);
            }
        }
    }

    @Override
    public void getShopCartSuccess(ShopCartEntity shopCartEntity) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().getShopCartSuccess(shopCartEntity);
        }
    }

    @Override
    public void getShopCartFailure(String err) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().getShopCartFailure(err);
        }
    }

    @Override
    public void deleteShopCartSuccess(DeleteShopCartEntity deleteShopCartEntity) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().deleteShopCartSuccess(deleteShopCartEntity);
        }
    }

    @Override
    public void deleteShopCartFailure(String err) {
        if(getView() != null){
            getView().dismissProgressDialog();
            getView().deleteShopCartFailure(err);
        }
    }
}
