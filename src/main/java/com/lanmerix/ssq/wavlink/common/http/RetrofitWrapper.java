/*
 * Builds a Retrofit instance for one base URL on an OkHttp client that has both logging
 * interceptors and fixed timeouts, then hands out API implementations through create. Each wrapper
 * keeps its own Retrofit, and that Retrofit keeps the client it was built with.
 */
package com.lanmerix.ssq.wavlink.common.http;

import android.content.Context;


import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapper {
    private static RetrofitWrapper instance;
    private Retrofit mRetrofit;
    /**
     * Static and replaced by every constructor call, so this field holds the client of the most
     * recently built wrapper.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Both timeouts are in seconds: 5 to connect and 10 to read.
     */
    private static final long CONNECT_TIMEOUT = 5;
    private static final long READ_TIMEOUT = 10;
    private static Context mContext;

    public RetrofitWrapper(Context context, final String baseUrl) {
        this.mContext = context;
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).build();

        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 创建接口请求的实现
     */
    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }
}
