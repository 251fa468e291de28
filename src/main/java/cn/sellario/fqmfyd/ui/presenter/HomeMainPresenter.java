/*
 * Sends two requests for the home screen: one loads a user's info by token and user id, the other
 * reports a reading duration for a token. Both build the call on HttpAPIs through RetrofitManager,
 * apply RxSchedulers.defaultScheduler(), subscribe an HttpObserver and register the Disposable
 * with addSubscribe. No progress indicator is used, and exceptions thrown while setting up either
 * request are swallowed by an empty catch.
 */
package cn.sellario.fqmfyd.ui.presenter;

import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.ui.contract.HomeMainContract;

import com.base.module.http.HttpObserver;
import com.base.module.http.RetrofitManager;
import com.base.module.http.RxSchedulers;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.http.presenter.RxPresenter;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for the home main screen. It loads user info for a token and user id, and reports a
 * reading duration. The view only ever hears about a successful user-info fetch.
 */
public class HomeMainPresenter extends RxPresenter<HomeMainContract.ITabView> implements HomeMainContract.ITabPresenter {
    public HomeMainPresenter(HomeMainContract.ITabView view) {
        super(view);
    }

    /**
     * The token and userId go to the endpoint unchanged; nothing is cached here, so each call is a
     * fresh request.
     */
    @Override
    public void fetchUserInfo(String token, int userId) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchUserInfo(token, userId)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<UserInfo>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered with the base presenter through addSubscribe, as in the
                            // duration request below.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<UserInfo> response) {
                            // A null reply or any code other than 200 is dropped without telling
                            // the view.
                            if(response==null || response.getCode()!=200){
                                return;
                            }
                            // The typed HttpResponse<UserInfo> lets the UserInfo go straight to
                            // the view with no cast.
                            iView.getUserInfoSuccess(response.getData());
                        }

                        // Errors are ignored, so a failed load leaves the view with no callback at
                        // all.
                        @Override
                        protected void onError(HttpError httpError) {
                        }

                        @Override
                        protected void onCompleted() {
                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Works as a one-way report: the reply, errors and completion are all ignored, so the caller
     * never learns whether the duration was recorded.
     */
    @Override
    public void fetchUserDuration(String token, long duration) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchUserDuration(token, duration)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is still registered even though no result is used.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse response) {
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                        }

                        @Override
                        protected void onCompleted() {

                        }
                    });
        } catch (Throwable e) {
        }
    }


}
