/*
 * Routes a share request to a WeChat chat, the WeChat timeline, QQ or Qzone. shareTo first checks
 * that the matching client app is installed, showing a toast and stopping if it is not, then
 * notifies the optional listener and calls share. share fills a ShareParams with the app name as
 * title, fixed content text and a fixed thumbnail URL. It then shares either an image file or a
 * link. WeChat shares run as MultipleOperationService tasks that fetch the thumbnail bitmap from a
 * URL, and QQ and Qzone link shares go through QQTransitionActivity.
 */
package cn.sellario.fqmfyd.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.read.util.BitmapUtil;
import cn.sellario.fqmfyd.share.service.MultipleOperationService;

import com.base.module.utils.ToastUtil;
import com.base.module.utils.Utils;

public class Share {
    /**
     * These are location tags for callers. shareTo accepts a location argument but does not read
     * it.
     */
    public static final String LOCATION_INVITE = "invite";
    public static final String LOCATION_MALL = "mall";
    public static final String LOCATION_WITHDRAW = "withdraw";

    //分享到微信 朋友圈
    public static final String WECHAT_TIMELINE = "wechat-timeline";
    //分享到微信 好友
    public static final String WECHAT_SESSION = "wechat-session";
    //分享到qq
    public static final String QQ = "qq";
    //分享到qq空间
    public static final String QQ_ZONE = "qzone";

    private ItemClickListener itemClickListener;

    public static void shareTo(Context context, String location, String shareMethod, String linkUrl, String linkUrlWx, String title, Bitmap bitmap,
                               String imageFilePathName, boolean onlyImage,
                               ItemClickListener itemClickListener) {
        // A switch on a String throws NullPointerException when shareMethod is null. An unknown
        // method skips every install check, reaches the listener, and then makes share match no
        // case, so nothing is shared.
        switch (shareMethod) {
            case WECHAT_TIMELINE:
            case WECHAT_SESSION:
                if (!Utils.isPackageExisted(context, "com.tencent.mm")) {
                    ToastUtil.shortShow(context, "请安装微信客户端...");
                    return;
                }
                break;
            case QQ:
                if (!Utils.isPackageExisted(context, "com.tencent.mobileqq")) {
                    ToastUtil.shortShow(context, "请安装QQ客户端...");
                    return;
                }
                break;
            case QQ_ZONE:
                // Qzone is checked with ShareFileUtils.isAppInstall, while the WeChat and QQ cases
                // use Utils.isPackageExisted.
                if (!ShareFileUtils.isAppInstall(context, "com.qzone")) {
                    ToastUtil.shortShow(context, "您还没有安装QQ空间");
                    return;
                }
                break;
        }

        if (itemClickListener != null) {
            // The listener receives two empty strings, not a package or type, and it runs before
            // the share starts.
            itemClickListener.itemClicked("", "");
        }

        share(context, shareMethod, linkUrl, linkUrlWx, title, bitmap, imageFilePathName, onlyImage);

    }

    /**
     * The title argument is not used. url serves QQ and Qzone, and urlWx serves both WeChat
     * methods.
     */
    public static void share(final Context context, final String shareMethod, final String url, String urlWx, String title, final Bitmap bitmap,
                             final String imageFilePathName, final boolean onlyImage) {
        final ShareParams shareParams = new ShareParams();
        // The shared title is always the app name, whatever title the caller passed.
        String shareTitle = context.getResources().getString(R.string.app_name);
        shareParams.setTitle(shareTitle);
        shareParams.setContent("免费阅读&尽在" + context.getResources().getString(R.string.app_name));
        shareParams.setThumbnail("http://static.example/app/pc_novel.png");
        switch (shareMethod) {
            case WECHAT_SESSION:
                shareParams.setLink(urlWx);
                // The work runs as a submitted task because the thumbnail bitmap is fetched from a
                // URL inside it, not on the calling thread.
                new MultipleOperationService().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (onlyImage) {
                            ShareFileUtils.shareImageToWeChat(context, imageFilePathName);
                        } else {
                            // The transaction string is the current time in milliseconds followed
                            // by ".APP_SHARE".
                            ShareUtilWithSdk.shareLinkToWechatSession(context, System.currentTimeMillis() + ".APP_SHARE", shareParams.getTitle(),
                                    shareParams.getContent(),
                                    BitmapUtil.returnBitMap("http://static.example/app/pc_novel.png"),
                                    shareParams.getLink());
                        }
                    }
                });

                break;
            case WECHAT_TIMELINE:
                shareParams.setLink(urlWx);
                // Nothing in this method sets a big image, so the task runs only if a fresh
                // ShareParams reports an empty one.
                if (TextUtils.isEmpty(shareParams.getBigImage())) {
                    new MultipleOperationService().submit(new Runnable() {
                        @Override
                        public void run() {
                            if (onlyImage) {
                                ShareFileUtils.shareImageToWeChatFriend(context, imageFilePathName);
                            } else {
                                // The timeline link share passes the urlWx stored in shareParams.
                                ShareUtils.shareLinkToWechatTimeline(context, System.currentTimeMillis() + ".APP_SHARE", shareParams.getTitle(),
                                        shareParams.getContent(),
                                        BitmapUtil.returnBitMap("http://static.example/app/pc_novel.png"),
                                        shareParams.getLink());
                            }
                        }
                    });
                }
                break;
            case QQ:
                // QQ and Qzone links use url, not urlWx.
                shareParams.setLink(url);
                if (onlyImage) {
                    ShareFileUtils.shareImageToQQ(context, imageFilePathName);
                } else {
                    Intent intent = new Intent(context, QQTransitionActivity.class);
                    // The parameters travel as a Serializable extra, which QQTransitionActivity
                    // reads back with getSerializableExtra.
                    intent.putExtra("shareParams", shareParams);
                    // The type extra lets QQTransitionActivity choose QQ for Share.QQ and Qzone
                    // for anything else.
                    intent.putExtra("type", shareMethod);
                    context.startActivity(intent);
                }
                break;
            case QQ_ZONE:
                shareParams.setLink(url);
                if (onlyImage) {
                    ShareFileUtils.shareImageToQZone(context, imageFilePathName);

                } else {
                    Intent intent = new Intent(context, QQTransitionActivity.class);
                    intent.putExtra("shareParams", shareParams);
                    intent.putExtra("type", shareMethod);
                    context.startActivity(intent);
                }
                break;
        }
    }

}
