/*
 * Declares the study-history MVP contract: the Presenter calls the Model with a token and paging
 * values and, as the Model's listener, forwards success or failure to the View.
 */
package com.melnoto.study_center.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.study_center.entity.StudyHistoryEntity;

public interface StudyCenterContract {
    public interface Presenter extends Model.getStudyHistoryListen{

        public void getStudyHistory();

    }

    public interface View extends MvpView{

        public String getUrl();

        public String getCurrentPage();

        public String getPageSize();

        public void getStudyHistorySuccess(StudyHistoryEntity entity);

        public void getStudyHistoryFailuer(String msg);

    }

    public interface Model{

        public void getStudyHistory(String token,String currentPage,String pageSize,getStudyHistoryListen listen);

        public interface getStudyHistoryListen{

            public void getStudyHistorySuccess(StudyHistoryEntity entity);

            public void getStudyHistoryFailuer(String msg);

        }
    }
}
