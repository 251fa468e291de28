/*
 * Drives the reader activity through Robolectric against the book service that ServiceTestBase
 * runs, and checks what a reader sees and what it saves. The reader's private state is read by
 * reflection: PageLoader's current page, status and chapter, PageView's animation, and the
 * activity's page count. open waits for a page's text to show. tap and drag send touch sequences
 * near the bottom of the page view. turning draws one frame so that a running page turn advances,
 * and settled idles until the turn ends. setUp clears SysManager's static setting, so no test
 * inherits another test's reading settings.
 */
package cn.sellario.fqmfyd.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.read.animation.PageAnimation;
import cn.sellario.fqmfyd.read.animation.VerticalPageAnim;
import cn.sellario.fqmfyd.read.page.PageLoader;
import cn.sellario.fqmfyd.read.page.PageMode;
import cn.sellario.fqmfyd.read.page.PageView;
import cn.sellario.fqmfyd.read.widget.SysManager;
import cn.sellario.fqmfyd.share.ShareBottomView;
import cn.sellario.fqmfyd.ui.bean.BookInfoBean;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** The reader's jobs against the book service stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadMainActivityTest extends ServiceTestBase {
    /**
     * Application from Robolectric, used to build intents and to read shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The static setting is reset to null before each test, so settings changed by one test do
        // not leak into the next.
        field(SysManager.class, "setting").set(null, null);
    }

    // ---- helpers ----
    private static Object get(Class<?> c, Object o, String name) {
        // Turns the checked IllegalAccessException into an AssertionError, so this helper can be
        // used inside await lambdas.
        try {
            return field(c, name).get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static PageLoader loader(ReadMainActivity a) {
        return (PageLoader) get(ReadMainActivity.class, a, "mPageLoader");
    }

    /** The current page's text (lines joined), "" while loading. */
    private static String page(ReadMainActivity a) {
        Object page = get(PageLoader.class, loader(a), "mCurPage");
        // Only status 3 with a current page yields text. Any other status, or no current page,
        // returns "", so contains() checks simply keep waiting.
        if (page == null || (int) get(PageLoader.class, loader(a), "mStatus") != 3) return "";
        try {
            // text() is a private method of the page object's own class, so it is looked up on the
            // runtime class and made accessible.
            Method text = page.getClass().getDeclaredMethod("text");
            text.setAccessible(true);
            // Newlines are stripped so that a phrase wrapped across two lines still matches a
            // contains() check.
            return ((String) text.invoke(page)).replace("\n", "");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int pagePos(ReadMainActivity a) {
        Object p = get(PageLoader.class, loader(a), "mCurPage");
        // The page object's class is only known at runtime, so its position field is read through
        // p.getClass().
        return (int) get(p.getClass(), p, "position");
    }

    /**
     * Builds an intent whose "bookInfoBean" extra carries only an id and the name "书" plus that
     * id, for example "书101".
     */
    private Intent book(int id) {
        BookInfoBean bean = new BookInfoBean();
        bean.setItemid(id);
        bean.setItemname("书" + id);
        return new Intent(app, ReadMainActivity.class).putExtra("bookInfoBean", bean);
    }

    private ReadMainActivity open(Intent intent, String text) {
        return open(Robolectric.buildActivity(ReadMainActivity.class, intent).setup(), text);
    }

    /** Waits for the text, then past the reader's 300 ms jump to the saved position. */
    private static ReadMainActivity open(ActivityController<ReadMainActivity> c, String text) {
        // The first await passes as soon as the text appears. The reader then jumps to the saved
        // position after 300 ms, so the looper is idled 400 ms and the text is checked again after
        // the jump.
        ReadMainActivity a = c.get();
        await(() -> page(a).contains(text));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        await(() -> page(a).contains(text));
        return a;
    }

    private static void tap(ReadMainActivity a, float fx) {
        // Same start and end fraction, so drag sends exactly a DOWN and an UP at one point.
        drag(a, fx, fx);
    }

    /** A drag at the bottom of the page through the given fractions of its width. */
    private static void drag(ReadMainActivity a, float... fx) {
        PageView pv = a.findViewById(R.id.read_pv_content);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < fx.length; i++) {
            // The first event is DOWN, the last is UP and any in between are MOVE. For example,
            // drag(0.9, 0.5, 0.8, 0.8) sends DOWN at 90%, MOVE to 50%, MOVE to 80% and UP at 80%
            // of the width.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == fx.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events share one down time and are 20 ms apart. Every event is at 90% of the view's
            // height, with x as a fraction of its width.
            pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, pv.getWidth() * fx[i], pv.getHeight() * 0.9f, 0));
        }
    }

    /** Draws the screen as a frame would (a running turn takes a step); true while it turns. */
    private static boolean turning(ReadMainActivity a) {
        View decor = a.getWindow().getDecorView();
        // Drawing the whole decor view into a bitmap of its size advances a running animation by
        // one step, as a real frame would.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return ((PageAnimation) get(PageView.class, a.findViewById(R.id.read_pv_content), "mPageAnim")).isRunning();
    }

    /** Lets a turn run to its end; the page it shows. */
    private static String settled(ReadMainActivity a) {
        // One second of idling is enough for any turn to finish; the assert fails if an animation
        // is still running.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(turning(a));
        return page(a);
    }

    private static int chapter(ReadMainActivity a) {
        return (int) get(PageLoader.class, loader(a), "mCurChapterPos");
    }

    private static int pageCount(ReadMainActivity a) {
        return (int) get(ReadMainActivity.class, a, "pageCount");
    }

    /** Job 1: chapters fill the drawer, chapter 1 shows decrypted; a VIEW link opens book and chapter; no chapter list shows the error. */
    @Test
    public void opensBookAndViewLink() throws Exception {
        // Book 101 opens on chapter 1, and its drawer lists three chapters.
        ReadMainActivity a = open(book(101), "城南下了第一场雪");
        assertTrue(page(a).startsWith("第一章 雪夜"));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.read_iv_category)).getAdapter().getItemCount());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("fqmfyd://read?book_id=102&skip_pos=2"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ReadMainActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        view.setClass(app, ReadMainActivity.class);
        ReadMainActivity b = open(view, "回到部落，老铁匠");
        assertEquals(2, chapter(b));

        // Book 999 has no chapter list, so no text ever shows and open would never return. The
        // test waits for loader status 4 instead.
        ReadMainActivity missing = Robolectric.buildActivity(ReadMainActivity.class, book(999)).setup().get();
        await(() -> (int) get(PageLoader.class, loader(missing), "mStatus") == 4);
    }

    /** Job 2: taps and volume keys turn across chapter ends; the drawer jumps to a chapter. */
    @Test
    public void turnsByTapKeysAndDrawer() throws Exception {
        ReadMainActivity a = open(book(103), "林栀的花店");
        // A tap at 90% of the width turns forward and one at 10% turns back. The volume keys below
        // do the same: down turns forward and up turns back.
        tap(a, 0.9f);
        await(() -> page(a).contains("她想了想"));
        tap(a, 0.1f);
        await(() -> page(a).contains("林栀的花店"));
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        await(() -> page(a).contains("她想了想"));
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        await(() -> page(a).contains("林栀的花店"));

        RecyclerView drawer = a.findViewById(R.id.read_iv_category);
        // Clicking the drawer's third row jumps straight to that chapter's text.
        row(drawer, 2).performClick();
        await(() -> page(a).contains("第二天，花店门口"));
    }

    /** Job 3: text size changes the page count; mode, style and night persist; eye care tints. */
    @Test
    public void settingsApplyAndPersist() throws Exception {
        ReadMainActivity a = open(book(104), "凌晨两点");
        // Twenty size-plus clicks must raise the page count above the count taken before them.
        int pages = pageCount(a);
        for (int i = 0; i < 20; i++) a.findViewById(R.id.tv_size_plus).performClick();
        await(() -> pageCount(a) > pages);

        ((ViewGroup) a.findViewById(R.id.ll_page_mode)).getChildAt(PageMode.VERTICAL_COVER.ordinal()).performClick();
        assertTrue(get(PageView.class, a.findViewById(R.id.read_pv_content), "mPageAnim") instanceof VerticalPageAnim);
        ((ViewGroup) a.findViewById(R.id.ll_style)).getChildAt(2).performClick();
        assertEquals(2, SysManager.getSetting().getCurReadStyleIndex());
        a.findViewById(R.id.read_tv_night).performClick();

        // Eye care adds a view as the last child of the content frame, and its background must
        // have a nonzero alpha.
        a.findViewById(R.id.cb_protect_eye).performClick();
        ViewGroup content = a.findViewById(android.R.id.content);
        View eye = content.getChildAt(content.getChildCount() - 1);
        assertNotEquals(0, ((ColorDrawable) eye.getBackground()).getAlpha());

        // Clearing the cached setting makes the second activity load settings from what was
        // persisted, not from memory.
        field(SysManager.class, "setting").set(null, null);
        ReadMainActivity b = open(book(104), "凌晨");
        assertEquals(PageMode.VERTICAL_COVER, SysManager.getSetting().getPageMode());
        assertTrue(get(PageView.class, b.findViewById(R.id.read_pv_content), "mPageAnim") instanceof VerticalPageAnim);
        assertTrue(b.findViewById(R.id.read_tv_night).isSelected());
        assertTrue(SysManager.getSetting().isProtectEye());
        // Leaving night mode must select a day style and reset the style index to 0, although
        // style 2 was picked earlier.
        b.findViewById(R.id.read_tv_night).performClick(); // back to day, in a day style
        assertTrue(SysManager.getSetting().isDayStyle());
        assertEquals(0, SysManager.getSetting().getCurReadStyleIndex());
    }

    /** Each page mode turns on by tap, back by volume key, not by a drag that comes back; AUTO also by itself. */
    @Test
    public void everyPageModeTurns() throws Exception {
        ReadMainActivity a = open(book(103), "林栀的花店");
        ViewGroup modes = a.findViewById(R.id.ll_page_mode);
        String first = page(a);
        // Each pass starts on the first page and must end back on it: a tap moves forward, the
        // volume-up key returns, and a drag that comes back leaves the page unchanged.
        for (PageMode mode : PageMode.values()) {
            modes.getChildAt(mode.ordinal()).performClick();
            tap(a, 0.9f);
            // PageMode.NONE swaps the page without animating, so turning is false only for it.
            assertEquals(mode != PageMode.NONE, turning(a)); // NONE turns at once, the others move
            assertNotEquals(first, settled(a));
            a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertEquals(first, settled(a));
            // The drag reaches 50% of the width and returns to 80% before release, which cancels
            // the turn.
            drag(a, 0.9f, 0.5f, 0.8f, 0.8f);
            assertEquals(first, settled(a));
        }
        // After the loop the last mode in PageMode.values() stays selected. A key still turns
        // forward after the cancelled drag.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        String turned = settled(a); // a key turns after a drag that came back
        assertNotEquals(first, turned);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // AUTO, the last mode, turns on by itself
        assertNotEquals(turned, page(a));
        // Switching to SLIDE stops automatic turning, so six more idle seconds leave the page
        // unchanged.
        modes.getChildAt(PageMode.SLIDE.ordinal()).performClick();
        turned = page(a);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(turned, page(a));
    }

    /** Job 4: leaving saves book_history; reopening restores chapter and page; a catalogue pick opens its chapter's first page. */
    @Test
    public void positionSavedAndRestored() throws Exception {
        // Set before opening so chapter 1 spans several pages and a forward tap can reach page
        // position 1.
        SysManager.getSetting().setReadWordSize(40);
        ActivityController<ReadMainActivity> c = Robolectric.buildActivity(ReadMainActivity.class, book(105)).setup();
        ReadMainActivity a = open(c, "第一章");
        loader(a).skipToChapter(1);
        await(() -> chapter(a) == 1 && page(a).contains("还伞"));
        tap(a, 0.9f);
        await(() -> pagePos(a) == 1);
        // Pausing, stopping and destroying the activity writes book_history to shared preferences.
        c.pause().stop().destroy();
        String saved = (String) SharePreferenceUtils.get(app, "book_history", "");
        // The saved JSON must hold book 105, chapter 1 and page 1, in exactly this key order.
        assertTrue(saved, saved.contains("\"bookId\":105,\"historyId\":1,\"historyPosId\":1"));

        // This activity is not built through open, because the saved page 1 differs from the first
        // page's text. The test waits for chapter 1 and position 1 instead.
        ReadMainActivity b = Robolectric.buildActivity(ReadMainActivity.class, book(105)).setup().get();
        await(() -> chapter(b) == 1 && !page(b).isEmpty() && pagePos(b) == 1);

        // A skipPos extra of 0 overrides the saved history and opens chapter 0 at its first page.
        ReadMainActivity first = open(book(105).putExtra("skipPos", 0), "第一章");
        assertEquals(0, chapter(first));
        assertEquals(0, pagePos(first));
    }

    /** Job 5: add to shelf, share sheet, native ad after 8 turns with its countdown, reward video. */
    @Test
    @Config(qualifiers = "w240dp-h320dp")
    public void shelfShareAdsAndReward() throws Exception {
        SysManager.getSetting().setReadWordSize(40);
        // History preset to chapter 0, page 0, so book 101 opens on its first page.
        SharePreferenceUtils.put(app, "book_history", "[{\"bookId\":101,\"historyId\":0,\"historyPosId\":0}]");
        ReadMainActivity a = open(book(101), "第一章");
        String token = (String) SharePreferenceUtils.get(app, "user_token", "");
        a.findViewById(R.id.img_favorite).performClick();
        // The favourite must reach the service under the token the reader read from preferences.
        await(() -> service.favorites(token).contains(101));

        a.findViewById(R.id.layout_share).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // ShareBottomView keeps the link in a static field, read with a null target.
        assertFalse("the link holds no token", ((String) get(ShareBottomView.class, null, "mLinkUrl")).contains(token));

        View ad = a.findViewById(R.id.layout_ad);
        // The tap pattern below walks between page positions 1 and 2, so at least three pages are
        // needed.
        assertTrue("pages: " + pageCount(a), pageCount(a) >= 3);
        for (int i = 0; i < 8; i++) {
            assertEquals(View.GONE, ad.getVisibility());
            // Turns 0 and 1 go forward, then even turns go back and odd turns go forward.
            // Positions run 0,1,2,1,2,1,2,1,2, which makes eight turns without leaving the
            // chapter.
            tap(a, i < 2 || i % 2 == 1 ? 0.9f : 0.1f);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The ad shows after the eighth turn, and the next button counts down from 3 seconds.
        assertEquals(View.VISIBLE, ad.getVisibility());
        TextView next = a.findViewById(R.id.tv_next);
        assertEquals("下一页 3s", next.getText().toString());
        // A click during the countdown does not close the ad.
        a.findViewById(R.id.layout_next).performClick();
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Four seconds outlast the 3 s countdown, so the label loses its seconds and the next
        // click hides the ad.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("下一页", next.getText().toString());
        a.findViewById(R.id.layout_next).performClick();
        assertEquals(View.GONE, ad.getVisibility());

        // The dialog count is taken first, so the reward video is detected as one more shown
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debouncer re-enable
        a.findViewById(R.id.tv_video).performClick();
        await(() -> ShadowDialog.getShownDialogs().size() > dialogs);
    }
}
