/*
 * Registers the account HTTP and SP API implementations in the shared service locator, so other
 * code can look them up by their interface class.
 */
package app.account6

import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.http.AccountIotHttpApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_impl_account.api_impl.http.AccountIotHttpApiImpl
import com.landalia.compo_impl_account.api_impl.sp.AccountRaltaraSPApiImpl

object AccountServiceRegistrar {
    fun registerServices() {
        // The HTTP implementation is registered as the object itself, while the SP one comes from
        // its getInstance().
        ServiceLocator.getInstance()
            .register(AccountIotHttpApi::class.java, AccountIotHttpApiImpl)
        ServiceLocator.getInstance()
            .register(AccountRaltaraSPApi::class.java, AccountRaltaraSPApiImpl.getInstance())
    }
}
