/*
 * Lazily builds one shared Retrofit and hands out service proxies from it. Every proxy from
 * getHttpAPIs goes through the same client, so ServiceUrlInterceptor and the 10 s connect and 30 s
 * read timeouts apply to each request.
 */
package com.base.module.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import cn.sellario.fqmfyd.http.HttpAPIs;

/**
 * One Retrofit over one OkHttp client (Gson replies, RxJava 2 calls) for the book service.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        // The interceptor sees each request before it is sent, so it can rewrite the host.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServiceUrlInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpAPIs.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized so two threads cannot each build an instance on first use.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T getHttpAPIs(Class<T> service) {
        // Builds a new proxy for the interface on each call.
        return retrofit.create(service);
    }
}
