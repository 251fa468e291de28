/*
 * Opens DetailActivity for the first book the service lists and checks how its fields are
 * formatted into the header views. It then drives the favorite button, the read button and the
 * catalog entry. The favorite path is checked against the service: the first click records the
 * book under TOKEN, and a second click only shows a toast and sends no further /book/favorite
 * request. setUp stores TOKEN as user_token in the app's preferences, the same token the favorites
 * are checked under.
 */
package cn.sellario.fqmfyd.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DetailActivityTest extends ServiceTestBase {
    private static final String TOKEN = "detail-token";

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click debounce is one static flag, re-enabled by a main-looper post that a
        // test ending right after a click leaves undone: start enabled.
        field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
        SharePreferenceUtils.put(RuntimeEnvironment.getApplication(), "user_token", TOKEN);
    }

    @Test
    public void showsBookAddsItToShelfOnceAndStartsReaderAndCatalog() throws Exception {
        BookInfoBean book = firstPage(TOKEN).get(0);
        BookInfoBean.Ext ext = book.getExt();
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("bookInfoBean", book)).setup().get();

        assertEquals(book.getItemname(), text(activity, R.id.tv_name));
        assertEquals(book.getRemark(), text(activity, R.id.tv_remark));
        // Each field's format is asserted exactly, spacing and separators included, so these
        // expected strings must track any change to the displayed text.
        assertEquals(ext.getSf7() + "  |  ", text(activity, R.id.tv_sf));
        assertEquals(book.getSeq() + "字 • " + ext.getSf11(), text(activity, R.id.tv_sf11));
        assertEquals("共" + ext.getSf10() + "章   " + ext.getSf11(), text(activity, R.id.tv_sf10));
        assertEquals(ext.getSf14() + "分", text(activity, R.id.tv_sf14));
        assertEquals("36万", text(activity, R.id.tv_remain)); // the first book's in books.json

        ImageView favorite = activity.findViewById(R.id.img_favorite);
        favorite.performClick();
        // The add goes through the service off the main path, so the success toast is awaited
        // before favorites(TOKEN) is checked.
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(service.favorites(TOKEN).contains(book.getItemid()));
        // The icon becomes a bitmap drawable once the add completes; waiting for it makes sure the
        // screen treats the book as saved before the second click.
        await(() -> favorite.getDrawable() instanceof BitmapDrawable);

        // Counting requests before and after the second click shows the already-saved case is
        // settled without contacting the service.
        int sent = service.requestCount("/book/favorite");
        favorite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, service.requestCount("/book/favorite"));

        activity.findViewById(R.id.img_read).performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.sellario.fqmfyd.ui.home.ReadMainActivity", read.getComponent().getClassName());
        assertEquals(book.getItemid(), ((BookInfoBean) read.getSerializableExtra("bookInfoBean")).getItemid());
        // Idling between clicks runs the posted reset of the debounce flag; without it the catalog
        // click would be ignored.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.layout_catalog).performClick();
        Intent catalog = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatalogActivity.class.getName(), catalog.getComponent().getClassName());
        assertEquals(book.getItemid(), ((BookInfoBean) catalog.getSerializableExtra("bookInfoBean")).getItemid());
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounce re-enable itself
    }
}
