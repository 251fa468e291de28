/*
 * Each public share method pairs a target activity component with an install hint and passes them
 * to shareImage. shareImage checks the file, then the package, and only then fires one explicit
 * send intent. isAppInstall is the package probe it uses and can also be called on its own.
 */
package cn.sellario.fqmfyd.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import cn.sellario.fqmfyd.app.App;

import com.base.module.utils.ToastUtil;

import java.io.File;

/**
 * Sends an image file to WeChat or QQ through an explicit ACTION_SEND intent with a FileProvider
 * URI. Callers may be on a worker thread, so the work runs on the main thread.
 */
public class ShareFileUtils {
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    /**
     * Asks the package manager for the package's info with no flags; the lookup throwing
     * NameNotFoundException is the only path to false.
     */
    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareImageToWeChat(Context context, String imagePath) {
        shareImage(context, imagePath, new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"), "请安装微信客户端");
    }

    /**
     * Same package as shareImageToWeChat but a different component, so only the activity that
     * opens differs.
     */
    public static void shareImageToWeChatFriend(Context context, String imagePath) {
        shareImage(context, imagePath, new ComponentName(WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI"), "请安装微信客户端");
    }

    public static void shareImageToQQ(Context context, String imagePath) {
        shareImage(context, imagePath, new ComponentName(QQ, "com.tencent.mobileqq.activity.JumpActivity"), "请安装QQ客户端");
    }

    public static void shareImageToQZone(Context context, String imagePath) {
        shareImage(context, imagePath, new ComponentName(QQ, "com.qzonex.module.operation.ui.QZonePublishMoodActivity"), "请安装QQ客户端");
    }

    private static void shareImage(final Context context, final String imagePath, final ComponentName target, final String installHint) {
        App.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null path becomes a null file, so a null path and a path that is not a regular
                // file (missing, or a directory) both end in the same toast with no intent sent.
                File file = imagePath == null ? null : new File(imagePath);
                if (file == null || !file.isFile()) {
                    ToastUtil.shortShow(context, "分享的图片不存在");
                    return;
                }
                // The package check comes after the file check, so a missing file is reported even
                // when the target app is also absent.
                if (!isAppInstall(context, target.getPackageName())) {
                    ToastUtil.shortShow(context, installHint);
                    return;
                }
                // The authority is the app's own package name plus ".FileProvider"; getUriForFile
                // throws IllegalArgumentException if no provider has that authority or the file
                // lies outside its configured paths.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
                // The read-grant flag lets the target open the content URI, and NEW_TASK is needed
                // because context need not be an Activity.
                Intent intent = new Intent(Intent.ACTION_SEND).setComponent(target).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
