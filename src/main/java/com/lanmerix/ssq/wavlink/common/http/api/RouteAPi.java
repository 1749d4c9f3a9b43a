/*
 * Retrofit service interface in which each method maps to one HTTP call relative to the wrapper's
 * base URL. Each call returns an RxJava Observable of either the raw body or a Gson-parsed
 * CategoryResult.
 */
package com.lanmerix.ssq.wavlink.common.http.api;

import com.lanmerix.ssq.wavlink.common.model.CategoryResult;
import com.lanmerix.ssq.wavlink.common.model.ResultsBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * login sends all four values, including the password hash, as query parameters of a GET, so they
 * appear in the request URL that LoggingInterceptor logs.
 */
public interface RouteAPi {

    //登录
    @GET("cgi-bin/applogin.cgi")
    Observable<ResponseBody> login(@Query("api") String api, @Query("password") String password, @Query("ipaddr") String ipaddr, @Query("lang") String lang);

    /**
     * 退出登录
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("cgi-bin/applogin.cgi")
    Observable<ResponseBody> logout(@Body RequestBody requestBody);

    //get方法
    @GET("{url}")
    Observable<ResponseBody> getDetail(@Path("url") String url);

    // 请求轻量级数据
    @GET("data/{category}/{count}/{page}")
    Observable<CategoryResult> getCategoryData(@Path("category") String catetory,
                                               @Path("count") int count,@Path("page") int page);

    // 请求轻量级数据
    @GET("data/{category}/{count}/{page}")
    Observable<CategoryResult<ResultsBean>> getCategoryData1(@Path("category") String catetory,
                                                             @Path("count") int count, @Path("page") int page);

    /**
     * Fetches a fixed file path under the base URL and returns its raw body.
     */
    @GET("803F5D.txt")
    Observable<ResponseBody> getData();
}
