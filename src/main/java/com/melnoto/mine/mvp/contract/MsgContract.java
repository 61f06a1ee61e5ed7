/*
 * Declares the MVP contract for listing messages one page at a time and deleting one by id.
 * Presenter extends MsgListen so it can receive Model results directly.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.DeleteMsgEntity;
import com.melnoto.mine.entity.MsgEntity;

public interface MsgContract {

    interface Model {
        void getMsg(String currentPage, String pageSize, MsgListen listen);

        void delMsg(String newsListId, MsgListen listen);

        interface MsgListen {
            void getMsgSuccess(MsgEntity msgEntity);

            void getMsgFailure(String msg);

            void delMsgSuccess(DeleteMsgEntity deleteMsgEntity);

            void delMsgFailure(String msg);
        }
    }

    interface View extends MvpView {

        void getMsgSuccess(MsgEntity entity);

        void getMsgFailure(String str);

        void delMsgSuccess(DeleteMsgEntity entity);

        void delMsgFailure(String str);

        /**
         * Paging values come from these View getters as strings, so Presenter.getMsg takes no
         * arguments, while delMsg still needs an id.
         */
        String getCurrentPage();

        String getPageSize();
    }

    interface Presenter extends Model.MsgListen {
        void getMsg();

        void delMsg(String newsListId);
    }
}
