/*
 * Fetches the first book and its chapter list directly through the app's HttpAPIs. It then opens
 * CatalogActivity for that book and checks that the list shows the same chapters, and that tapping
 * the third row starts ReadMainActivity at that position and closes the catalog.
 */
package cn.sellario.fqmfyd.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.http.HttpAPIs;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.bean.ChapterInfoBean;

import com.base.module.http.RetrofitManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CatalogActivityTest extends ServiceTestBase {

    @Test
    public void listsChaptersFromServiceAndOpensReaderAtTappedOne() throws Exception {
        BookInfoBean book = firstPage("catalog-token").get(0);
        List<ChapterInfoBean> chapters = RetrofitManager.getInstance().getHttpAPIs(HttpAPIs.class)
                .fetchChapterList("catalog-token", book.getItemid()).blockingFirst().getData();
        // More than two chapters are needed so that row index 2 exists.
        assertTrue(chapters.size() > 2);
        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CatalogActivity.class).putExtra("bookInfoBean", book)).setup().get();

        RecyclerView list = activity.findViewById(R.id.read_iv_category);
        // Waiting for the exact count, rather than any non-empty list, makes sure the screen holds
        // the full list the direct call returned.
        await(() -> list.getAdapter().getItemCount() == chapters.size());
        View row = row(list, 2);
        assertEquals(chapters.get(2).getDataname(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.sellario.fqmfyd.ui.home.ReadMainActivity", read.getComponent().getClassName());
        // skipPos carries the tapped row's adapter position, 2; -1 is only the default for a
        // missing extra.
        assertEquals(2, read.getIntExtra("skipPos", -1));
        assertEquals(book.getItemid(), ((BookInfoBean) read.getSerializableExtra("bookInfoBean")).getItemid());
        assertTrue(activity.isFinishing());
    }
}
