package com.base.module.http;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at a book service: when the system property book.service.url
 * is set, requests for the service's hosts go to that base URL (path and query kept); unset,
 * nothing changes.
 */
public class ServiceUrlInterceptor implements Interceptor {
    public static final String PROPERTY = "book.service.url";
    private static final List<String> HOSTS = Arrays.asList("book.service.example", "api.reader.example", "static.example");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String base = System.getProperty(PROPERTY);
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (target == null || !HOSTS.contains(request.url().host())) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
