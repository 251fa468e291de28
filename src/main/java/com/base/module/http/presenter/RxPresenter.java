package com.base.module.http.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the requests in flight; detaching the view cancels them.
 */
public class RxPresenter<V> {
    protected V iView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RxPresenter(V view) {
        this.iView = view;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void detachView() {
        disposables.clear();
    }
}
