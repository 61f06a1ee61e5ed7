/*
 * Fetches one page of the live list using filters (course name, subject id, live state) and paging
 * values read from the view at call time. It forwards the entity to the view when its code is
 * "200" and toasts the message otherwise; errors pass straight through to the view.
 */
package com.melnoto.live.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.live.entity.LiveListEntity;
import com.melnoto.live.mvp.contract.LookAtAllActivityContract;
import com.melnoto.live.mvp.model.LookAtAllActivityModel;
import com.melnoto.util.ToastUtil;

public class LookAtAllActivityPresenter extends BasePresenter<LookAtAllActivityContract.View> implements LookAtAllActivityContract.Presenter {

    LookAtAllActivityContract.Model mModel;

    public LookAtAllActivityPresenter () {
        mModel = new LookAtAllActivityModel();
    }

    @Override
    public void getLiveList() {
        if (getView() != null) {
            // No progress dialog is shown here, so neither callback dismisses one.
            mModel.getLiveList(getView().getCourseName(), getView().getSubjectId(), getView().getLiveState(),
                    getView().getCurrentPage(), getView().getPageSize(),this);
        }
    }

    @Override
    public void getLiveListSuccess(LiveListEntity liveListEntity) {
        if (getView() != null) {
            if ("200".equals(liveListEntity.getCode())) {
                getView().getLiveListSuccess(liveListEntity);
            } else {
                ToastUtil.shortShow(liveListEntity.getMessage());
            }
        }
    }

    @Override
    public void getLiveListFailure(String err) {
        if (getView() != null) {
            getView().getLiveListFailure(err);
        }
    }
}
