/*
 * Binder interface with two callbacks, each receiving one Bundle: one for install results and one
 * for update info.
 */
package appupdate.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppUpdateCallback extends IInterface {
    void onInstallResult(Bundle bundle) throws RemoteException;

    void onUpdateInfo(Bundle bundle) throws RemoteException;
}
