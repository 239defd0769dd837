/*
 * Registers three account APIs in the shared ServiceLocator, each interface class bound to a newly
 * created implementation instance. registerApis has to run before code can find these interfaces
 * through that locator.
 */
package app.account2

import app.componentlocator.ServiceLocator
import com.landalia.account.account_info.AccountInfoApiImpl
import com.landalia.account.district_code_list.DistrictCodeListApiImpl
import com.landalia.account.pc_login_confirm.PCLoginApiImpl
import com.landalia.compo_api_account.api.AccountInfoApi
import com.landalia.compo_api_account.api.district_code_list.DistrictCodeListApi
import com.landalia.compo_api_account.api.login.PCLoginApi

object AccountApiRegistry {
    fun registerApis() {
        ServiceLocator.getInstance().register(PCLoginApi::class.java,PCLoginApiImpl())
        ServiceLocator.getInstance().register(DistrictCodeListApi::class.java,DistrictCodeListApiImpl())
        ServiceLocator.getInstance().register(AccountInfoApi::class.java,AccountInfoApiImpl())
    }
}
