/*
 * Walks through the first-start privacy dialog of HomeMainActivity. Confirming without the box
 * ticked keeps the dialog open, while ticking and then confirming closes it and stores the
 * agreement. The home screen then has three tabs, and the third selects pager page 2. A second
 * launch shows no new dialog, and once the stored flag is cleared, declining the dialog finishes
 * the activity.
 */
package cn.sellario.fqmfyd.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeMainActivityTest {

    @Test
    public void firstStartAsksConsentAgreeingOpensThreeTabsDecliningFinishes() {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertTrue("not ticked: refused", dialog.isShowing());
        dialog.findViewById(R.id.check_bok_layout).performClick();
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(App.isPrivacyAgreed(home));

        ViewGroup tabs = home.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getChildCount());
        ViewGroup my = (ViewGroup) tabs.getChildAt(2);
        assertEquals("我的", ((TextView) my.getChildAt(1)).getText().toString());
        my.performClick();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.main_pager)).getCurrentItem());

        // Comparing the number of shown dialogs before and after a fresh launch shows that the
        // stored agreement suppresses the dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeMainActivity.class).setup();
        assertEquals("agreement remembered", shown, ShadowDialog.getShownDialogs().size());

        // Setting PRIVACY_AGREED back to false brings the dialog back for the decline path.
        SharePreferenceUtils.put(home, App.PRIVACY_AGREED, false);
        HomeMainActivity declined = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertTrue(declined.isFinishing());
    }
}
