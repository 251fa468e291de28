/*
 * Loads one page of reading history for a token and gives the view only the list inside the
 * returned BookListBean. fetchHistoryList passes token, pageNum and pageSize to
 * fetchBookHistoryList, applies RxSchedulers.defaultScheduler(), subscribes an HttpObserver and
 * registers its Disposable through addSubscribe. No progress indicator is used, and exceptions
 * during setup are swallowed by an empty catch.
 */
package cn.sellario.fqmfyd.ui.presenter;

import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.ui.bean.BookListBean;
import cn.sellario.fqmfyd.ui.contract.ReadHistoryContract;

import com.base.module.http.HttpObserver;
import com.base.module.http.RetrofitManager;
import com.base.module.http.RxSchedulers;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.http.presenter.RxPresenter;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for reading history, which is fetched per token one page at a time.
 */
public class ReadHistoryPresenter extends RxPresenter<ReadHistoryContract.ITabView> implements ReadHistoryContract.ITabPresenter {
    public ReadHistoryPresenter(ReadHistoryContract.ITabView view) {
        super(view);
    }
    /**
     * Page numbers and sizes are neither checked nor stored here, so the caller tracks which page
     * to request next.
     */
    @Override
    public void fetchHistoryList(String token, int pageNum, int pageSize) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookHistoryList(token, pageNum, pageSize)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<BookListBean>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered with the base presenter like every request in these
                            // presenters.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<BookListBean> response) {
                            // A null reply, a non-200 code and a transport error all end in
                            // getHistoryListFailed. The view handles every failure the same way.
                            if(response==null || response.getCode()!=200){
                                iView.getHistoryListFailed();
                                return;
                            }
                            // A 200 reply is unwrapped with getData().getList(), so the view sees
                            // only this page's items and none of the wrapper's fields.
                            iView.getHistoryListSuccess(response.getData().getList());
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            iView.getHistoryListFailed();
                        }

                        // Completion needs no action because onNext has already delivered the
                        // result or the failure.
                        @Override
                        protected void onCompleted() {
                        }
                    });
        } catch (Throwable e) {
        }
    }

}
