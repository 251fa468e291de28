/*
 * Carries the home tab's network calls for book lists, categories, recommendations, chapters,
 * banners, favorites and account deletion. Each fetch method builds a call on the HttpAPIs service
 * from RetrofitManager, applies RxSchedulers.defaultScheduler(), subscribes an HttpObserver and
 * registers its Disposable with addSubscribe. A reply counts as success only when it is non-null
 * with code 200. The methods differ in whether failures reach the view and whether a progress
 * indicator wraps the call. The favorite, favorite-cancel and user-deletion calls show progress
 * first and hide it in onNext and onError, while the list loads run without progress.
 */
package cn.sellario.fqmfyd.ui.presenter;

import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;

import com.base.module.http.HttpObserver;
import com.base.module.http.RetrofitManager;
import com.base.module.http.RxSchedulers;
import com.base.module.http.bean.HttpError;
import com.base.module.http.bean.HttpResponse;
import com.base.module.http.presenter.RxPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Holds no state of its own; every result goes out through iView, which comes from RxPresenter, so
 * calls can run side by side without sharing data here.
 */
public class HomeTabPresenter extends RxPresenter<HomeTabContract.ITabView> implements HomeTabContract.ITabPresenter {
    public HomeTabPresenter(HomeTabContract.ITabView view) {
        super(view);
    }

