/*
 * Implements the account-management API by forwarding credentials, region settings and getters to
 * an AccountMgr cached in mAccountMgr. The access-info and secret-info setters return early unless
 * PluginApiCheck accepts the plugin API resolved from ServiceLocator. resetUserInfo restores
 * access info and regions from the saved active account, but only when the manager's access id or
 * token is empty. changeAccountMgr swaps the cached manager, so all later setters and getters
 * reach the new instance. Each getter goes through getAccountMgr, so the first call of any of them
 * creates the default YOSEE instance.
 */
package com.landalia.compo_impl_account.api_impl.accountmgr

import account.DeleteUserCallback
import android.text.TextUtils
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.locale2.LocaleUtils
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.account7.PluginApiCheck

class AccountMgrApiImpl : AccountMgrApi {
    companion object {
        private const val TAG = "AccountImpl"
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun setAccessInfo(accessId: String?, accessToken: String?) {
        if (!PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().get(IPluginApi::class.java))) {
            return
        }
        // TextUtils.isEmpty treats null and "" alike, so either missing value stops the call
        // before the manager is touched.
        if (TextUtils.isEmpty(accessId) || TextUtils.isEmpty(accessToken)) {
            Logger2.warn("AccountImpl", "setAccessInfo failure, accessId is null, accessToken is null")
            return
        }
        getAccountMgr().setAccessInfo(accessId, accessToken)
        // The region comes from the current locale's country code each time access info is
        // accepted.
        getAccountMgr().setRegion(LocaleUtils.getCountryCode())
    }

    override fun setSecretInfo(secretId: String?, secretKey: String?, token: String?) {
        if (!PluginApiCheck.isPrinodexApp(ServiceLocator.getInstance().get(IPluginApi::class.java))) {
            return
        }
        getAccountMgr().setSecretInfo(secretId, secretKey, token)
    }

    override fun setAnonymousSecureSecretInfo() {
    }

    override fun resetUserInfo() {
        // A manager that already holds both values is left as it is, even if the saved account
        // differs.
        val accessToken: String = getAccountMgr().accessToken
        val accessId: String = getAccountMgr().accessId
        // If no AccountSPApi is registered or it has no active account, nothing is restored.
        val accountInfo = ServiceLocator.getInstance().get(AccountSPApi::class.java)
        val accountSPApi = accountInfo?.activeAccountInfo
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessId)) {
            // 访问信息为空时，用已保存的账号信息恢复
            if (accountSPApi != null) {
                getAccountMgr().setAccessInfo(accountSPApi.iotVideoAccessId, accountSPApi.iotVideoAccessToken)
                getAccountMgr().setRegion(LocaleUtils.getCountryCode())
                getAccountMgr().setUserArea(accountSPApi.region)
                getAccountMgr().setRegRegion(accountSPApi.regRegion)
            }
        }
    }

    /**
     * A null argument is ignored and the previously set value stays.
     */
    override fun setRegRegion(regRegion: String?) {
        if (regRegion != null) {
            getAccountMgr().setRegRegion(regRegion)
        }
    }

    override fun setUserArea(region: String?) {
        if (region != null) {
            getAccountMgr().setUserArea(region)
        }
    }

    override fun deleteUser(callback: DeleteUserCallback?) {
        Logger2.info(TAG, "deleteUser")
    }

    override fun getAccountMgr(): AccountMgr {
        if (mAccountMgr != null) {
            return mAccountMgr!!
        }
        // The default is used on the first call unless changeAccountMgr has already set an
        // instance.
        mAccountMgr = AccountMgrInstance.YOSEE.get()
        return mAccountMgr!!
    }

    /**
     * Stays null until getAccountMgr or changeAccountMgr assigns it.
     */
    private var mAccountMgr: AccountMgr? = null

    override fun getSecretId(): String {
        return getAccountMgr().secretId
    }

    override fun getSecretKey(): String {
        return getAccountMgr().secretKey
    }

    override fun getToken(): String {
        return getAccountMgr().token
    }

    override fun getAccessId(): String {
        return getAccountMgr().accessId
    }

    override fun getAccessToken(): String {
        return getAccountMgr().accessToken
    }

    override fun getProductId(): String {
        return getAccountMgr().productId
    }

    override fun changeAccountMgr(instance: AccountMgrInstance): AccountMgr {
        // This replaces any cached manager, and this method copies no credentials or regions into
        // the new one.
        mAccountMgr = instance.get()
        return mAccountMgr!!
    }
}
