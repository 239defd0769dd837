/*
 * Caller-side helper around a remote IBinder. obtainParcel starts each outgoing request with the
 * update-service interface token, and transact sends the parcel one way and then recycles it.
 */
package appupdate.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AppUpdateServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public AppUpdateServiceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The token is written before any argument so the receiving side can match it against its own
     * descriptor.
     */
    public final Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    // 单向调用（FLAG_ONEWAY），调用后回收 parcel
    public final void transact(int i, Parcel parcel) throws RemoteException {
        try {
            this.binder.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
