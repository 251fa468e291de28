/*
 * Calls the home tab presenter's fetch methods against the book service and reads each result as
 * the first argument the presenter passed to the recording view. The tests cover list paging, tab
 * types and picks by sex, per-token favourites, home sections, banners, chapter lists, account
 * cancellation, and a transport error reaching the failed callback.
 */
package cn.sellario.fqmfyd.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.login.UserInfo;
import cn.sellario.fqmfyd.read.bean.BannerInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookListMainBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;
import cn.sellario.fqmfyd.ui.contract.HomeTabContract;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

@SuppressWarnings("unchecked")
public class HomeTabPresenterTest extends ServiceTestBase {
    /**
     * Records callbacks on a proxy of HomeTabContract.ITabView, which the presenter reports to.
     */
    private final Recorder view = new Recorder();
    private final HomeTabPresenter presenter = new HomeTabPresenter(view.view(HomeTabContract.ITabView.class));

    /**
     * Casts the first argument of the named callback to a book list.
     */
    private List<BookInfoBean> books(String callback) {
        return (List<BookInfoBean>) view.take(callback)[0];
    }

    private static List<Integer> ids(List<BookInfoBean> books) {
        return books.stream().map(BookInfoBean::getItemid).collect(Collectors.toList());
    }

    @Test
    public void bookListPagesThroughEveryBook() {
        Set<Integer> seen = new HashSet<>();
        // Pages of 10 return 10, 10 and then 4 books, and their ids make 24 distinct books.
        for (int page = 1; page <= 3; page++) {
            presenter.fetchBookListList("device-1", page, 10, "");
            List<BookInfoBean> list = books("getBookListListSuccess");
            assertEquals(page < 3 ? 10 : 4, list.size());
            seen.addAll(ids(list));
        }
        assertEquals(24, seen.size());
    }

    @Test
    public void tabTypesPicksAndListFollowTheSexAndType() {
        // Sex 2 gives the three types "古言", "现言" and "幻言". The picks for sex 1 are four books
        // marked "男生".
        presenter.fetchBookType("device-1", 2);
        assertEquals(Arrays.asList("古言", "现言", "幻言"), view.take("getBookTypeSuccess")[0]);
        presenter.fetchBookRecommend("device-1", 1);
        List<BookInfoBean> picks = books("getBookRecommendSuccess");
        assertEquals(4, picks.size());
        assertTrue(picks.stream().allMatch(b -> b.getExt().getSf2().equals("男生")));

        // Filtering by "现言" returns only the four female books of that type.
        presenter.fetchBookListList("device-1", 1, 10, "现言");
        List<BookInfoBean> list = books("getBookListListSuccess");
        assertEquals(4, list.size());
        assertTrue(list.stream().allMatch(b -> b.getExt().getSf7().equals("现言") && b.getExt().getSf2().equals("女生")));
    }

    @Test
    public void favouritesAreKeptPerToken() {
        // Two books are added for reader-a and 105 is removed, so only 108 is left, with a
        // favourites count of 1.
        presenter.fetchBookFavorite("reader-a", 105);
        view.take("getBookFavoriteSuccess");
        presenter.fetchBookFavorite("reader-a", 108);
        view.take("getBookFavoriteSuccess");
        presenter.fetchBookFavoriteCancel("reader-a", 105);
        view.take("getBookFavoriteCancelSuccess");

        presenter.fetchBookfavoriteList("reader-a", 1, 10);
        List<BookInfoBean> shelf = books("getBookfavoriteSuccess");
        assertEquals(Arrays.asList(108), ids(shelf));
        assertEquals(1, shelf.get(0).getFavorites());
        assertEquals(Arrays.asList(108), service.favorites("reader-a"));
        // Favourites are kept per token, so reader-b's shelf is empty.
        presenter.fetchBookfavoriteList("reader-b", 1, 10);
        assertTrue(books("getBookfavoriteSuccess").isEmpty());
    }

    @Test
    public void homeSectionsBannersAndChaptersComeFromTheService() {
        // The home sections hold 3 recommended books and 6 in the like list.
        presenter.fetchBookOtherListList("device-1");
        BookListMainBean main = (BookListMainBean) view.take("getBookOtherListListSuccess")[0];
        assertEquals(3, main.getRecommendBookItemList().size());
        assertEquals(6, main.getLikeBookItemList().size());

        // Every banner returned for "female" has that type.
        presenter.fetchBannerAd("device-1", "female");
        List<BannerInfoBean> banners = (List<BannerInfoBean>) view.take("getBannerAdSuccess")[0];
        assertFalse(banners.isEmpty());
        assertTrue(banners.stream().allMatch(b -> b.getType().equals("female")));

        // Book 103 has three chapters, and each chapter's parent id is the book.
        presenter.fetchChapterList("device-1", 103);
        List<ChapterInfoBean> chapters = (List<ChapterInfoBean>) view.take("getChapterListSuccess")[0];
        assertEquals(3, chapters.size());
        assertEquals(103, chapters.get(0).getParentid());
    }

    @Test
    public void accountCancellationDeletesTheUser() {
        UserInfo user = wxLogin("wx-code-4");
        // Cancelling the account removes the user at the service, so its token is no longer known
        // there.
        presenter.fetchUserLogCancel(user.getUserToken(), user.getUserId());
        view.take("getUserLogCancelSuccess");
        assertFalse(service.hasUser(user.getUserToken()));
    }

    @Test
    public void transportErrorEndsInTheFailedCallback() {
        String url = service.url();
        // The service is stopped, and book.service.url is set to its old address. The request then
        // fails in transport and must end in getBookListListFailed.
        service.stop();
        System.setProperty("book.service.url", url);
        presenter.fetchBookListList("device-1", 1, 10, "");
        view.take("getBookListListFailed");
    }
}
