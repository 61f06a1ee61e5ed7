/*
 * Lists the user's favorites of one kind, and the url string picks that kind. url is stored in the
 * arguments and read back in initView. CollectionPresenter gets the request path, page and page
 * size from this view's getters and reports back through getCollectionSuccess or
 * getCollectionFailure. Each success installs a new adapter built from the returned favorite list.
 * The list is requested in setUpView and again on every onResume.
 */
package com.melnoto.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.course.adapter.CourseListAdapter;
import com.melnoto.mine.adapter.PackageCollectionAdapter;
import com.melnoto.mine.entity.CollectionEntity;
import com.melnoto.mine.mvp.contract.CollectionContract;
import com.melnoto.mine.mvp.presenter.CollectionPresenter;

/**
 * @描述 收藏
 */
@SuppressLint("ValidFragment")
public class CollectionFragment extends BaseMvpFragment<CollectionContract.View,CollectionPresenter> implements CollectionContract.View{

    /**
     * Set by the one-argument constructor and then overwritten from the arguments in initView.
     */
    String url;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    public CollectionFragment() {
    }

    /**
     * url is both the last path segment of the request and the adapter selector. "PACKAGE" picks
     * PackageCollectionAdapter, and any other value picks CourseListAdapter. It is kept in the
     * arguments, so a fragment that the system recreates has it too.
     */
    public CollectionFragment(String url) {
        this.url = url;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        setArguments(bundle);
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }


    @Override
    public String getUrl() {
        // The kind is appended as the last path segment, so url "PACKAGE" gives a path ending in
        // "/PACKAGE".
        return "https://www.school-site.example/v2/myFavoritesListPage/"+url;
    }
    @Override
    public String getCurrentPage() {
        // Page and size are fixed, so only a single request for page 1 with up to 100 favorites is
        // made, with no paging.
        return "1";
    }

    @Override
    public String getPageSize() {
        return "100";
    }

    @Override
    public void getCollectionSuccess(CollectionEntity collectionEntity) {
        // The constant comes first, so a null url picks the course adapter instead of throwing.
        if ("PACKAGE".equals(url)){
            mRecycler.setAdapter(new PackageCollectionAdapter(collectionEntity.getData().getFavoriteList()));
        }else {
            // A new adapter is built on each success, so a reload replaces the shown list rather
            // than adding to it.
            mRecycler.setAdapter(new CourseListAdapter(collectionEntity.getData().getFavoriteList(),2, mContext));
        }
    }

    @Override
    public void getCollectionFailure(String err) {
        toast(err);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initView(View view) {
        // Reading from the arguments keeps url when the system recreates the fragment without
        // calling the one-argument constructor.
        url = getArguments().getString("url");
    }

    @Override
    protected void setUpView() {
        mPresenter.getCollection();
        // The adapter itself is set only in the success callback.
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume lets changes made on other screens show when the user comes back.
        mPresenter.getCollection();
    }
}
