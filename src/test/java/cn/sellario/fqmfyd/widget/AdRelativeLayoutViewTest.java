/*
 * Checks under Robolectric that the view contains its native ad layout, and that a leftward drag
 * starts a page-turn animation sized to the laid-out view which finishes after the finger lifts.
 */
package cn.sellario.fqmfyd.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ServiceTestBase;
import cn.sellario.fqmfyd.read.animation.PageAnimation;

@RunWith(RobolectricTestRunner.class)
public class AdRelativeLayoutViewTest {
    private static void touch(View v, int action, float x) {
        // Down time and event time are the same instant and y stays at 700, so only x varies;
        // recycle returns the event to the pool once dispatched.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 700, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Job 6: the native ad layout is inside, and a drag runs the page turn, of the view's size, to its end. */
    @Test
    public void dragRunsPageTurnToTheEnd() throws Exception {
        AdRelativeLayoutView view = new AdRelativeLayoutView(RuntimeEnvironment.getApplication());
        assertNotNull(view.findViewById(R.id.rlExpress));
        // Exact 480 by 800 measure and layout give the view its size, which is why the animation's
        // bitmap is expected to be 480 wide.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        touch(view, MotionEvent.ACTION_DOWN, 400);
        touch(view, MotionEvent.ACTION_MOVE, 300);
        touch(view, MotionEvent.ACTION_MOVE, 200);
        assertTrue(view.isRunning());
        assertEquals(480, ((PageAnimation) ServiceTestBase.field(AdRelativeLayoutView.class, "mPageAnim").get(view)).getCurBitmap().getWidth());
        touch(view, MotionEvent.ACTION_UP, 200);
        // Feeds up to 100 frames of 16 ms, at most 1.6 seconds, calling computeScroll after each
        // so the animation advances, and stops once it reports not running.
        for (int i = 0; i < 100 && view.isRunning(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
        assertFalse(view.isRunning());
    }
}
