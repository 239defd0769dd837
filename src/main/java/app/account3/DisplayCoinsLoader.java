/*
 * Fetches a DisplayCoins result for a language through an account manager's HTTP service and
 * passes it to an HttpListener. The account manager starts as the YOSEE instance and is replaced
 * by the one from an AccountMgrApi found through ServiceLocator. The reply arrives on a
 * SubscriberListener, whose callbacks either convert the JSON to the bean or map the failure to an
 * error code.
 */
package app.account3;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.http.DisplayCoins;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import app.device2.HttpErrorParser;
import app.componentlocator.ServiceLocator;
import app.http.subscriber.HttpListener;

public class DisplayCoinsLoader {


    public static void loadDisplayCoins(String language, HttpListener<DisplayCoins> listener) {
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi.class);
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }
        accountMgr.getHttpService().displayCoin(language, new SubscriberListener() {
            @Override // com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
            public void onStart() {
            }

            @Override // com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
            public void onSuccess(@NonNull JsonObject jsonObject) {
                // The JSON reply is turned back into a string and parsed by GsonKit into
                // DisplayCoins before onNext is called.
                DisplayCoins displayCoins = GsonKit.Companion.fromJson(jsonObject.toString(), DisplayCoins.class);
                listener.onNext(displayCoins);
            }

            @Override // com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
            public void onFail(@NonNull Throwable th) {
                listener.onError(HttpErrorParser.parseErrorCode(th), th);
            }
        });
    }
}
