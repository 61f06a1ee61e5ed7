package com.melnoto.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.home.adapter.RecentHotAdapter;
import com.melnoto.home.entity.HomeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check for fragments needing a no-argument constructor is off because the list comes in
 * through the constructor. A copy is kept in the arguments, from which a fragment that the
 * system recreates takes it.
 */
@SuppressLint("ValidFragment")
public class RecentHotFragment extends BaseFragment
{

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    List<HomeEntity.DataBean.PackageBean> packageList;

    public RecentHotFragment()
    {
    }

    public RecentHotFragment(List<HomeEntity.DataBean.PackageBean> packageList)
    {
        this.packageList = packageList;
        Bundle bundle = new Bundle();
        bundle.putSerializable("packageList", new ArrayList<>(packageList));
        setArguments(bundle);
    }


    @Override
    protected int getFragmentLayoutId()
    {
        return R.layout.fragment_recent_hot;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(View v)
    {
        if (packageList == null)
        {
            packageList = (List<HomeEntity.DataBean.PackageBean>) getArguments().getSerializable("packageList");
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // With a null or empty list no adapter is set, so the recycler stays blank.
        if (packageList != null && packageList.size() > 0)
        {
            RecentHotAdapter mAdapter = new RecentHotAdapter(packageList);
            mRecycler.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setUpView()
    {

    }

    @Override
    protected void initEvent()
    {

    }
}
