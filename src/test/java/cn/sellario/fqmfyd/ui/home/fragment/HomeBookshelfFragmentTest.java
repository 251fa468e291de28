package cn.sellario.fqmfyd.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.service.BookService;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.MainOpenFindEventBean;
import cn.sellario.fqmfyd.ui.home.HomeMainActivity;
import cn.sellario.fqmfyd.ui.home.adapter.BookshelfAdapter;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import com.base.module.http.RetrofitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeBookshelfFragmentTest {
    private static final String TOKEN = "shelf-token";
    private BookService service;
    public final List<MainOpenFindEventBean> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MainOpenFindEventBean event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        service = BookService.start();
        SharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "user_token", TOKEN);
        SharePreferenceUtils.put(RuntimeEnvironment.getApplication(), App.PRIVACY_AGREED, true);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        service.stop();
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsFavouritesWithAddTileAndDeletesOnlyWhenConfirmed() throws Exception {
        HttpAPIs api = RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class);
        List<BookInfoBean> books = api.fetchBookListList(TOKEN, 1, 10, "").blockingFirst().getData().getList();
        api.fetchBookFavorite(TOKEN, books.get(0).getItemid()).blockingFirst();
        api.fetchBookFavorite(TOKEN, books.get(1).getItemid()).blockingFirst();

        HomeMainActivity activity = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        pager.setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.rv_bookshelf);
        BookshelfAdapter adapter = (BookshelfAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals(1, adapter.getItem(2).getItemType());
        int deleted = adapter.getItem(0).getItemid();

        row(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        row(list, 0).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.sellario.fqmfyd.ui.home.ReadMainActivity", read.getComponent().getClassName());

        activity.findViewById(R.id.tv_shelf_edit).performClick();
        row(list, 0).findViewById(R.id.img_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, service.requestCount("/book/favorite/cancel"));
        assertEquals(3, adapter.getItemCount());

        row(list, 0).findViewById(R.id.img_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
        waitFor(() -> adapter.getItemCount() == 2);
        assertFalse(service.favorites(TOKEN).contains(deleted));
        assertEquals(1, service.favorites(TOKEN).size());
        assertTrue(events.get(events.size() - 1).isFavoriteCancel());
    }
}
