/*
 * Builds one OkHttpClient and two Retrofit services on it, for GET and POST, in a static block
 * that runs when the class is first used. Every caller then shares these services through the
 * static getters. Each request first passes the header interceptor, which can redirect it and adds
 * the auth headers. It then passes the logging network interceptor and goes out with 15-second
 * connect and read timeouts.
 */
package com.melnoto.network;

import com.melnoto.util.UserInfoPrefrenceManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {

    private static String headToken;
    private static MyApi.Get get;
    private static MyApi.Post post;

    static {
        // okhttp Log拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC keeps the bearer token and request bodies out of the log
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //加载okhttp
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                //设置连接超时时间
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                //设置Log拦截器
                .addNetworkInterceptor(httpLoggingInterceptor)
                //设置Header拦截器，添加header
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        //对request进行处理
                        Request.Builder builder = chain.request().newBuilder();
                        // The setting api.server sends every request to that server, path unchanged.
                        okhttp3.HttpUrl server = okhttp3.HttpUrl.parse(System.getProperty("api.server", ""));
                        // HttpUrl.parse returns null when the property does not parse as an http
                        // or https URL, and the URL built by Retrofit is then kept. Otherwise only
                        // the scheme, host and port are copied, so a path in the setting is
                        // ignored and the query stays.
                        if (server != null) {
                            builder.url(chain.request().url().newBuilder().scheme(server.scheme())
                                    .host(server.host()).port(server.port()).build());
                        }
                        // The token is read from UserInfoPrefrenceManager on every request, so a
                        // new login applies to the next call without rebuilding the client.
                        // addHeader appends rather than replaces any header of the same name.
                        Request request = builder
                                .addHeader("cookie", "application/vnd.mall.v1+json")
                                .addHeader("Authorization", "Bearer " + UserInfoPrefrenceManager.getInstance().getHeadToken())
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

        //加载Retrofit
        //add baseurl
        get = new Retrofit.Builder()
                .baseUrl("https://www.school-api.example/v2/")
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MyApi.Get.class);
        // A second Retrofit built on the same client and base URL, so both services share one
        // connection pool, the interceptors and the timeouts.
        post = new Retrofit.Builder()
                .baseUrl("https://www.school-api.example/v2/")
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MyApi.Post.class);
    }

    public ApiUtils(){
        headToken = UserInfoPrefrenceManager.getInstance().getHeadToken();
    }

    /**
     * Returns the service built by the static block; it is the same instance for every caller.
     */
    public static MyApi.Get getGet(){
        return get;
    }

    public static MyApi.Post getPost(){
        return post;
    }
}
