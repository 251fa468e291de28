/*
 * Checks for a newer app build through the Pgyer SDK and, once the user confirms, downloads it
 * with the system DownloadManager. downApk first looks up the download id stored in shared
 * preferences under "down_xs_id". If that download is still running, the check stops; if any other
 * entry is found, it is removed and the stored id is reset to -1. It then asks the SDK for the
 * latest build, and if the remote build number is higher than the installed version code, it
 * passes a DownAppBean to showUpdateDialog. The dialog's confirm button starts the download and
 * saves its new id, which the next downApk call reads back.
 */
package cn.sellario.fqmfyd.widget.fix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import cn.sellario.fqmfyd.R;
import cn.sellario.fqmfyd.ui.bean.DownAppBean;
import cn.sellario.fqmfyd.utils.SharePreferenceUtils;

import com.base.module.utils.StringUtils;
import com.base.module.utils.Utils;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;

import java.io.File;

public class PgyDownWidget {
    /**
     * 版本，更新下载apk
     * @param context
     * */
    public static void downApk(final Activity context){
        try {
            // -1 means no download is recorded; the default is cast to long to match the long id
            // that showUpdateDialog stores.
            long down_xs_id = (long) SharePreferenceUtils.get(context,"down_xs_id", (long) -1);
            final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if(down_xs_id != -1){
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(down_xs_id);
                Cursor cursor = downloadManager.query(query);
                try {
                    // If the stored id no longer matches any download, the cursor is empty and the
                    // stored id is left unchanged.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if(status == DownloadManager.STATUS_RUNNING){//判断是否下载中
                            return;
                        }
                        // Pending, paused, successful or failed entries are all cleared here, so a
                        // new download can take their place.
                        downloadManager.remove(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));//删除之前的下载
                        SharePreferenceUtils.put(context,"down_xs_id", (long) -1);//置为初始值
                    }
                } finally {
                    cursor.close();
                }
            }
            PgyerSDKManager.checkVersionUpdate(context, new CheckoutCallBack() {
                @Override
                public void onNewVersionExist(CheckSoftModel checkSoftModel) {
                    if(checkSoftModel!=null && StringUtils.isNotEmpty(checkSoftModel.getDownloadURL())){
                        // Compares the installed version code with the remote build number:
                        // installed 12 against remote "13" shows the dialog, while 13 or lower
                        // does nothing.
                        if(Utils.getVersionCode(context) < Integer.parseInt(checkSoftModel.getBuildVersionNo())){
                            Log.d("dowApk--",checkSoftModel.getDownloadURL());

                            DownAppBean mBean =new DownAppBean();
                            mBean.setUpdateUrl(checkSoftModel.getDownloadURL());
                            mBean.setVersion(checkSoftModel.getBuildVersion());
                            mBean.setVersionCode(Integer.parseInt(checkSoftModel.getBuildVersionNo()));
                            showUpdateDialog(context,mBean);

                        }
                    }
                }
                @Override
                public void onNonentityVersionExist(String errMsg) {
                    Log.d("dowApk-Exis-",errMsg);
                }
                @Override
                public void onFail(String errorMsg) {
                    Log.d("dowApk-error-",errorMsg);
                }
            });
        } catch (Throwable e) {
        }
    }

    public static void showUpdateDialog(final Context context, final DownAppBean appBean){
        try {
            // Every download goes to the same fixed file named downApk in the root of external
            // storage.
            final File saveFile = new File(Environment.getExternalStorageDirectory(), "downApk");
            Log.e("apkUrl-----",appBean.getUpdateUrl());
            new AlertDialog.Builder(context)
                    .setTitle("提示更新")
                    .setMessage("新版本更新: v "+appBean.getVersion())
                    .setNegativeButton("暂时忽略", null)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appBean.getUpdateUrl()));
                            request.setTitle(context.getResources().getString(R.string.app_name));
                            request.setDescription("");
                            request.setVisibleInDownloadsUi(true);
                            request.setDestinationUri(Uri.fromFile(saveFile));
                            //在通知栏中显示
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                            // enqueue returns the id that downApk later queries to detect a
                            // running download or to clear an old one.
                            long xsId = downloadManager.enqueue(request);

                            SharePreferenceUtils.put(context,"down_xs_id",xsId);//保存此次下载id
                        }
                    }).show();
        } catch (Throwable e) {
        }
    }
}
