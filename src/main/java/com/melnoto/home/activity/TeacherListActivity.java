/*
 * Lists teachers and opens a profile screen for the tapped one. On startup the presenter requests
 * page 1 with a page size of 20 and a fixed filter value, which it reads through the getters. On
 * success the list is handed to StarAnchorAdapter, and a click listener is attached that looks up
 * the teacher by list position.
 */
package com.melnoto.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.home.entity.TeacherListEntity;
import com.melnoto.home.mvp.contract.TeacherListContract;
import com.melnoto.home.mvp.presenter.TeacherListPresenter;
import com.melnoto.ui.adapter.StarAnchorAdapter;

import java.util.List;

public class TeacherListActivity extends BaseMvpActivity<TeacherListContract.View, TeacherListPresenter> implements TeacherListContract.View {


    @BindView(R.id.lv_teacher_list)
    ListView mLvTeacherList;


    /**
     * The same list instance goes to the adapter and to the click handler, which keeps positions
     * and entries in step.
     */
    private List<TeacherListEntity.DataBean.TeacherListBean> mTeacherList;
    int currentPage = 1;
    int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void initView() {
        mPresenter.getTeacherList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected TeacherListPresenter createPresenter() {
        return new TeacherListPresenter();
    }

    @Override
    public String getIsStar() {
        // The filter is always "2" and never comes from user input.
        return "2";
    }

    @Override
    public String getCurrentPage() {
        return String.valueOf(currentPage);
    }

    @Override
    public String getPageSize() {
        return String.valueOf(pageSize);
    }

    @Override
    public void getTeacherListSuccess(TeacherListEntity teacherListEntity) {
        mTeacherList = teacherListEntity.getData().getTeacherList();
        StarAnchorAdapter adapter = new StarAnchorAdapter(mTeacherList, 1);
        mLvTeacherList.setAdapter(adapter);
        mLvTeacherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TeacherIntroduceActivity.class);
                // The id is turned into a string because TeacherIntroduceActivity reads it with
                // getStringExtra, and an int extra would read back as null there.
                intent.putExtra("teacherId", mTeacherList.get(position).getId() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void getTeacherListFailuer(String err) {
        toast(err);
    }
}
