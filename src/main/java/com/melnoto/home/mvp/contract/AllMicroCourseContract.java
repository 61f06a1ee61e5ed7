/*
 * Describes a paged micro-course query. The page, the page size and the subject id all travel as
 * strings. The Presenter extends the model's listener, so it can pass itself to
 * Model.queryAllMicro and receive the result there. The View declares the same success and failure
 * methods, so results can be handed on to it.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.AllMicroCourseEntity;

public interface AllMicroCourseContract {


    interface Model {

        void queryAllMicro(String currentPage, String pageSize, String subjectId, AllMicroCourseListen listen);

        interface AllMicroCourseListen {

            void queryAllMicroSuccess(AllMicroCourseEntity mEntity);

            void queryAllMicroFailure(String err);
        }
    }

    interface View extends MvpView {

        void queryAllMicroSuccess(AllMicroCourseEntity mEntity);

        void queryAllMicroFailure(String err);
    }

    interface Presenter extends Model.AllMicroCourseListen {

        void queryAllMicro(String currentPage, String pageSize, String subjectId);
    }

}
