/*
 * Looks up the preset record saved for the current user and the given device, using an empty user
 * id when no account service is registered.
 */
package monitor.data;

import com.landalia.compo_api_account.api.sp.AccountSPApi;

import app.componentlocator.ServiceLocator;
import prepoint.PrepointEditTrack;
import prepoint.PrepointRecord;

public class UserSettingsProvider {
    public static PrepointRecord loadUserSettings(String deviceId) {
        AccountSPApi accountSPApi = ServiceLocator.getInstance()
                .getService(AccountSPApi.class);
        String userId = accountSPApi != null ? accountSPApi.getUserId() : "";
        PrepointRecord prepointRecord = PrepointEditTrack.getRecord(userId, deviceId);
        return prepointRecord;
    }
}
