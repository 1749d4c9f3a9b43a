/*
 * OkHttp interceptor that logs each outgoing request and its response status code; on a 401 it
 * closes that response and sends the same request once more.
 */
package com.lanmerix.ssq.wavlink.common.http;

import com.lanmerix.ssq.wavlink.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器，Prepping logging
 */
public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //拿到进来的请求
        Request request = chain.request();
        LogUtil.e("发送url", request.toString());
        request = request.newBuilder().build();
        Response response = chain.proceed(request);
        LogUtil.e("拦截器", response.code() + "");
        //401时重新发送一次请求
        if (response.code() == 401) {
            // The first response is closed before proceeding again so its connection is released;
            // a second 401 is returned as is.
            response.close();
            request = request.newBuilder().build();
            response = chain.proceed(request);
        }
        return response;
    }
}
