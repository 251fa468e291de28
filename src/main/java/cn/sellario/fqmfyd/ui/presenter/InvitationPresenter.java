/*
 * Binds an invite code to the user identified by a token and reports the outcome to the invitation
 * view. fetchBindInvite builds the call through RetrofitManager, applies
 * RxSchedulers.defaultScheduler(), subscribes an HttpObserver and registers the Disposable with
 * addSubscribe. A non-null reply with code 200 means success, and both rejection and transport
 * errors reach the view with a text.
 */
package cn.sellario.fqmfyd.ui.presenter;

import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.ui.contract.InvitationContract;

import com.base.module.http.HttpObserver;
import com.base.module.http.RetrofitManager;
import com.base.module.http.RxSchedulers;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.http.presenter.RxPresenter;

import io.reactivex.disposables.Disposable;

public class InvitationPresenter extends RxPresenter<InvitationContract.ITabView> implements InvitationContract.ITabPresenter {
    public InvitationPresenter(InvitationContract.ITabView view) {
        super(view);
    }
    /**
     * No progress indicator is shown for this request, and both arguments go to the endpoint
     * unchanged.
     */
    @Override
    public void fetchBindInvite(String token, String inviteCode) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBindInvite(token, inviteCode)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is handed to the base presenter as soon as it
                            // starts.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse response) {
                            if(response==null || response.getCode()!=200){
                                // A rejected reply passes the server's message to the view.
                                iView.getBindInviteFailed(response.getMessage());
                                return;
                            }
                            // Success carries no payload; the view only learns that the code was
                            // bound.
                            iView.getBindInviteSuccess();
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            // Transport errors pass httpError.toString() rather than getMessage(),
                            // so this text has a different form from the rejected-reply case.
                            iView.getBindInviteFailed(httpError.toString());
                        }

                        @Override
                        protected void onCompleted() {
                        }
                    });
        } catch (Throwable e) {
        }
    }

}
