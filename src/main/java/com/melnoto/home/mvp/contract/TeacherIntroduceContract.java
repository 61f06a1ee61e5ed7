/*
 * Describes loading a teacher introduction from a url string. Presenter.getTeacherIntroduce takes
 * no arguments; the url comes from View.getUrl and goes to Model.getTeacherIntroduce. The
 * Presenter does not extend TeacherIntroduceListen, so a listener has to be supplied separately.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.TeacherIntroduceEntity;

public interface TeacherIntroduceContract {

    interface Model {

        void getTeacherIntroduce(String url, TeacherIntroduceListen mListen);

        interface TeacherIntroduceListen {

            void getTeacherIntroduceSuccess(TeacherIntroduceEntity mEntity);

            void getTeacherIntroduceFailuer(String err);
        }
    }


    interface View extends MvpView {

        String getUrl();

        void getTeacherIntroduceSuccess(TeacherIntroduceEntity mEntity);

        void getTeacherIntroduceFailuer(String err);
    }

    interface Presenter {
        void getTeacherIntroduce();
    }
}
