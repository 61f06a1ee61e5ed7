/*
 * Declares the MVP contract for loading a paged collection list. The Presenter can serve as the
 * Model's CollectionListen.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.CollectionEntity;

public interface CollectionContract {
    interface Model {
        void getCollection( String userId,String currentPage, String pageSize,CollectionListen listen);

        interface CollectionListen {
            void getCollectionSuccess(CollectionEntity collectionEntity);

            void getCollectionFailure(String msg);
        }
    }

    interface View extends MvpView {

        void getCollectionSuccess(CollectionEntity entity);

        void getCollectionFailure(String str);

        /**
         * Together with the getters below, this supplies request values as strings, so
         * Presenter.getCollection takes no arguments; no View getter returns a userId.
         */
        String getUrl();

        String getCurrentPage();

        String getPageSize();

    }

    interface Presenter extends Model.CollectionListen {
        void getCollection();
    }
}
