/*
 * Declares the MVP contract for loading a page of the shopping cart and deleting an entry.
 * Presenter extends ShopCartListen so it receives Model results directly.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.DeleteShopCartEntity;
import com.melnoto.mine.entity.ShopCartEntity;

public interface ShopCartContract {
    interface Model {
        void getShopCart(String userId, String type, String currentPage, ShopCartListen listen);

        void deleteShopCart(String shoppingcartId, ShopCartListen listen);

        interface ShopCartListen {
            void getShopCartSuccess(ShopCartEntity shopCartEntity);

            void getShopCartFailure(String msg);

            void deleteShopCartSuccess(DeleteShopCartEntity deleteShopCartEntity);

            void deleteShopCartFailure(String msg);
        }
    }

    interface View extends MvpView {
        void getShopCartSuccess(ShopCartEntity shopCartEntity);

        void getShopCartFailure(String msg);

        void deleteShopCartSuccess(DeleteShopCartEntity deleteShopCartEntity);

        void deleteShopCartFailure(String msg);

        String getType();

        String getUrl();

        String getCurrentPage();

        /**
         * Spelled getPageSise; implementers must match this name exactly. Model.getShopCart has no
         * page-size parameter to receive this value.
         */
        String getPageSise();
    }

    interface Presenter extends Model.ShopCartListen {
        void getShopCart();

        /**
         * Takes no cart id, although Model.deleteShopCart needs a shoppingcartId.
         */
        void deleteShopCart();
    }

}
