/*
 * Defines the live-course index load: Model.getLiveIndex reports to a listener that Presenter
 * extends, so a presenter can act as the callback itself. View declares the same success and
 * failure methods to receive the outcome.
 */
package com.melnoto.live.mvp.contract;

import com.melnoto.base.MvpView;
import com.melnoto.live.entity.LiveIndexEntity;

/**
 * 直播课
 */
public interface LiveFragmentContract {

    interface Model {
        interface LiveFragmentListen {
            void LiveIndexSuccess(LiveIndexEntity liveIndexEntity);
            void LiveIndexFailure(String s);
        }

        void getLiveIndex(LiveFragmentListen liveFragmentListen);
    }

    interface View extends MvpView {
        void LiveIndexSuccess(LiveIndexEntity liveIndexEntity);
        void LiveIndexFailure(String s);
    }

    interface Presenter extends Model.LiveFragmentListen{
        void getLiveIndex();
    }
}
