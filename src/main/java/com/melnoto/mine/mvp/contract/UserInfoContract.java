/*
 * Declares the MVP contract for loading and updating the user's profile. Presenter extends
 * UserInfoListen so it receives Model results.
 */
package com.melnoto.mine.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.mine.entity.UpdateUserEntity;
import com.melnoto.mine.entity.UserInfoEntity;

public interface UserInfoContract {

    interface Model {

        void getUser(UserInfoListen listen);

        /**
         * Unlike getUser, which takes only a listener, this needs the user id and each profile
         * field as a string.
         */
        void updateUser(String userId, String showName, String area, String birthday, String grade, String school, UserInfoListen listen);

        interface UserInfoListen {
            void getUserSuccess(UserInfoEntity userInfoEntity);

            void getUserFailure(String msg);

            void updateUserSuccess(UpdateUserEntity updateUserEntity);

            void updateUserFailure(String msg);
        }
    }

    interface View extends MvpView {
        void getUserSuccess(UserInfoEntity userInfoEntity);

        void getUserFailure(String message);

        void updateUserSuccess(UpdateUserEntity updateUserEntity);

        void updateUserFailure(String message);

        /**
         * Together with the getters below, this supplies every argument of Model.updateUser, so
         * Presenter.updateUser takes none.
         */
        String getUserId_2();

        String getShowName();

        String getArea();

        String getBirthday();

        String getGrade();

        String getSchool();

    }

    interface Presenter extends Model.UserInfoListen {
        void getUser();

        void updateUser();
    }

}
