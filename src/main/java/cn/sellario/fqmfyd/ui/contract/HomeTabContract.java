/*
 * Declares the book requests a presenter serves and the view callbacks that answer them. Each
 * fetch takes the token first and has a matching Success callback, and only the type, banner and
 * chapter requests lack a Failed one. CatalogActivity and DetailActivity both implement the view
 * side and leave most callbacks empty.
 */
package cn.sellario.fqmfyd.ui.contract;

import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;

import com.base.module.base.IBaseView;

import java.util.List;

public interface HomeTabContract {

    interface ITabPresenter{
        /**
         * Here type is an int, and getBookTypeSuccess answers with a list of strings.
         */
        void fetchBookType(String token,int type);
        /**
         * type is a String here but an int in fetchBookType.
         */
        void fetchBookListList(String token ,int pageNum,int pageSize,String type);
        /**
         * Paged the same way as fetchBookListList, and answered by getBookfavoriteSuccess or
         * getBookfavoriteFailed.
         */
        void fetchBookfavoriteList(String token, int pageNum, int pageSize);
        void fetchBookOtherListList(String token);
        void fetchBannerAd(String token,String type);
        /**
         * Answered only by getChapterListSuccess; CatalogActivity calls it with the book's item
         * id.
         */
        void fetchChapterList(String token,int bookItemId);

        void fetchBookRecommend(String token, int type);
        /**
         * DetailActivity calls this only when the book is not yet favorited. The view then gets
         * getBookFavoriteSuccess, or getBookFavoriteFailed with a message.
         */
        void fetchBookFavorite(String token, int bookItemId);
        void fetchBookFavoriteCancel(String token, int bookItemId);

        void fetchUserLogCancel(String token, int userId);
    }

    interface ITabView extends IBaseView {
        void getBookTypeSuccess(List<String> response);
        void getBookListListSuccess(List<BookInfoBean> response);
        void getBookListListFailed();
        void getBookfavoriteSuccess(List<BookInfoBean> response);
        void getBookfavoriteFailed();
        /**
         * Delivers the like and recommend lists together in one BookListMainBean.
         */
        void getBookOtherListListSuccess(BookListMainBean response);
        void getBookOtherListListFailed();
        void getBannerAdSuccess(List<BannerInfoBean> response);
        void getChapterListSuccess(List<ChapterInfoBean> response);

        void getBookRecommendSuccess(List<BookInfoBean> response);
        void getBookRecommendFailed();

        void getBookFavoriteSuccess();
        void getBookFavoriteFailed(String msg);

        void getBookFavoriteCancelSuccess();
        void getBookFavoriteCancelFailed(String msg);

        /**
         * Carries the message for the fetchUserLogCancel request.
         */
        void getUserLogCancelSuccess(String msg);
        void getUserLogCancelFailed(String msg);
    }
}
