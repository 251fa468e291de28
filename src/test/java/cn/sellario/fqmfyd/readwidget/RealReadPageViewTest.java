/*
 * Drives the reader screen under Robolectric. It opens ReadActivity for book 101, waits for the
 * chapter list to arrive from the service, and closes the startup dialog by opening the chapter
 * drawer. It then selects a chapter and checks how the page view splits the text into pages and
 * turns them, before backing out. The touch helper sends one down, move and up gesture, then runs
 * the main looper so the page change has happened before pageIndex is read.
 */
package cn.sellario.fqmfyd.readwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.ui.home.ReadActivity;
import cn.sellario.fqmfyd.ui.home.adapter.ReadAdapter;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RealReadPageViewTest extends ServiceTestBase {

    @Test
    public void readActivityShowsPagesTurnsThemAndListsChapters() throws Exception {
        BookInfoBean book = new BookInfoBean();
        book.setItemid(101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("bookInfoBean", book);
        // setup() runs the activity through create, start and resume, so the dialog shown during
        // startup is already the latest one when the next line reads it.
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        RecyclerView list = activity.findViewById(R.id.read_iv_category);
        ReadAdapter adapter = (ReadAdapter) list.getAdapter();
        // The catalog fills from the service off the main path; waiting here means the later count
        // and title checks see service data.
        await(() -> adapter.getItemCount() > 0);
        dialog.findViewById(R.id.layout_drawable).performClick();
        // The drawer slides while the screen is drawn: draw frames until it settles.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Five 300 ms steps give the drawer up to 1.5 s of main-looper time; if it settles later,
        // the isDrawerOpen check below fails.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            decor.draw(canvas);
        }
        assertFalse(dialog.isShowing());
        assertTrue(((DrawerLayout) activity.findViewById(R.id.read_dl_slide)).isDrawerOpen(Gravity.START));
        // Book 101 is expected to have three chapters; index 1 is the second one.
        assertEquals(3, adapter.getItemCount());
        assertEquals("第二章 旧袍", adapter.getItem(1).getTitle());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        // After the click and an idle, the selected row's title is drawn in 0xFFFAC900, an opaque
        // ARGB color.
        assertEquals(0xffFAC900, row.getCurrentTextColor());

        RealReadPageView page = activity.findViewById(R.id.pv_read_page_view);
        // pages holds each page as a list of lines; the opening line and a paragraph indented with
        // a full-width space both land on page 0.
        assertTrue(page.pages.get(0).get(0).startsWith("陈飞你给我站住"));
        assertTrue(page.pages.get(0).stream().anyMatch(l -> l.startsWith("　　陈飞没有理会岳母的咆哮")));
        assertTrue(page.pages.size() > 1);
        float w = page.getWidth(), y = page.getHeight() / 2f;
        // Moving from 90% to 10% of the width is a leftward drag, which takes pageIndex from 0 to
        // 1.
        touch(page, w * 0.9f, y, w * 0.1f); // drag to the left: next page
        assertEquals(1, page.pageIndex);
        touch(page, w * 0.2f, y, w * 0.2f); // tap on the left half: previous page
        touch(page, w * 0.2f, y, w * 0.2f); // none before the first
        // The second tap on the left half finds no page before page 0, so two taps from page 1 end
        // at 0 and not below.
        assertEquals(0, page.pageIndex);

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends down at x, a move at the midpoint of x and upX, and up at upX, all with timestamp t;
     * when x equals upX the gesture is a tap. Idling the main looper for one second runs the work
     * the gesture posted before the caller reads pageIndex.
     */
    private static void touch(ReadPageView page, float x, float y, float upX) {
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x + upX) / 2, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, upX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
