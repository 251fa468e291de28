/*
 * Checks that the update check shows a dialog only when a newer build is published, the published
 * build being read from the system property named by PgyerSDKManager.LATEST_BUILD.
 */
package cn.sellario.fqmfyd.widget.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.pgyer.pgyersdk.PgyerSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PgyDownWidgetTest {

    /**
     * Removing the property after each test keeps a published build from leaking into other tests
     * in the same JVM.
     */
    @After
    public void clearSetting() {
        System.clearProperty(PgyerSDKManager.LATEST_BUILD);
    }

    @Test
    public void newerBuildShowsTheUpdateDialogOtherwiseNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PgyDownWidget.downApk(activity);
        // Runs what downApk posted to the main looper before a dialog is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Fields are separated by semicolons; the second, 2.0, is the version the dialog message
        // is expected to show.
        System.setProperty(PgyerSDKManager.LATEST_BUILD, "99;2.0;http://static.example/app/fqmfyd-2.0.apk");
        PgyDownWidget.downApk(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本更新: v 2.0", shadowOf(dialog).getMessage().toString());
    }
}
