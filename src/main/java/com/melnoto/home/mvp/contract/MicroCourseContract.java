/*
 * Describes loading the micro-course index, which takes no parameters. The Presenter extends
 * MicroCourseListen, so it can be passed to Model.getMicroCourseIndex as the receiver of the
 * result. The View declares methods with the same names, so results can be handed on to it.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.MicroHomeEntity;

public interface MicroCourseContract {


    interface Model {

        void getMicroCourseIndex(MicroCourseListen listen);

        interface MicroCourseListen {

            void getMicroCourseIndexSuccess(MicroHomeEntity mEntity);

            void getMicroCourseIndexFailure(String err);
        }
    }

    interface View extends MvpView {

        void getMicroCourseIndexSuccess(MicroHomeEntity mEntity);

        void getMicroCourseIndexFailure(String err);
    }

    interface Presenter extends Model.MicroCourseListen {

        void getMicroCourseIndex();
    }


}
