/*
 * Declares the exam screen's MVP contract: the View shows results, the Model makes the network
 * calls and reports back through ExamListen, and the Presenter extends ExamListen so it can pass
 * itself to the Model as the callback and relay each outcome to the View. Each request has a
 * matching pair of success and failure callbacks.
 */
package com.melnoto.study_center.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.course.entity.CourseKpointEntity;
import com.melnoto.study_center.entity.ExamEntity;

public interface ExamContract {
    public interface Presenter extends Model.ExamListen{

        /**
         * Takes no token, unlike the Model method of the same name, so the token passed to the
         * Model has to come from elsewhere.
         */
        public void getCourseKpointList();

        public void paper(String catalogID,String tenantID,String token);

        public void getNewCourseKpointList(String token);
    }

    public interface View extends MvpView{

        public void getNewCourseKpointListSuccess(CourseKpointEntity entity);

        public void getNewCourseKpointListFailuer(String msg);

        public String getUrl();

        public void paperSuccess(ExamEntity entity);

        public void paperFailure(String msg);

        public void getCourseKpointListSuccess(CourseKpointEntity entity);

        public void getCourseKpointListFailuer(String msg);
    }

    public interface Model{

        public void getNewCourseKpointList(String token,ExamListen listen);

        public void paper(String catalogID,String tenantID,String token,ExamListen listen);

        public void getCourseKpointList(String token,ExamListen listen);


        public interface ExamListen {

            public void paperSuccess(ExamEntity entity);

            public void paperFailure(String msg);

            public void getCourseKpointListSuccess(CourseKpointEntity entity);

            public void getCourseKpointListFailuer(String msg);

            public void getNewCourseKpointListSuccess(CourseKpointEntity entity);

            public void getNewCourseKpointListFailuer(String msg);
        }
    }
}