    /**
     * Loads the combined BookListMainBean for a token and passes it whole to the view; unlike
     * fetchBookListList, it does not unwrap a list.
     */
    @Override
    public void fetchBookOtherListList(String token) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookOtherListList(token)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<BookListMainBean>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Each request registers its Disposable with the base presenter as
                            // soon as it subscribes.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<BookListMainBean> response) {
                            // A null reply and a non-200 code both take the failure callback, so
                            // the view hears about rejection as well as success.
                            if(response==null || response.getCode()!=200){
                                iView.getBookOtherListListFailed();
                                return;
                            }
                            iView.getBookOtherListListSuccess(response.getData());
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            // Transport errors take the same no-argument failure path as rejected
                            // replies, so the view cannot tell them apart.
                            iView.getBookOtherListListFailed();
                        }

                        @Override
                        protected void onCompleted() {
                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Requests one page of the book list of a type. Only the list inside
     * BookListBean reaches the view, so paging state stays with the caller.
     */
    @Override
    public void fetchBookListList(String token, int pageNum, int pageSize, String type) {
        // The four arguments go to the endpoint unchanged; pageNum and pageSize are not checked or
        // remembered here.
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookListList(token, pageNum, pageSize, type)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<BookListBean>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<BookListBean> response) {
                            if(response==null || response.getCode()!=200){
                                iView.getBookListListFailed();
                                return;
                            }
                            // On a 200 reply the page wrapper is dropped and only getList() is
                            // passed on, so any paging fields in BookListBean never reach the
                            // view.
                            iView.getBookListListSuccess(response.getData().getList());
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            // An error uses the same failure callback as a rejected reply, letting
                            // the view reset its paging in one place.
                            iView.getBookListListFailed();
                        }

                        @Override
                        protected void onCompleted() {

                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Loads the category names of a type. A non-200 reply or an error gives the
     * view no callback at all.
     */
    @Override
    public void fetchBookType(String token, int type) {
        // The int type is passed as given, and the reply is a List<String> handed to the view
        // unchanged.
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookType(token, type)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<List<String>>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<List<String>> response) {
                            if(response==null || response.getCode()!=200){
                                return;
                            }
                            // Only this success callback exists for categories, so the view keeps
                            // whatever it showed before when a request fails.
                            iView.getBookTypeSuccess(response.getData());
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

    /**
     * Adds a book to the favorites of the token's user. Progress is shown inside the try before
     * the request is built, and both onNext and onError hide it before they report.
     */
    @Override
    public void fetchBookFavorite(String token, int bookItemId) {
        try {
            iView.showProgress();
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookFavorite(token, bookItemId)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse response) {
                            // Progress is hidden before the code check, so it is cleared on both
                            // success and rejection.
                            iView.hideProgress();
                            if(response==null || response.getCode()!=200){
                                // A rejected reply passes the server's message to the view, so the
                                // text shown comes from the server.
                                iView.getBookFavoriteFailed(response.getMessage());
                                return;
                            }
                            // Success carries no payload; the view only learns that the add was
                            // accepted.
                            iView.getBookFavoriteSuccess();
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            iView.hideProgress();
                            // A transport error passes HttpError's message, giving the same
                            // failure callback a different source of text.
                            iView.getBookFavoriteFailed(httpError.getMessage());
                        }

                        @Override
                        protected void onCompleted() {

                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Requests one page of favorites for a token. Only the inner list reaches the view. A
     * non-200 reply and an error share getBookfavoriteFailed.
     */
    @Override
    public void fetchBookfavoriteList(String token, int pageNum, int pageSize) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookfavoriteList(token, pageNum, pageSize)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<BookListBean>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered like the other requests so the base presenter holds every
                            // live subscription.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<BookListBean> response) {
                            if(response==null || response.getCode()!=200){
                                iView.getBookfavoriteFailed();
                                return;
                            }
                            // On success getData().getList() strips the page wrapper, as in
                            // fetchBookListList.
                            iView.getBookfavoriteSuccess(response.getData().getList());
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            iView.getBookfavoriteFailed();
                        }

                        @Override
                        protected void onCompleted() {

                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Removes a book from favorites and mirrors fetchBookFavorite: same progress handling and the
     * same message-carrying failure callback, but it calls the fetchBookfavoriteCancel endpoint.
     */
    @Override
    public void fetchBookFavoriteCancel(String token, int bookItemId) {
        try {
            iView.showProgress();
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookfavoriteCancel(token, bookItemId)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse response) {
                            iView.hideProgress();
                            if(response==null || response.getCode()!=200){
                                // The server's message on rejection lets the view explain why the
                                // removal did not happen.
                                iView.getBookFavoriteCancelFailed(response.getMessage());
                                return;
                            }
                            iView.getBookFavoriteCancelSuccess();
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            iView.hideProgress();
                            // Progress is cleared before the failure is reported, matching the
                            // order in onNext.
                            iView.getBookFavoriteCancelFailed(httpError.getMessage());
                        }

                        @Override
                        protected void onCompleted() {
                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Passes token and type to the recommend call. On success the whole list goes to the view;
     * any failure goes to getBookRecommendFailed.
     */
    @Override
    public void fetchBookRecommend(String token, int type) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBookRecommend(token, type)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<List<BookInfoBean>>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<List<BookInfoBean>> response) {
                            if(response==null || response.getCode()!=200){
                                iView.getBookRecommendFailed();
                                return;
                            }
                            // The list of BookInfoBean is passed as received; there is no paging
                            // wrapper to unwrap here.
                            iView.getBookRecommendSuccess(response.getData());
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            iView.getBookRecommendFailed();
                        }

                        @Override
                        protected void onCompleted() {

                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Loads the chapters of a book. A failure gives the view no callback.
     */
    @Override
    public void fetchChapterList(String token ,int bookItemId) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchChapterList(token, bookItemId)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<List<ChapterInfoBean>>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Same subscription registration as the other list loads.
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<List<ChapterInfoBean>> response) {
                            if(response==null || response.getCode()!=200){
                                return;
                            }
                            // Chapters arrive as a plain list and reach the view unchanged, in the
                            // order the server sends them.
                            iView.getChapterListSuccess(response.getData());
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

    /**
     * fetchBannerAd calls the fetchBannerList endpoint with token and type. A failure gives
     * the view no callback.
     */
    @Override
    public void fetchBannerAd(String token ,String type) {
        try {
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchBannerList(token, type)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse<List<BannerInfoBean>>>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse<List<BannerInfoBean>> response) {
                            if(response==null || response.getCode()!=200){
                                return;
                            }
                            // Banner entries go to getBannerAdSuccess as the server returns them;
                            // an empty list still counts as success.
                            iView.getBannerAdSuccess(response.getData());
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

    /**
     * fetchUserLogCancel calls fetchDeleteUser with token and userId. Progress is shown first, and
     * every failure path below hides it.
     */
    @Override
    public void fetchUserLogCancel(String token, int userId) {
        try {
            iView.showProgress();
            RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                    .fetchDeleteUser(token, userId)
                    .compose(RxSchedulers.defaultScheduler())
                    .subscribe(new HttpObserver<HttpResponse>(App.getInstance()) {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscribe(d);
                        }
                        @Override
                        public void onNext(HttpResponse response) {
                            // Hidden before the code check so both outcomes clear the progress.
                            iView.hideProgress();
                            if(response==null || response.getCode()!=200){
                                // The failure callback carries the server's message for a rejected
                                // reply.
                                iView.getUserLogCancelFailed(response.getMessage());
                                return;
                            }
                            // On success the view receives response.toString() rather than any
                            // field of the reply, so the text it gets depends on HttpResponse's
                            // toString.
                            iView.getUserLogCancelSuccess(response.toString());
                        }

                        @Override
                        protected void onError(HttpError httpError) {
                            iView.hideProgress();
                            // A transport error reports HttpError's message through the same
                            // failure callback as a rejected reply.
                            iView.getUserLogCancelFailed(httpError.getMessage());
                        }

                        @Override
                        protected void onCompleted() {
                        }
                    });
        } catch (Throwable e) {
            // Unlike the other methods here, a setup exception also hides the progress shown at
            // the start of the try.
            iView.hideProgress();
        }
    }

}
