/*
 * Searches the course list by name, subject id, course type and sort order, one page at a time,
 * through a POST request whose result goes to the listener. Code "200" means success and other
 * codes forward the server message. A transport failure gives a fixed network message.
 */
package com.melnoto.home.mvp.model;

import com.melnoto.home.entity.AllCourseListEntity;
import com.melnoto.home.mvp.contract.SearchContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>描述：搜索 Model实现层</p>
 */
public class SearchModel implements SearchContract.Model {

    @Override
    public void search(String courseName, String subjectId, String courseType, String order, String currentPage, String pageSize, SearchListen searchListen) {
        // All six filters travel as strings in the order given; this method passes empty or null
        // values to the API without change.
        ApiUtils.getPost().allCourseList(courseName, subjectId, courseType, order, currentPage, pageSize).enqueue(new Callback<AllCourseListEntity>() {
            @Override
            public void onResponse(Call<AllCourseListEntity> call, Response<AllCourseListEntity> response) {
                AllCourseListEntity body = response.body();
                if (body!=null){
                    if (body.getCode().equals("200")) {
                        searchListen.searchSuccess(body);
                    }else {
                        searchListen.searchFailure(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AllCourseListEntity> call, Throwable t) {
                searchListen.searchFailure("请检查您的网络");
            }
        });
    }
}
