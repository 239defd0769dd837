/*
 * Binder interface with one call that requests update info with a string and a Bundle; the answers
 * come back through the given callback.
 */
package appupdate.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppUpdateService extends IInterface {
    void requestUpdateInfo(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException;
}
