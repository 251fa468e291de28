/*
 * Declares the app's REST calls as a Retrofit interface whose methods each return an RxJava
 * Observable of an HttpResponse wrapper. Every method carries a full URL, which Retrofit uses in
 * place of BASE_URL. Callers pass the session token as a 'token' header on all but one call, page
 * through lists with pageNum and pageSize, and have path values written straight into the URL.
 */
package cn.sellario.fqmfyd.http;

import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;

import com.base.module.http.bean.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpAPIs {
    String BASE_URL = "https://book.service.example/";

    @GET("https://book.service.example/user/info")
    Observable<HttpResponse<UserInfo>> fetchUserInfo(@Header("token") String token, @Query("userId") int userId);

    /**
     * The duration is written into the path, so 30 gives .../user/use/duration/30; the response
     * body is left untyped.
     */
    @GET("https://book.service.example/user/use/duration/{duration}")
    Observable<HttpResponse> fetchUserDuration(@Header("token") String token, @Path("duration") long duration);

    /**
     * The only call with no token or parameters; it goes to a host other than BASE_URL, with its
     * query string fixed in the annotation.
     */
    @POST("http://pv.sohu.com/cityjson?ie=utf-8")
    Observable<HttpResponse> fetchCityJson();

    @GET("https://book.service.example/wx/authorizeUrl")
    Observable<HttpResponse> fetchWxAuthorizeUrl(@Header("token") String token);

    /**
     * Here type is a String, while the book types and recommend calls take it as an int.
     */
    @GET("https://book.service.example/book/list")
    Observable<HttpResponse<BookListBean>> fetchBookListList(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") String type);

    @GET("https://book.service.example/banner/list")
    Observable<HttpResponse<List<BannerInfoBean>>> fetchBannerList(@Header("token") String token, @Query("type") String type);

    @GET("https://book.service.example/book/types")
    Observable<HttpResponse<List<String>>> fetchBookType(@Header("token") String token, @Query("type") int type);

    @GET("https://book.service.example/book/recommend")
    Observable<HttpResponse<List<BookInfoBean>>> fetchBookRecommend(@Header("token") String token, @Query("type") int type);

    @GET("https://book.service.example/book/other/list")
    Observable<HttpResponse<BookListMainBean>> fetchBookOtherListList(@Header("token") String token);

    @GET("https://book.service.example/book/favorite/list")
    Observable<HttpResponse<BookListBean>> fetchBookfavoriteList(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("https://book.service.example/book/read/history")
    Observable<HttpResponse<BookListBean>> fetchBookHistoryList(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("https://book.service.example/book/favorite/cancel")
    Observable<HttpResponse> fetchBookfavoriteCancel(@Header("token") String token, @Query("bookItemId") int bookItemId);

    /**
     * Uses HTTP DELETE against the user resource, with the user id sent as a query parameter.
     */
    @DELETE("https://book.service.example/user")
    Observable<HttpResponse> fetchDeleteUser(@Header("token") String token, @Query("userId") int userId);

    /**
     * The Java parameter is named bookItemId but is sent as the itemId query parameter.
     */
    @GET("https://book.service.example/book/chapter/list")
    Observable<HttpResponse<List<ChapterInfoBean>>> fetchChapterList(@Header("token") String token, @Query("itemId") int bookItemId);

    @GET("https://book.service.example/book/favorite")
    Observable<HttpResponse> fetchBookFavorite(@Header("token") String token, @Query("bookItemId") int bookItemId);

    /**
     * The invite code is placed into the path as given; Retrofit URL-encodes path values by
     * default.
     */
    @GET("https://book.service.example/user/bind/invite/{code}")
    Observable<HttpResponse> fetchBindInvite(@Header("token") String token, @Path("code") String code);

}
