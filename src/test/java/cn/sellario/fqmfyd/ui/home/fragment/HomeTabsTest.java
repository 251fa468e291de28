/*
 * Opens the home activity and tests two of its tab fragments, which the tab helper finds among
 * HomeMainFragment's child fragments. The recommend tab is checked for its first page, like list,
 * paging to the end, refresh, banner clicks and an empty banner result. The girls tab (fileType 2)
 * is checked for its type chips and for the grid reloading when a chip is tapped. Fragment
 * callbacks are also called directly to check how they handle short or repeated data.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.BookTypeBean;
import cn.sellario.fqmfyd.ui.home.DetailActivity;
import cn.sellario.fqmfyd.ui.home.HomeMainActivity;
import cn.sellario.fqmfyd.ui.home.WebViewActivity;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTabsTest extends ServiceTestBase {
    /**
     * Built anew for each test in startHome.
     */
    private HomeMainActivity home;

    @Before
    public void startHome() {
        // The privacy flag is stored before the activity is built.
        SharePreferenceUtils.put(RuntimeEnvironment.getApplication(), App.PRIVACY_AGREED, true);
        home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
    }

    @Test
    public void recommendTabFillsFromTheServicePagesRefreshesAndOpensBooksAndBanners() throws Exception {
        HomeMainItemFragment tab = tab(HomeMainItemFragment.class::isInstance);
        RecyclerView list = tab.rvBookList;
        BaseQuickAdapter books = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 10 books, and the like list inside the list holds 6.
        await(() -> books.getData().size() == 10 && list.findViewById(R.id.recycleViewLike) != null
                && ((RecyclerView) list.findViewById(R.id.recycleViewLike)).getAdapter().getItemCount() == 6);
        ViewGroup firstPick = list.findViewById(R.id.layout_one);
        String pickName = ((TextView) firstPick.findViewById(R.id.tv_name)).getText().toString();
        // Clicking the first pick opens DetailActivity with that pick's book, matched by name.
        firstPick.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pickName, ((BookInfoBean) detail.getSerializableExtra("bookInfoBean")).getItemname());

        // Each scroll to the end loads one more page: 10 becomes 20, then 24 after a page of only
        // 4.
        for (int size : new int[]{20, 24}) {
            list.scrollToPosition(books.getItemCount() - 1);
            await(() -> books.getData().size() == size);
        }
        list.scrollToPosition(books.getItemCount() - 1);
        await(() -> list.findViewHolderForAdapterPosition(books.getItemCount() - 1) != null);
        // The 4-book page is shorter than the page size, so loading stops and pageNum stays 3
        // after a further scroll.
        assertEquals("a short page ends loading", 3, intField(tab, "pageNum"));

        // The swipe listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called directly. A refresh reloads the first 10 books.
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(tab.refreshLayout);
        refresh.onRefresh();
        await(() -> books.getData().size() == 10);

        ViewPager banner = list.findViewById(R.id.view_page);
        ViewGroup dots = list.findViewById(R.id.ll_indicator);
        // Two indicator dots mean two banners. Clicking the first banner's image opens
        // WebViewActivity with that banner's URL.
        await(() -> banner.getAdapter() != null && dots.getChildCount() == 2 && banner.getChildCount() > 0);
        banner.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://static.example/app/winter_list.html", web.getStringExtra("url"));

        ViewGroup rlBanner = list.findViewById(R.id.rlBanner);
        // An empty banner list replaces the pager, leaving one child in rlBanner and no view_page.
        tab.getBannerAdSuccess(new ArrayList<>());
        await(() -> rlBanner.getChildCount() == 1 && rlBanner.findViewById(R.id.view_page) == null);
    }

    @Test
    public void girlsTabShowsTypeChipsAndAChipTapReloadsTheGridWithThatType() throws Exception {
        // Both girls and other tabs are HomeMainGMItemFragment, so the fileType argument tells
        // them apart.
        HomeMainGMItemFragment girls = tab(f -> f instanceof HomeMainGMItemFragment && f.getArguments().getInt("fileType") == 2);
        BaseQuickAdapter chips = (BaseQuickAdapter) girls.recycleViewType.getAdapter();
        BaseQuickAdapter grid = (BaseQuickAdapter) girls.rvBookList.getAdapter();
        // Three chips load, and the grid first shows four books of the first type, "古言".
        await(() -> chips.getData().size() == 3 && girls.recycleViewType.getChildCount() == 3 && types(grid).equals(List.of("古言", "古言", "古言", "古言")));
        assertEquals("现言", ((BookTypeBean) chips.getItem(1)).getType());

        // Tapping the second chip reloads the grid with "现言" books.
        girls.recycleViewType.getChildAt(1).performClick();
        await(() -> types(grid).equals(List.of("现言", "现言", "现言", "现言")));
        // The header is as wide as the whole list, 1080 px at Robolectric's default screen.
        assertEquals("the header spans the grid", 1080, row(girls.rvBookList, 0).getWidth());

        // A second type list replaces the chips; it is not appended to them.
        girls.getBookTypeSuccess(List.of("古言", "现言")); // types again, on a recommend event
        assertEquals(2, chips.getData().size());
        BookInfoBean only = (BookInfoBean) grid.getItem(0);
        // With fewer than four picks, the single pick is kept in the bookInfoBean field.
        girls.getBookRecommendSuccess(List.of(only)); // fewer than four picks
        assertEquals(only, field(HomeMainGMItemFragment.class, "bookInfoBean").get(girls));
    }

    @SuppressWarnings("unchecked")
    private static List<String> types(BaseQuickAdapter grid) {
        // Maps each grid book to its ext sf7 value, the type label compared above.
        return ((List<BookInfoBean>) grid.getData()).stream().map(b -> b.getExt().getSf7()).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(Predicate<Fragment> which) {
        for (Fragment main : home.getSupportFragmentManager().getFragments()) {
            if (main instanceof HomeMainFragment) {
                for (Fragment f : main.getChildFragmentManager().getFragments()) {
                    if (which.test(f)) {
                        return (T) f;
                    }
                }
            }
        }
        throw new AssertionError("tab not created");
    }

    private static int intField(Object target, String name) throws Exception {
        return field(target.getClass(), name).getInt(target);
    }
}
