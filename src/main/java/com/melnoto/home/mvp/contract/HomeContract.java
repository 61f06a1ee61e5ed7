/*
 * Describes the home screen's two independent requests: one for home info and one for learning
 * data. Both model calls take the same listener type, which carries all four callbacks. Unlike
 * most contracts in this package, the Presenter does not extend that listener. An implementation
 * therefore has to supply a getHomeInfoListen to the model some other way.
 */
package com.melnoto.home.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.home.entity.HomeEntity;
import com.melnoto.home.entity.LearnDataEntity;

public interface HomeContract {


    //M层
    interface Model {

        void getHomeInfo(getHomeInfoListen listen);
        /**
         * Reuses getHomeInfoListen, so its results come back through frontLearnDataSuccess and
         * frontLearnDataFailure on the same listener.
         */
        void frontLearnData(getHomeInfoListen listen);

        //监听回调事件
        interface getHomeInfoListen {
            void getHomeInfoSuccess(HomeEntity homeEntity);

            void getHomeInfoFailure(String err);

            void frontLearnDataSuccess(LearnDataEntity learnDataEntity);

            void frontLearnDataFailure(String err);
        }
    }


    //P层
    interface Presenter {
        void getHomeInfo();

        void frontLearnData();
    }


    //V层  回调事件
    interface View extends MvpView {
        void getHomeInfoSuccess(HomeEntity homeEntity);

        void getHomeInfoFailure(String err);

        void frontLearnDataSuccess(LearnDataEntity learnDataEntity);

        void frontLearnDataFailure(String err);
    }
}
