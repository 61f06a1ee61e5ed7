/*
 * Defines a filtered, paged query for live courses: Model.getLiveList takes name, subject, state,
 * page and page size as Strings plus a listener that Presenter extends.
 */
package com.melnoto.live.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.live.entity.LiveListEntity;

/**
 * 直播课
 */
public interface LookAtAllActivityContract {

    interface Model {
        interface LookAtAllActivityListen {
            void getLiveListSuccess(LiveListEntity liveListEntity);
            void getLiveListFailure(String s);
        }

        void getLiveList(String courseName, String subjectId, String liveState, String currentPage, String pageSize, LookAtAllActivityListen lookAtAllActivityListen);
    }

    interface View extends MvpView {
        void getLiveListSuccess(LiveListEntity liveListEntity);
        void getLiveListFailure(String s);

        /**
         * These five getters match the five query parameters of Model.getLiveList in order, while
         * Presenter.getLiveList takes none.
         */
        String getCourseName();

        String getSubjectId();

        String getLiveState();

        String getCurrentPage();

        String getPageSize();

    }

    interface Presenter extends Model.LookAtAllActivityListen{
        void getLiveList();
    }
}
