/*
 * Base dialog bound to the Activity given as its context. init makes that Activity the owner, then
 * walks up to its topmost parent. show widens the window to the screen width less 80 dp, and
 * showInLandscape to half the screen width. Screen size is read from the application's
 * WindowManager: Display.getSize on API 13 and later, DisplayMetrics before that.
 */
package cn.sellario.fqmfyd.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.sellario.fqmfyd.app.App;

import com.base.module.utils.Utils;

/**
 * 对话框基类
 */
public class BlurDialog extends Dialog {

    private Activity activity;

    public BlurDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.init(context);
    }

    public BlurDialog(Context context) {
        super(context);
        this.init(context);
    }

    protected BlurDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.init(context);
    }

    private void init(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        setOwnerActivity((Activity) context);
        activity = getActivity();

    }

    @Override
    public void show() {
        // The window attributes are changed after super.show. For example, a 1080 px wide screen
        // at density 3 gives 1080 − 240 = 840 px.
        super.show();
        WindowManager.LayoutParams lpMain = getWindow().getAttributes();
        lpMain.width = getDeviceWidth(getContext()) - Utils.dip2px(App.getInstance(), 80.0F);
        getWindow().setAttributes(lpMain);
    }

    /**
     * 横屏设置dialog
     */
    public void showInLandscape() {
        super.show();
        WindowManager.LayoutParams lpMain = getWindow().getAttributes();
        // For example, a 2400 px wide landscape screen gives a 1200 px dialog.
        lpMain.width = getDeviceWidth(getContext()) / 2;
        getWindow().setAttributes(lpMain);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private Activity getActivity() {
        Activity activity = getOwnerActivity();
        // The owner is never null here because init sets it first; the loop climbs from an
        // embedded child Activity to the outermost one.
        while (activity.getParent() != null) {
            activity = activity.getParent();
        }
        return activity;
    }

    public static int getDeviceWidth(Context context) {
        return getDeviceSize(context)[0];
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int[] getDeviceSize(Context context) {
        int[] size = new int[2];
        int screenWidth = 0, screenHeight = 0;
        Point point = new Point();
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            wm.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        size[0] = screenWidth;
        size[1] = screenHeight;
        return size;
    }
}
