/*
 * Receiving-side Binder base that carries the callback descriptor. It registers itself as the
 * local interface, checks the interface token on every incoming user call, and forwards the call
 * to dispatchTransaction, which AppUpdateCallbackStub overrides to decode it.
 */
package appupdate.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AppUpdateCallbackBinder extends Binder implements IInterface {
    public AppUpdateCallbackBinder(String str) {
        // Attaching lets queryLocalInterface return this object to callers in the same process, so
        // their calls skip parceling.
        attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to IBinder.LAST_CALL_TRANSACTION are user calls and must carry the
        // token. Higher codes try Binder's system handling first.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        // Reached for checked user calls and for system codes that Binder's own handling did not
        // consume.
        return dispatchTransaction(code, data, reply, flags);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw new NullPointerException();
    }
}
