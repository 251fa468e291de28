/*
 * Fetches a device ID from a vendor system service by binding to it, waiting briefly for its
 * binder, and reading the ID through an interface wrapper. The service callback hands the binder
 * to the thread running getID through a one-slot queue. The result, null on any failure, goes to
 * the optional listener and is also returned.
 */
package cn.sellario.fqmfyd.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.sellario.fqmfyd.oaid.interfaces.ASUSIDInterface;

import java.util.concurrent.LinkedBlockingQueue;

public class ASUSDeviceIDHelper {

    private Context mContext;
    /**
     * With a capacity of one, a second put blocks until the first binder has been taken.
     */
    public final LinkedBlockingQueue<IBinder> linkedBlockingQueue = new LinkedBlockingQueue<IBinder>(1);

    public ASUSDeviceIDHelper(Context context) {
        mContext = context;
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                linkedBlockingQueue.put(binder);
            } catch (Throwable throwable) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public String getID(DevicesIDsHelper.AppIdsUpdater listener) {
        String id = null;

        try {
            mContext.getPackageManager().getPackageInfo(
                    "com.asus.msa.SupplementaryDID", 0);
        } catch (Throwable tr) {
        }

        Intent intent = new Intent();
        intent.setAction("com.asus.msa.action.ACCESS_DID");
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID",
                "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));

        // BIND_AUTO_CREATE starts the service if it is not running; a false result means no
        // connection was made, so id stays null.
        boolean isBindSuccess = mContext.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);

        if (isBindSuccess) {
            try {
                // Wait briefly for the service to hand over its binder
                IBinder iBinder = linkedBlockingQueue.poll(200,
                        DevicesIDsHelper.WAIT_SERVICE_TIMEOUT_UNIT);

                if (iBinder != null) {
                    ASUSIDInterface.ASUSID vid = new ASUSIDInterface.ASUSID(iBinder);
                    id = vid.getID();
                }
            } catch (Throwable tr) {
            } finally {
                // Runs in finally so the binding is released even on a timeout or an exception
                // from the ID call.
                mContext.unbindService(serviceConnection);
            }
        }

        if (listener != null)
            listener.onIdsAvailable(id);
        return id;
    }
}
