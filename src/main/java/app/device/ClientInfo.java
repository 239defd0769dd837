package app.device;

import android.content.Context;

import com.landalia.compo_api_account.api.sp.AccountSPApi;

import app.account.Account;
import app.componentlocator.ServiceLocator;
import app.numparse.NumberParser;

/**
 * The id this app goes by towards devices: the signed-in account's id in the form the P2P library
 * takes (an id written with a leading 0 carries the high bit, as GSdkInitor registers it); 0 before
 * sign-in.
 */
public final class ClientInfo {
    private ClientInfo() {
    }

    public static int getClientId(Context context) {
        AccountSPApi accounts = ServiceLocator.getInstance().getService(AccountSPApi.class);
        Account account = accounts == null ? null : accounts.getActiveAccountInfo();
        String id = account == null ? null : account.threeNumber;
        int value = NumberParser.INSTANCE.parseIntSafe(id);
        return id != null && id.startsWith("0") ? value | Integer.MIN_VALUE : value;
    }
}
