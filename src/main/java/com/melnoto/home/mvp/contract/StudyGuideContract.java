/*
 * Describes a single study-guide request keyed by an int course id. StudyGuideFragment implements
 * View and calls Presenter.getStudyGuide with the id from its arguments. The result comes back
 * through getStudyGuideSuccess or getStudyGuideFailure. The Presenter extends the model's listener
 * so it can receive that result.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.StudyGuideEntity;

public interface StudyGuideContract {


    interface Model {

        void getStudyGuide(int course_id, StudyGuideListen listen);

        interface StudyGuideListen {

            void getStudyGuideSuccess(StudyGuideEntity mEntity);

            void getStudyGuideFailure(String err);
        }
    }

    interface View extends MvpView {

        void getStudyGuideSuccess(StudyGuideEntity mEntity);

        void getStudyGuideFailure(String err);

    }

    interface Presenter extends Model.StudyGuideListen {

        void getStudyGuide(int course_id);

    }


}
