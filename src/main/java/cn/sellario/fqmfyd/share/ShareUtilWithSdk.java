/*
 * Shares links and images to WeChat, and links to QQ or Qzone, through the vendor SDKs. Both SDK
 * handles live in static fields: initialize fills them, and the synchronized getters create them
 * from the application context if they are still null. Each WeChat share checks that the client is
 * installed, registers the app id again, builds a media message with a 100x100 thumbnail and sends
 * it with methodName as the transaction tag. QQ shares first check for the QQ package, then fill a
 * Bundle with title, summary, target URL and image URL and pass it to the Tencent instance with a
 * listener.
 */
package cn.sellario.fqmfyd.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.widget.Toast;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.app.App;
import cn.sellario.fqmfyd.read.util.BitmapUtil;
import cn.sellario.fqmfyd.utils.Constant;

import com.base.module.utils.ToastUtil;
import com.base.module.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareUtilWithSdk {

    /**
     * Values for the qqType argument of shareToQQ; any other value shows the launch toast but
     * shares nothing.
     */
    public static final int SHARE_QQ = 1;//分享到QQ
    public static final int SHARE_QZONE = 2;//分享到QQ空间

    /**
     * Null until creation succeeds; the getters below create them on first use if initialize
     * failed or never ran.
     */
    private static Tencent tencent = null;
    private static IWXAPI wechatApi = null;
    private static final String TAG = "ShareUtils";

    /**
     * Catching Throwable means an SDK failure leaves a field null instead of crashing. WeChat is
     * set up first, so a WeChat failure also skips QQ until getTencent creates it later.
     */
    public static void initialize(Context context) {
        try {
            initializeWechat(context);
            initializeQQ(context);
        } catch (Throwable e) {

        }
    }

    /**
     * 微信分享初始化
     *
     * @param ctx
     */
    private static void initializeWechat(Context ctx) {
        // Registration follows creation at once, so the handle can send as soon as this returns.
        wechatApi = WXAPIFactory.createWXAPI(ctx, Constant.WECHAT_APP_ID, true);
        registerWechatApp();
    }

    private static void registerWechatApp() {
        if (wechatApi != null) {
            String appId = Constant.WECHAT_APP_ID;
            // Every share calls this again, so the id is unregistered and registered anew before
            // each send.
            wechatApi.unregisterApp();
            wechatApi.registerApp(appId);
        }
    }

    /**
     * QQ分享初始化
     *
     * @param ctx
     */
    private static void initializeQQ(Context ctx) {
        // Replaces any existing instance; getTencent calls this only while the field is null.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ctx);
    }

    /**
     * Synchronized so two first callers cannot both create the handle; unlike getTencent, creation
     * errors are not caught here and reach the caller.
     */
    synchronized public static IWXAPI getWechatApi() {
        if (wechatApi == null) {
            initializeWechat(App.getInstance().getApplicationContext());
        }
        return wechatApi;
    }

    synchronized public static Tencent getTencent() {
        if (tencent == null) {
            try {
                // A creation error is swallowed and null is returned, leaving the field null so
                // the next call tries again.
                initializeQQ(App.getInstance().getApplicationContext());
            } catch (Throwable e) {

            }
        }
        return tencent;
    }

    /**
     * 微信分享-朋友圈
     *
     * @param ctx
     * @param title
     * @param description
     * @param bmBig
     * @param url
     */
    public static void shareLinkToWechatTimeline(Context ctx, String methodName, String title, String description, Bitmap bmBig, String url) {
        // Same message as the session share; only the scene constant differs.
        shareLinkToWechat(ctx, methodName, title, description, bmBig, url, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 微信分享-咨询/回话
     *
     * @param ctx
     * @param title
     * @param description
     * @param bmBig
     * @param url
     */
    public static void shareLinkToWechatSession(Context ctx, String methodName, String title, String description, Bitmap bmBig, String url) {
        shareLinkToWechat(ctx, methodName, title, description, bmBig, url, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * The last argument is the target scene, timeline or session; methodName becomes the
     * request's transaction tag.
     */
    private static void shareLinkToWechat(Context ctx, String methodName, String title, String description, Bitmap bmBig, String url, int scene) {
        // Installation is checked through ShareUtils, while the send below goes through this
        // class's own handle, which is fetched lazily if still null.
        if (!ShareUtils.getWechatApi().isWXAppInstalled()) {
            ToastUtil.shortShow(ctx, "请安装微信客户端");
            return;
        }
        if (ShareUtils.getWechatApi().isWXAppInstalled()) {
            if (wechatApi == null) {
                wechatApi = getWechatApi();
            }
            registerWechatApp();
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = description;

            // The thumbnail is forced to 100x100 without filtering, whatever the source shape, so
            // a 400x200 image is squashed to a square; bmBig must be non-null or this throws.
            Bitmap bitmap = Bitmap.createScaledBitmap(bmBig, 100, 100, false);
            msg.thumbData = Utils.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The WeChat SDK returns the transaction in its response, so methodName identifies
            // which share a reply belongs to.
            req.transaction = methodName;
            req.message = msg;
            req.scene = scene;
            // Send errors are swallowed, so the caller gets no sign that the share did not go out.
            try {
                wechatApi.sendReq(req);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 分享图片到朋友圈
     *
     * @param ctx
     * @param methodName
     * @param bitmap
     */
    public static void shareImageWithoutCodeToWechatTimeline(Context ctx, String methodName, Bitmap bitmap) {
        // A null image is rejected with a log entry and a toast before any SDK call.
        if (bitmap == null) {
            Log.e(TAG, "shareImageToWechatTimeline bmpBig is null");
            ToastUtil.shortShow(ctx, "读取分享图片失败，请稍候再试");
            return;
        }
        // The bundled app image, not the shared bitmap, becomes the thumbnail.
        Bitmap tempBitmap = BitmapUtil.loadBitmap(ctx, R.mipmap.pc_novel);
        ShareUtilWithSdk.shareImageToWechatTimeline(ctx, methodName, tempBitmap, bitmap);
    }

    /**
     * 分享图片到朋友圈
     *
     * @param ctx
     * @param methodName
     * @param bitmap
     */
    public static void shareImageWithCodeToWechatLine(Context ctx, String methodName, Bitmap bitmap) {
        if (bitmap == null) {
            Log.e(TAG, "shareImageWithCodeToWechatLine bmpBig is null");
            ToastUtil.shortShow(ctx, "读取分享图片失败，请稍候再试");
            return;
        }
        Bitmap tempBitmap = BitmapUtil.loadBitmap(ctx, R.mipmap.pc_novel);
        // The overlay is drawn onto a copy first; the thumbnail is the same app image as in the
        // plain variant.
        ShareUtilWithSdk.shareImageToWechatTimeline(ctx, methodName, tempBitmap, makeImageWithCode(ctx, bitmap));
    }

    /**
     * 图片上加二维码
     *
     * @param ctx
     * @param bitmap
     * @return
     */
    private static Bitmap makeImageWithCode(Context ctx, Bitmap bitmap) {
        // For a 1000 wide by 2000 tall image, qrCodeBgSpace is 100 and qrCodeSpace is 50.
        float bitmapHeight = bitmap.getHeight();
        float bitmapWidth = bitmap.getWidth();

        // Both divisions are integer before widening, so a 2010-pixel-high image still gives 100.
        // The band height comes from the image height; margins and text size come from the width.
        float qrCodeBgSpace = bitmap.getHeight() / 20;
        float qrCodeSpace = bitmap.getWidth() / 20;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = true;
        opts.inPurgeable = true;
        Bitmap bitmapNew;

        // Canvas needs a mutable bitmap, so the same-size scale is copied as mutable ARGB_8888 and
        // all drawing goes onto the copy, not the caller's bitmap.
        bitmapNew = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);

        Paint bmpPaint = new Paint();
        bmpPaint.setDither(true);
        bmpPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Canvas canvas = new Canvas(bitmapNew);
        canvas.drawBitmap(bitmapNew, 0, 0, bmpPaint);

        RectF rect = new RectF();
        // In the 1000x2000 example the box spans left 100, top 1680, right 900, bottom 1900: a
        // band 800 wide and 220 high, inset two width margins from the sides and the bottom.
        rect.set(qrCodeSpace * 2, (bitmapHeight - qrCodeBgSpace * 3.2F), bitmapWidth - qrCodeSpace * 2, bitmapHeight - qrCodeSpace * 2);
        float cornerRadius = 7;

        Paint paint = new Paint();
        // Black at alpha 0x30, about 19% opacity, so the picture shows through the band.
        paint.setColor(0x30000000);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        TextPaint textPaint = new TextPaint();
        // White at alpha 0x97, about 59% opacity.
        textPaint.setColor(0x97FFFFFF);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        // Text size is 2.5 width margins, 125 px in the example.
        textPaint.setTextSize((float) (qrCodeSpace * 2.5));

        // The baseline sits at x 175, y 1830 in the example, inside the band between 1680 and
        // 1900.
        canvas.drawText("", qrCodeSpace * 3.5F, bitmapHeight - qrCodeBgSpace * 1.7f, textPaint);

        return bitmapNew;
    }

    /**
     * Shares bmpBig as a full image to the timeline scene, with bmpSmall scaled to 100x100 with
     * filtering as the thumbnail.
     */
    private static void shareImageToWechatTimeline(Context ctx, String methodName, Bitmap bmpSmall, Bitmap bmpBig) {
        if (!ShareUtils.getWechatApi().isWXAppInstalled()) {
            Toast.makeText(ctx, "请安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        if (ShareUtils.getWechatApi().isWXAppInstalled()) {
            registerWechatApp();
            WXImageObject imageObj = new WXImageObject(bmpBig);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;
            //设置缩略图
            int viewScale = 100;
            // Unlike the link thumbnail, this scale is filtered, so shrinking the app image stays
            // smooth.
            bmpSmall = Bitmap.createScaledBitmap(bmpSmall, viewScale, viewScale, true);
            msg.thumbData = Utils.bmpToByteArray(bmpSmall, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = methodName;
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            // Send errors are dropped here as well.
            try {
                wechatApi.sendReq(req);
            } catch (Exception e) {
            }
        }

    }

    /**
     * QQ分享（分享文字或者链接类型）
     */
    public static void shareToQQ(final Context context, int qqType, String title, String summary, String url, String imageUrl, ShareUiListener listener) {
        // QQ is detected by package name before anything is built; if it is absent, only a toast
        // appears and the listener is never called.
        if (Utils.isPackageExisted(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "正在启动QQ", Toast.LENGTH_LONG).show();
            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", url);
            // A null listener is replaced by one that reports each outcome with a toast.
            if (listener == null) {
                listener = new ShareUiListener() {
                    @Override
                    public void onError(UiError error) {
                        ToastUtil.shortShow(context, "分享失败,请重新分享");
                    }

                    @Override
                    public void onComplete(Object response) {
                        ToastUtil.shortShow(context, "分享成功");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.shortShow(context, "分享失败");
                    }
                };
            }
            // QQ takes the image URL as one string, Qzone as a list; context must be an Activity
            // for the casts below or they throw ClassCastException.
            if (qqType == SHARE_QQ) {
                params.putString("imageUrl", imageUrl);
                getTencent().shareToQQ((Activity) context, params, listener);
            } else if (qqType == SHARE_QZONE) {
                ArrayList<String> strings = new ArrayList<>();
                // A null imageUrl leaves the key out entirely instead of storing an empty list.
                if (imageUrl != null) {
                    strings.add(imageUrl);
                }
                if (strings.size() > 0) {
                    params.putStringArrayList("imageUrl", strings);
                }
                getTencent().shareToQzone((Activity) context, params, listener);
            }
        } else {
            Toast.makeText(context, "请安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike shareToQQ, a missing QQ client is reported through listener.onError with code 1, so
     * listener must be non-null in that case.
     */
    public static void shareToQzone(Context ctx, String title, String summary, String url, String imageUrl, IUiListener listener) {
        if (Utils.isPackageExisted(ctx, "com.tencent.mobileqq")) {
            Toast.makeText(ctx, "正在启动QQ", Toast.LENGTH_LONG).show();
            ArrayList<String> strings = new ArrayList<>();
            if (imageUrl != null) {
                strings.add(imageUrl);
            }
            Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", url);
            if (strings.size() > 0) {
                params.putStringArrayList("imageUrl", strings);
            }
            // The image key is present only when imageUrl was non-null, as in shareToQQ's Qzone
            // branch.
            getTencent().shareToQzone((Activity) ctx, params, listener);
        } else {
            listener.onError(new UiError(1, "请安装QQ客户端", "请安装QQ客户端"));
        }
    }

}
