/*
 * Caller-side AppUpdateService that packs a request into a parcel and sends it one way through the
 * inherited transact.
 */
package appupdate.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceClient extends AppUpdateServiceProxy implements AppUpdateService {
    public AppUpdateServiceClient(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
    }

    @Override
    public final void requestUpdateInfo(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException {
        // Arguments follow the token in the order string, Bundle, callback binder, and are sent as
        // code 2. The callback is cast to IBinder, so it must be a Binder such as an
        // AppUpdateCallbackStub.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelHelper.writeBundle(obtainParcel, bundle);
        obtainParcel.writeStrongBinder((IBinder) appUpdateCallback);
        transact(2, obtainParcel);
    }
}
