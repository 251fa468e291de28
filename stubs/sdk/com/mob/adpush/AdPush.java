// Stand-in for the Mob push-ad SDK: once ads are open and the policy is granted, one placeholder
// push ad arrives as a notification ("AD"); tapping it is a click, swiping it away a close.
package com.mob.adpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.mob.MobSDK;

public class AdPush {
    public static final int NOTIFICATION_ID = 0x4D0B;
    private static final String CHANNEL = "mob_adpush";
    private static final String ACTION_CLICK = "com.mob.adpush.CLICK";
    private static final String ACTION_CLOSE = "com.mob.adpush.CLOSE";
    private static boolean open;
    private static MobAdListener listener;

    public static void isOpenAd(boolean isOpen) {
        open = isOpen;
        if (isOpen) new Handler(Looper.getMainLooper()).post(AdPush::deliver);
    }

    public static void setMobAdListener(MobAdListener mobAdListener) {
        listener = mobAdListener;
    }

    /**
     * One placeholder notification is shown at once here, instead of ads the Mob service pushes
     * from its server; if the policy is not yet granted when isOpenAd(true) runs, nothing arrives
     * until isOpenAd(true) is called again.
     */
    private static void deliver() {
        if (!open || !MobSDK.isPolicyGranted()) return;
        Context c = MobSDK.getContext();
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "AD", NotificationManager.IMPORTANCE_DEFAULT));
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                c.unregisterReceiver(this);
                nm.cancel(NOTIFICATION_ID);
                if (listener == null) return;
                if (ACTION_CLICK.equals(intent.getAction())) listener.onAdClick();
                else listener.onAdClose();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CLICK);
        filter.addAction(ACTION_CLOSE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) c.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else c.registerReceiver(receiver, filter);
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(c, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("AD")
                .setColor(0xFF34495E)
                .setColorized(true)
                .setContentIntent(broadcast(c, ACTION_CLICK))
                .setDeleteIntent(broadcast(c, ACTION_CLOSE))
                .build());
        if (listener != null) listener.onAdExposure();
    }

    private static PendingIntent broadcast(Context c, String action) {
        return PendingIntent.getBroadcast(c, 0, new Intent(action).setPackage(c.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
