/*
 * Base for an in-process update service, with the factory that turns any IBinder into an
 * AppUpdateService.
 */
package appupdate.service;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppUpdateServiceStub extends AppUpdateCallbackBinder implements AppUpdateService {
    /**
     * Null gives null. A binder in the same process yields its local object directly; any other
     * binder is wrapped in an AppUpdateServiceClient that parcels each call.
     */
    public static AppUpdateService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        return queryLocalInterface instanceof AppUpdateService ? (AppUpdateService) queryLocalInterface : new AppUpdateServiceClient(iBinder);
    }

    protected AppUpdateServiceStub() {
        super(null);
    }
}
