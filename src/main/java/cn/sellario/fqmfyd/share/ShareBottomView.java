/*
 * Bottom panel offering four share targets, shown inside a GradualPopupWindow. showShareBottomView
 * stores the link, WeChat link, title, bitmap, image path and image-only flag in static fields. It
 * builds the view, hides children whose tag is in hideViewTag, and shows the panel over the
 * activity's content view. A tap maps the row to a Share method and calls Share.shareTo with the
 * static values. Because those fields are static, every instance uses the values from the latest
 * showShareBottomView call, and goneShareBottomView acts on the most recently constructed panel.
 */
package cn.sellario.fqmfyd.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.widget.GradualPopupWindow;

import com.base.module.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ShareBottomView extends LinearLayout implements View.OnClickListener{

    /**
     * Each constructor call overwrites this static field, so it holds the title view of the last
     * panel built.
     */
    private static TextView sharePopTitle;
    private static String mLinkUrl;
    private static String mLinkUrlWx;
    private static String title;

    private static Bitmap bitmap;
    private static String imageFilePathName;

    private ItemClickListener itemClickListener;
    /**
     * Defaults to the invite location until showShareBottomView sets it from its tag argument.
     */
    private String location = Share.LOCATION_INVITE;
    private static boolean onlyImage;


    public ShareBottomView(Context context) {
        this(context, null);
    }

    public ShareBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated directly into this LinearLayout, so the four row ids below are
        // found among its own children.
        inflate(context, R.layout.layout_invite_friends, this);
        setBackgroundColor(getResources().getColor(R.color.share_grey_bg));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int padTB = Utils.dip2px(context, 24);
        setPadding(0, Utils.dip2px(context, 12), 0, padTB);

        // This assignment replaces the static title view for all instances.
        sharePopTitle =  findViewById(R.id.share_pop_title);

        findViewById(R.id.layout_wechat_friends).setOnClickListener(this);
        findViewById(R.id.layout_wechat_cicle).setOnClickListener(this);
        findViewById(R.id.layout_qq_friends).setOnClickListener(this);
        findViewById(R.id.layout_qq_zone).setOnClickListener(this);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public ShareBottomView setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
        return this;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> extraMap = new HashMap<>();
        // An id that matches no case keeps this default, so the share goes to the WeChat timeline.
        String shareMethod = Share.WECHAT_TIMELINE;
        switch (v.getId()) {
            case R.id.layout_wechat_friends:
                extraMap.put("share_wechat_friends", "wechat_friends");
                shareMethod = Share.WECHAT_SESSION;
                break;
            case R.id.layout_wechat_cicle:
                extraMap.put("share_wechat_cicle", "wechat");
                shareMethod = Share.WECHAT_TIMELINE;
                break;
            case R.id.layout_qq_friends:
                extraMap.put("share_qq", "QQ");
                shareMethod = Share.QQ;
                break;
            case R.id.layout_qq_zone:
                extraMap.put("share_qq_zone", "QQ_Zone");
                shareMethod = Share.QQ_ZONE;
                break;
            default:
                break;
        }

        // The call passes LOCATION_INVITE, not getLocation(), along with the static link, title,
        // bitmap, path and flag values.
        Share.shareTo(getContext(), Share.LOCATION_INVITE, shareMethod, mLinkUrl,  mLinkUrlWx, title, bitmap, imageFilePathName, onlyImage, itemClickListener);
    }

    /**
     * At least one ShareBottomView must have been constructed first, or sharePopTitle is null.
     */
    public static void goneShareBottomView(){
        sharePopTitle.setVisibility(GONE);
    }

    /**
     * Image-only entry point that passes null links and title and no item listener.
     */
    public static GradualPopupWindow showShareBottomView(final Context context,final String tag, final PopupWindow.OnDismissListener dismissListener,
                                                         Bitmap bitmap, boolean onlyImage, String imageFilePathName){
       return showShareBottomView(context,tag,null,null,null,dismissListener,bitmap,onlyImage,imageFilePathName);
    }

    public static GradualPopupWindow showShareBottomView(final Context context,final String tag, final String linkUrl, final String linkUrlWx,
                                                         final String titleMsg,  final PopupWindow.OnDismissListener dismissListener, Bitmap bitmap, boolean onlyImage,
                                                         String imageFilePathName, final String... hideViewTag){
       // Passes no item listener, so only the panel's own listener runs on a tap.
       return showShareBottomView(context,tag,linkUrl,linkUrlWx,titleMsg,null,dismissListener,bitmap,onlyImage,imageFilePathName,hideViewTag);
    }

    public static GradualPopupWindow showShareBottomView(final Context context, final String tag, final String mLinkUrl,
                                                         final String mLinkUrlWx,
                                                         final String mtitle, final ItemClickListener itemClickListener,
                                                         final PopupWindow.OnDismissListener dismissListener, final  Bitmap bmp,
                                                         boolean onlyImage, final String mImageFilePathName,
                                                         final String... hideViewTag) {
        // With a non-Activity context nothing is shown and null is returned, because the window is
        // anchored to the Activity's content view.
        if (context instanceof Activity) {
            final GradualPopupWindow inviteWindow = new GradualPopupWindow(context);
            final ShareBottomView shareBottomView = new ShareBottomView(context);
            // These static writes replace the values of any panel shown earlier.
            ShareBottomView.mLinkUrl = mLinkUrl;
            ShareBottomView.mLinkUrlWx = mLinkUrlWx;
            title = mtitle;
            bitmap = bmp;
            ShareBottomView.onlyImage = onlyImage;
            imageFilePathName = mImageFilePathName;
            shareBottomView.setLocation(tag);

            // findViewWithTag searches the panel and its descendants, and tags with no matching
            // view are ignored.
            if (hideViewTag != null && hideViewTag.length > 0) {
                for (String s : hideViewTag) {
                    View view = shareBottomView.findViewWithTag(s);
                    if (view != null) {
                        view.setVisibility(GONE);
                    }
                }
            }
            inviteWindow.setContentView(shareBottomView.setItemClickListener(new ItemClickListener() {
                @Override
                public void itemClicked(String pkgName, String shareMethod) {
                    // Trace of a tap: onClick's shareTo passes the install check and calls this
                    // listener with ("", ""). This shareTo then runs with an empty method, so it
                    // matches no case, calls the caller's listener if there is one, and shares
                    // nothing. The window is dismissed, and the first shareTo performs the real
                    // share afterwards.
                    Share.shareTo(context, shareBottomView.getLocation(), shareMethod, ShareBottomView.mLinkUrl, ShareBottomView.mLinkUrlWx, title, bmp, mImageFilePathName, true, itemClickListener);
                    inviteWindow.dismiss();
                }
            }));
            inviteWindow.show(((Activity) context).findViewById(android.R.id.content), 12, 0, 0);
            // The dismiss listener is attached after show().
            inviteWindow.setOnDismissListener(dismissListener);
            return inviteWindow;
        }
        return null;
    }

}
