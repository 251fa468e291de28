/*
 * Adapts RxJava's Observer into HttpError-based callbacks: the two Rx terminal methods are final
 * and funnel into onError(HttpError) and onCompleted, leaving subclasses onSubscribe, onNext and
 * those two.
 */
package com.base.module.http;

import android.content.Context;

import com.base.module.http.bean.HttpError;

import io.reactivex.Observer;

import retrofit2.HttpException;

/**
 * An RxJava Observer whose failures arrive as an HttpError; onCompleted follows a completion or a
 * failure.
 */
public abstract class HttpObserver<T> implements Observer<T> {
    protected final Context context;

    public HttpObserver(Context context) {
        this.context = context;
    }

    @Override
    public final void onError(Throwable e) {
        // An HttpException carries the server's status, e.g. 404; any other failure, such as a
        // timeout, gets -1.
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        onError(new HttpError(code, String.valueOf(e.getMessage())));
        // Runs after the error too, so onCompleted is reached at the end of every stream.
        onCompleted();
    }

    @Override
    public final void onComplete() {
        onCompleted();
    }

    protected abstract void onError(HttpError httpError);

    protected abstract void onCompleted();
}
