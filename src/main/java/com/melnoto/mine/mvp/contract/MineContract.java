/*
 * Declares the MVP contract for three tasks: loading MyFrontEntity data, uploading an image file,
 * and updating the stored image by a picture string. Presenter extends MineListen, so one
 * presenter receives every Model result.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.MyFrontEntity;
import com.melnoto.mine.entity.UpdateImgEntity;
import com.melnoto.mine.entity.UserHeadEntity;

import java.io.File;

public interface MineContract {

    interface Model {

        void myFront(MineListen listen);

        /**
         * The upload result arrives through headFileSuccess with a UserHeadEntity, not through a
         * callback named after imageUpload.
         */
        void imageUpload(File path, MineListen listen);

        void updateImg(String pic, MineListen listen);

        interface MineListen {
            void myFrontSuccess(MyFrontEntity myFrontEntity);

            void myFrontFailure(String msg);

            void headFileSuccess(UserHeadEntity userHeadEntity);

            void headFileFailure(String msg);

            void updateImgSuccess(UpdateImgEntity updateImgEntity);

            void updateImgFailure(String msg);

            /**
             * Overloads myFrontFailure so a failure can carry either a message or the full
             * MyFrontEntity; implementers must provide both overloads.
             */
            void myFrontFailure(MyFrontEntity myFrontEntity);

        }
    }

    interface View extends MvpView {

        void myFrontSuccess(MyFrontEntity myFrontEntity);

        void myFrontFailure(String str);

        void myFrontFailure(MyFrontEntity str);


        void headFileSuccess(UserHeadEntity userHeadEntity);

        void headFileFailure(String str);

        void updateImgSuccess(UpdateImgEntity updateImgEntity);

        void updateImgFailure(String str);
    }

    interface Presenter extends Model.MineListen {
        void myFront();

        void imageUpload(File path);

        void updateImg(String pic);
    }
}
