/*
 * Checks the bookshelf tab of the home activity against the book service. Two books from the first
 * list page are added as favourites for a fixed token. The test then checks that the shelf lists
 * them before an add tile, that taps on the tile and on a book switch tabs or open the reader, and
 * that deleting needs the dialog's confirm. The Events rule records posted events, and the last
 * one must report a favourite cancel.
 */
package cn.sellario.fqmfyd.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.home.HomeMainActivity;
import cn.sellario.fqmfyd.ui.home.adapter.BookshelfAdapter;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import com.base.module.http.RetrofitManager;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeBookshelfFragmentTest extends ServiceTestBase {
    /**
     * Stored as user_token in setUp, so the activity's shelf requests and the direct API calls use
     * the same user.
     */
    private static final String TOKEN = "shelf-token";
    @Rule
    public final Events events = new Events();

    @Before
    public void setUp() {
        SharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "user_token", TOKEN);
        // Both preferences are written before any activity is built in the test.
        SharePreferenceUtils.put(RuntimeEnvironment.getApplication(), App.PRIVACY_AGREED, true);
    }

    @Test
    public void listsFavouritesWithAddTileAndDeletesOnlyWhenConfirmed() throws Exception {
        HttpAPIs api = RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class);
        // Favourites are added through the real HTTP API, so the shelf must load them from the
        // service.
        List<BookInfoBean> books = firstPage(TOKEN);
        api.fetchBookFavorite(TOKEN, books.get(0).getItemid()).blockingFirst();
        api.fetchBookFavorite(TOKEN, books.get(1).getItemid()).blockingFirst();

        HomeMainActivity activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // The shelf is the pager's second page.
        pager.setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.rv_bookshelf);
        BookshelfAdapter adapter = (BookshelfAdapter) list.getAdapter();
        // Two favourites plus the add tile make three rows. The tile is last and has item type 1.
        await(() -> adapter.getItemCount() == 3);
        assertEquals(1, adapter.getItem(2).getItemType());
        int deleted = adapter.getItem(0).getItemid();

        // Tapping the add tile switches the pager back to page 0 once the looper has run.
        row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        row(list, 0).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.sellario.fqmfyd.ui.home.ReadMainActivity", read.getComponent().getClassName());

        // Edit mode shows the delete icons. Cancelling closes the dialog without any cancel
        // request and leaves all three rows.
        activity.findViewById(R.id.tv_shelf_edit).performClick();
        row(list, 0).findViewById(R.id.img_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, service.requestCount("/book/favorite/cancel"));
        assertEquals(3, adapter.getItemCount());

        // Confirming sends the cancel, leaves one favourite at the service and two rows (one book
        // plus the tile), and posts a favourite-cancel event.
        row(list, 0).findViewById(R.id.img_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        await(() -> adapter.getItemCount() == 2);
        assertFalse(service.favorites(TOKEN).contains(deleted));
        assertEquals(1, service.favorites(TOKEN).size());
        assertTrue(events.seen.get(events.seen.size() - 1).isFavoriteCancel());
    }
}
