/*
 * Makes one raw binder call to a bound service. getID writes the interface token, sends the
 * transaction, rethrows any exception the service wrote into the reply, and reads the reply's
 * string as the id.
 */
package cn.sellario.fqmfyd.oaid.interfaces;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Client side of the binder interface of ASUS's supplementary device-id service.
 */
public interface ASUSIDInterface {

    /**
     * This token is written first in every request, and the service side checks it against its own
     * descriptor.
     */
    String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

    /** Asks the bound service for its OAID. */
    class ASUSID {
        private static final int TRANSACTION_GET_OAID = 3;
        private final IBinder binder;

        public ASUSID(IBinder binder) {
            this.binder = binder;
        }

        public String getID() throws Exception {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // With flags 0 the call is synchronous, so getID blocks until the service replies.
                binder.transact(TRANSACTION_GET_OAID, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
