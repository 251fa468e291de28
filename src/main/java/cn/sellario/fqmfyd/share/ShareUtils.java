/*
 * Sends app content to WeChat, QQ, QQ Zone or SMS, either through the WeChat open SDK or through
 * explicit intents aimed at those apps' own share activities. A lazily created IWXAPI, built from
 * the application context and held in static state, backs the SDK link share, and the app id is
 * registered again before each SDK send. Image shares first write bitmaps to files under
 * AppEnvironment.SD_CARD_DIR and pass them as FileProvider content URIs on Android 7.0 and later,
 * or as plain file URIs before that. A missing target app is reported with a toast instead of an
 * exception, and several paths also turn launch failures into toasts.
 */
package cn.sellario.fqmfyd.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.FileProvider;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.read.util.BitmapUtil;
import cn.sellario.fqmfyd.utils.AppEnvironment;
import cn.sellario.fqmfyd.utils.Constant;

import com.base.module.utils.ToastUtil;
import com.base.module.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";
    /**
     * Stays null until the first getWechatApi call creates it; all SDK calls go through that
     * getter.
     */
    private static IWXAPI wechatApi;
    /**
     * Holds the app id most recently passed to registerApp.
     */
    private static String preRegisterKey;

    /**
     * Needs wechatApi to be set already, so it runs only after initializeWechat has created it or
     * through getWechatApi.
     */
    private static void registerWechatApp() {
        preRegisterKey = Constant.WECHAT_APP_ID;
        wechatApi.registerApp(Constant.WECHAT_APP_ID);
    }

    private static void initializeWechat(Context context) {
        wechatApi = WXAPIFactory.createWXAPI(context, null);
        registerWechatApp();
    }

    /**
     * Synchronized so that two threads making the first call at once cannot each create and
     * register their own instance; it uses the application context, so no activity is held by the
     * static field.
     */
    public static synchronized IWXAPI getWechatApi() {
        if (wechatApi == null) {
            initializeWechat(App.getInstance().getApplicationContext());
        }
        return wechatApi;
    }

    /**
     * shareLinkToWechatTimeline:分享到朋友圈.
     * @param context
     * @param transaction 唯一标志
     * @param title 分享的标题
     * @param description 分享的描述
     * @param bmpLogo 分享的预览图
     * @param shareUrl 链接地址
     */
    public static void shareLinkToWechatTimeline(Context context,
                                                 String transaction,
                                                 String title,
                                                 String description,
                                                 Bitmap bmpLogo,
                                                 String shareUrl) {
        // Routes to the shared SDK path with the timeline scene, so all of the installation check
        // and message building happens there.
        shareLinkToWechat(context,
                transaction, title, description, bmpLogo, shareUrl,
                SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * This overload does not use the SDK: it sends the bundled pc_novel image through the timeline
     * intent, with the title as caption text.
     */
    public static void shareLinkToWechatTimeline(Context context,
                                                 String title) {
        shareToWechatTimeLineWithIntent(context,
                                        title,
                                        BitmapUtil.readBitMap(context, R.mipmap.pc_novel));
    }

    /**
     * Builds a webpage message with a thumbnail and sends it through the SDK; the scene picks the
     * destination. A null bmpLogo fails in the scaling step, before the guarded send.
     */
    private static void shareLinkToWechat(Context context,
                                          String transaction,
                                          String title,
                                          String description,
                                          Bitmap bmpLogo,
                                          String shareUrl,
                                          int scene) {
        //微信未安装，提示
        if (!getWechatApi().isWXAppInstalled()) {
            ToastUtil.shortShow(context, "请先安装微信");
            return;
        }
        //微信已安装，执行分享
        if (getWechatApi().isWXAppInstalled()) {
            // Registers the app id again before each send, on top of the registration done when
            // the API was created.
            registerWechatApp();
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // The thumbnail is forced to 100x100 with no filtering, so a 300x150 logo ends up
            // squashed to a square.
            Bitmap scaledBmpLogo = Bitmap.createScaledBitmap(bmpLogo, 100, 100, false);
            msg.thumbData = Utils.bmpToByteArray(scaledBmpLogo, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = msg;
            req.scene = scene;
            // Send exceptions are swallowed here, so the caller gets no signal when a send fails.
            try {
                getWechatApi().sendReq(req);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * shareLinkToWechatSession:分享到好友.
     * @param context
     * @param shareUrl 链接地址
     */
    public static void shareLinkToWechatSession(Context context, String shareUrl) {
        // Checks by package name instead of through the SDK; the explicit ShareImgUI component
        // receives the URL as plain text, and startActivity is not guarded.
        String weChatPackage = "com.tencent.mm";
        if (!Utils.isPackageExisted(context, weChatPackage)) {
            ToastUtil.shortShow(context, "请先安装微信");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName cop = new ComponentName(weChatPackage,
                "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(cop);
        // 设置文本分享
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        intent.setType("text/plain");
        context.startActivity(intent);
    }


    /**
     * shareContentToWechat:复制内容到粘贴板
     * @param context
     * @param content 内容
     */
    public static void shareContentToWechat(Context context, String content) {
        // WeChat is only opened here, not given the text: the content goes to the clipboard
        // through the application instance, and the user pastes it.
        String weChatPackage = "com.tencent.mm";

        if (!Utils.isPackageExisted(context, weChatPackage)) {
            ToastUtil.show(context, "请安装微信客户端...");
            return;
        }
        Utils.copyToClipboard(App.getInstance(), content);
        ToastUtil.shortShow(context, "已成功复制到剪贴板，由于微信的分享限制，请手动发送给您的好友！");
        try {
            // A NameNotFoundException only prints a stack trace; by this point the copy toast has
            // already been shown.
            Utils.openApp(context, weChatPackage);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void shareImageWithoutCodeToWechatTimeline(Context context,
                                                 String title,
                                                 Bitmap bmpBig) {
        // A null image is reported with a log line and a toast, and nothing else happens.
        if (bmpBig == null) {
            Log.e(TAG, "shareImageToWechatTimeline bmpBig is null");
            ToastUtil.shortShow(context, "读取分享图片失败，请稍候再试");
            return;
        }
        Bitmap bmpLogo = BitmapUtil.loadBitmap(context, R.mipmap.pc_novel);
        shareImageToWechatTimeline(context, title, bmpLogo, bmpBig);
    }

    /**
     * Sends bmpBig as it is through the single-image timeline intent, with title as the caption.
     */
    public static void shareImageWithCodeToWechatTimeline(Context context,
                                                                 String title,
                                                                 Bitmap bmpBig) {
        if (bmpBig == null) {
            Log.e(TAG, "shareImageToWechatTimeline bmpBig is null");
            ToastUtil.shortShow(context, "读取分享图片失败，请稍候再试");
            return;
        }
        shareToWechatTimeLineWithIntent(context, title, bmpBig);
    }

    public static void shareImageWithCodeToWechatLine(Context context,
                                                      String title,
                                                      Bitmap bmpBig) {
        if (bmpBig == null) {
            Log.e(TAG, "shareImageWithCodeToWechatLine bmpBig is null");
            ToastUtil.shortShow(context, "读取分享图片失败，请稍候再试");
            return;
        }

        Bitmap bmpLogo = BitmapUtil.loadBitmap(context, R.mipmap.pc_novel);

        // The overlay is drawn on a copy from makeImageWithCode, so the caller's bitmap is left
        // unchanged.
        shareImageToWechatTimeline(context, title, bmpLogo, makeImageWithCode(context, bmpBig));
    }

    private static void shareImageToWechatTimeline(Context context,
                                                   String title,
                                                   Bitmap bmpLogo,
                                                   Bitmap bmpBig) {
    }


    /**
     * Returns a new mutable ARGB_8888 copy, so source is not drawn on.
     */
    private static Bitmap makeImageWithCode(Context context, Bitmap source) {

        float picHeight = source.getHeight(); //获取海报的长
        float picWidth = source.getWidth(); //获取海报的宽
        // Integer division happens before the float widening: a height of 1919 gives 95, not
        // 95.95.
        float realHeight = source.getHeight() / 20;
        float realWidth = source.getWidth() / 20;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inPurgeable = true;

        // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap.
        Bitmap target = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(target, 0, 0, paint);

        //绘制文字背景圆角矩形
        float cornerRadius = 7;
        // Both margins come from the width unit: for a 1080x1920 source, realWidth 54 and
        // realHeight 96 give x = y = 108, and the rectangle spans (108, 1612.8) to (972, 1812).
        float x = 2 * realWidth;
        float y = 2 * realWidth;
        RectF rect = new RectF();
        rect.set(x, picHeight - realHeight * 3.2F, picWidth - x, picHeight - y);
        Paint textbkPaint = new Paint();
        //0x30000000透明度
        textbkPaint.setColor(0x30000000);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, textbkPaint);

        // For 1080x1920 this gives a start point of (189, 1756.8) and a text size of 135.
        float startX = 3.5F * realWidth;
        float startY = picHeight - realHeight * 1.7F;
        TextPaint textPaint = new TextPaint();
        // White at alpha 0x97 (151/255, about 59% opacity).
        textPaint.setColor(0x97ffffff);
        textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        //文字大小
        textPaint.setTextSize((float) (realWidth * 2.5));
        canvas.drawText("", startX, startY, textPaint);

        return target;

    }

    /**
     * Writes the image to one fixed path that every call overwrites. With a null bitmap, whatever
     * file is already at that path gets shared. Any failure becomes a toast.
     */
    public static void shareToWechatTimeLineWithIntent(Context context, String shareContent, Bitmap bitmap) {
        try {
            // getUriForFile throws unless the app declares a FileProvider with this authority
            // whose paths cover the file; the catch below turns that into the failure toast.
            String authority = context.getPackageName() + ".FileProvider";
            Intent mIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools" +
                    ".ShareToTimeLineUI");
            mIntent.setComponent(comp);
            mIntent.setAction(Intent.ACTION_SEND);
            mIntent.setType("image/*");
            // The caption goes in the custom extra key Kdescription, next to the image stream.
            mIntent.putExtra("Kdescription", shareContent);
            String imagePath = AppEnvironment.SD_CARD_DIR + "shareld.png";
            if (bitmap != null) {
                BitmapUtil.saveBitmap(context, bitmap, imagePath);
            }
            Uri uri;
            //适配android7.0的调用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, authority, new File(imagePath));
                // The flags let the target app open the content URI; setFlags replaces any flags
                // set earlier on the intent.
                mIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                        .FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Before Android 7.0 a raw file URI can be passed to another app directly.
                uri = Uri.fromFile(new File(imagePath));
            }
            mIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(mIntent);
        } catch (Throwable e) {
            ToastUtil.shortShow(context, "分享失败");
        }
    }

    /**
     * Files are named shareld0.png, shareld1.png and so on by list index. An empty list still
     * launches WeChat with no images. A null list throws, and that becomes a toast.
     */
    public static void shareToWechatTimeLineWithIntent(Context context, String shareContent, List<Bitmap> bitmap) {
        try {
            Intent mIntent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools" +
                    ".ShareToTimeLineUI");
            mIntent.setComponent(comp);
            // ACTION_SEND_MULTIPLE reads EXTRA_STREAM as an ArrayList of URIs, set at the end.
            mIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            mIntent.setType("image/*");
            mIntent.putExtra("Kdescription", shareContent);
            ArrayList<Uri> imageUris = new ArrayList<>();
            for (int i = 0; i < bitmap.size(); i ++) {
                String imagePath = AppEnvironment.SD_CARD_DIR + "shareld" + i + ".png";
                BitmapUtil.saveBitmap(context, bitmap.get(i), imagePath);
                //适配android7.0的调用
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The app's FileProvider authority, as for the single image.
                    imageUris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider",
                            new File(imagePath)));
                } else {
                    imageUris.add(Uri.fromFile(new File(imagePath)));
                }
            }
            mIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.shortShow(context, "分享失败");
        }
    }

    public static void shareToSms(Context context, String shareContent) {
        try {
            // An empty smsto: address leaves the recipient for the user to pick, and sms_body
            // prefills the text; with no SMS app, the launch failure becomes a toast.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            sendIntent.putExtra("sms_body", shareContent);
            context.startActivity(sendIntent);
        } catch (Exception e) {
            ToastUtil.shortShow(context, "打开短信发送程序失败，请确认该设备中存在短信发送程序");
        }
    }

    //分享内容到QQ
    public static final int SHARE_QQ = 1;
    /**
     * Sends plain text to QQ's JumpActivity after a package check; the VM policy is replaced
     * before launch, and the launch itself is not guarded.
     */
    public static void shareToQQ(Context context, String content) {
        String qqPackageName = "com.tencent.mobileqq";
        if(!Utils.isPackageExisted(context, qqPackageName)) {
            ToastUtil.shortShow(context, "请先安装qq");
            return;
        }
        checkFileUriExposure();
        Intent intent=new Intent(Intent.ACTION_SEND);
        ComponentName cop = new ComponentName(qqPackageName, "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(cop);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    //跳转QQ空间发送说说
    public static final int SHARE_QZONE = 2;
    /**
     * Same flow as shareToQQ, except that the explicit component is the QZone mood publishing
     * activity.
     */
    public static void shareToQQZone(Context context, String content) {
        String  qqPackageName = "com.tencent.mobileqq";
        if(!Utils.isPackageExisted(context, qqPackageName)) {
            ToastUtil.shortShow(context, "请先安装qq");
            return;
        }
        checkFileUriExposure();
        Intent intent=new Intent(Intent.ACTION_SEND);
        ComponentName cop = new ComponentName(qqPackageName,
                "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        intent.setComponent(cop);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        context.startActivity(intent);
    }

    /**
     * On API 18 and above this installs a VmPolicy built from a fresh builder, replacing the
     * process-wide VM policy.
     */
    private static void checkFileUriExposure() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }
}
