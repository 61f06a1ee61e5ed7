/*
 * Declares the MVP contract for account history with three requests: a history request, an account
 * fetch and a load-more fetch. All three Model calls take the same userId, page and row-count
 * strings, and all results use UserAccounthistoryEntity. The requests can be told apart only by
 * which listener callback fires.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.UserAccounthistoryEntity;

public interface TransactionsContract {

    interface Model {
        void userAccounthistory(String userId, String currentPage, String rows, TransactionsListen listen);

        void getUserAccount(String userId, String currentPage, String rows, TransactionsListen listen);

        /**
         * Has the same signature as getUserAccount; only the success callback,
         * loadMoreAccountSuccess versus getUserAccountSuccess, lets a receiver tell the two apart.
         */
        void loadMoreAccount(String userId, String currentPage, String rows, TransactionsListen listen);

        interface TransactionsListen {
            void userAccounthistorySuccess(UserAccounthistoryEntity userAccounthistoryEntity);

            void userAccounthistoryFailure(String msg);

            void getUserAccountSuccess(UserAccounthistoryEntity userAccounthistoryEntity);

            void getUserAccountFailure(String msg);

            void loadMoreAccountSuccess(UserAccounthistoryEntity userAccounthistoryEntity);

            void loadMoreAccountFailure(String msg);

        }
    }

    interface View extends MvpView {

        void userAccounthistorySuccess(UserAccounthistoryEntity entity);

        void userAccounthistoryFailure(String str);


        void getUserAccountSuccess(UserAccounthistoryEntity entity);

        void getUserAccountFailure(String str);

        void loadMoreAccountSuccess(UserAccounthistoryEntity entity);

        void loadMoreAccountFailure(String str);




    }

    interface Presenter extends Model.TransactionsListen {

        /**
         * The id parameter is named loginuser_id here but fills the userId parameter of the Model
         * calls.
         */
        void getUserAccount(String loginuser_id,String currentPage,String rows);

        void loadMoreAccount(String loginuser_id,String currentPage,String rows);


        void userAccounthistory( String loginuser_id,String currentPage, String rows);
    }

}
