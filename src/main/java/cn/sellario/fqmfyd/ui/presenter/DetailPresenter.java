/*
 * Fetches a Wx authorize URL for a token and passes it to the detail view, with a progress
 * indicator shown around the request. The constructor reads the current user from UserInfoService.
 * When there is no user or its token is empty, it substitutes a fresh UserInfo, so userInfo is
 * never null once construction ends. fetchWxAuthorizeUrl builds the call through RetrofitManager,
 * applies RxSchedulers.defaultScheduler() and subscribes an HttpObserver, and every exit path of
 * that observer hides the progress again.
 */
package cn.sellario.fqmfyd.ui.presenter;

import android.text.TextUtils;

import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.ui.contract.DetailContract;
import cn.sellario.fqmfyd.utils.UserInfoService;

import com.base.module.http.HttpObserver;
import com.base.module.http.RetrofitManager;
import com.base.module.http.RxSchedulers;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.http.presenter.RxPresenter;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for the detail screen. It asks the server for the Wx authorize URL for a token and
 * hands that URL to the view.
 */
public class DetailPresenter extends RxPresenter<DetailContract.ITabView> implements DetailContract.ITabPresenter {
    private Gson gson;
    private UserInfoService userInfoService;
    /**
     * Current user; the constructor's fallback keeps this non-null.
     */
    private UserInfo userInfo;
    public DetailPresenter(DetailContract.ITabView view) {
        super(view);
        gson = new Gson();
        userInfoService = new UserInfoService();
        userInfo = userInfoService.getCurrentUserInfo();
        // A stored user whose token is empty is treated the same as having no user.
        if(userInfo==null || TextUtils.isEmpty(userInfo.getUserToken())){
            userInfo =  new UserInfo();
        }
    }

    @Override
    public void fetchWxAuthorizeUrl(String token) {
        // Shown before the request is built. onNext, onError, onCompleted and the catch block all
        // call hideProgress, so whichever path ends the request clears it.
        iView.showProgress();
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchWxAuthorizeUrl(token)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is handed to the base presenter through
                            // addSubscribe as soon as it starts.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse response) {
                            iView.hideProgress();
                            // Only code 200 counts as success; any other reply ends quietly with
                            // no view callback beyond hiding progress.
                            if(response==null || response.getCode()!=200){
                                return;
                            }
                            // The raw HttpResponse has no type argument, so the payload is cast to
                            // String before it reaches the view.
                            String url = (String) response.getData();
                            iView.getWxAuthorizeUrlSuccess(url);
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            iView.hideProgress();
                        }

                        @Override
                        protected void onCompleted() {
                            iView.hideProgress();
                        }
                    });
        } catch (Throwable e) {
            // A failure while building or subscribing the request still clears the progress and
            // only prints the stack trace.
            iView.hideProgress();
            e.printStackTrace();
        }
    }
}
