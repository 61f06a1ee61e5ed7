/*
 * Runs a course search whose parameters are all pulled from the view at call time: name, subject,
 * course type, order and paging. The model's AllCourseListEntity or error text goes straight back
 * to the view. Nothing happens while getView() returns null.
 */
package com.melnoto.home.mvp.presenter;

import com.melnoto.base.BasePresenter;
import com.melnoto.home.entity.AllCourseListEntity;
import com.melnoto.home.mvp.contract.SearchContract;
import com.melnoto.home.mvp.model.SearchModel;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter{

    SearchContract.Model mModel =new SearchModel();

    @Override
    public void search() {
        if (getView()!=null){
            // Each getter is read when search() runs, so the view must update its values before
            // calling. For example, it sets the next page number first and then calls search() to
            // load that page.
            mModel.search(getView().getCourseName(),getView().getSubjectId(),getView().getCourseType(),getView().getOrder(),
                    getView().getCurrentPage(),getView().getPageSize(),this);
        }
    }

    @Override
    public void searchSuccess(AllCourseListEntity allCourseListEntity) {
        if (getView()!=null){
            getView().searchSuccess(allCourseListEntity);
        }
    }

    @Override
    public void searchFailure(String err) {
        if (getView()!=null){
            getView().searchFailure(err);
        }
    }
}
