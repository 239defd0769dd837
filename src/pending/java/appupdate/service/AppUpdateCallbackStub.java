/*
 * Receiving end of the update callback: incoming transactions are decoded into a Bundle and routed
 * to the abstract onUpdateInfo or onInstallResult.
 */
package appupdate.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppUpdateCallbackStub extends AppUpdateCallbackBinder implements AppUpdateCallback {
    public AppUpdateCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 2 carries update info and code 3 an install result. Each reads one Bundle and
        // passes the parcel to ParcelHelper.checkNoDataAvail before the callback runs. Any other
        // code returns false, so the Binder reports it as unhandled.
        if (i == 2) {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
            ParcelHelper.checkNoDataAvail(parcel);
            onUpdateInfo(bundle);
            return true;
        } else if (i != 3) {
            return false;
        } else {
            Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
            ParcelHelper.checkNoDataAvail(parcel);
            onInstallResult(bundle2);
            return true;
        }
    }
}
