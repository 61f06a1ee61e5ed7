/*
 * Loads paged course lists for a subject through two parallel endpoints, one for the plain list
 * and one for the detailed list, and reports each result asynchronously to a getCourseListListen.
 * Both methods share one rule. Code "200" passes the whole CourseListEntity on, and any other code
 * passes the server's message. A missing body or a transport error yields the fixed network
 * message, so the listener hears back whether or not a body arrives.
 */
package com.melnoto.course.mvp.model;

import com.melnoto.course.entity.CourseListEntity;
import com.melnoto.course.mvp.contract.CourseListContract;
import com.melnoto.network.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouresListModel implements CourseListContract.Model {

    @Override
    public void getCourseList(String subjectId, String currentPage, String pageSize, final getCourseListListen listen) {
        ApiUtils.getPost().getCourseListPage(subjectId, currentPage, pageSize)
                .enqueue(new Callback<CourseListEntity>() {
                    @Override
                    public void onResponse(Call<CourseListEntity> call, Response<CourseListEntity> response) {
                        CourseListEntity body = response.body();
                        // A null body, such as from a non-2xx status, is reported as a
                        // network failure.
                        if (body != null) {
                            if (body.getCode().equals("200")) {
                                listen.getCourseListSuccess(body);
                            } else {
                                // The server's message is forwarded verbatim, so the listener can
                                // display it directly.
                                listen.getCourseListFailuer(body.getMessage());
                            }
                        } else {
                            listen.getCourseListFailuer("请检查您的网络");
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseListEntity> call, Throwable t) {
                        // Transport and processing errors collapse into the same fixed text used
                        // for a missing body.
                        listen.getCourseListFailuer("请检查您的网络");
                    }
                });
    }

    @Override
    public void getCourseDetailList(String subjectId, String currentPage, String pageSize, final getCourseListListen listen) {
        ApiUtils.getPost().getCourseDetailListPage(subjectId, currentPage, pageSize)
                .enqueue(new Callback<CourseListEntity>() {
                    @Override
                    public void onResponse(Call<CourseListEntity> call, Response<CourseListEntity> response) {
                        CourseListEntity body = response.body();
                        if (body != null) {
                            if (body.getCode().equals("200")) {
                                listen.getCourseDetailListSuccess(body);
                            } else {
                                // For example, a reply with code "404" and message m calls
                                // getCourseDetailListFailuer(m) rather than the success callback.
                                listen.getCourseDetailListFailuer(body.getMessage());
                            }
                        } else {
                            listen.getCourseDetailListFailuer("请检查您的网络");
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseListEntity> call, Throwable t) {
                        // Unlike the server-message path, the throwable's details are dropped
                        // here.
                        listen.getCourseDetailListFailuer("请检查您的网络");
                    }
                });
    }

}
