/*
 * Answers, for a device id, whether value-added (VAS), traffic (4G), IIS, ICS and BIS services are
 * supported and what state each is in, by reading the contact that DevListRepository finds for
 * that id. Every status method returns NOT_SUPPORT when no contact is found. The VAS and traffic
 * status methods reuse devSupportVas and devSupportTraffic and pass the contact's expiry time,
 * multiplied by 1000 into milliseconds, to getServerType. devSupportVas calls devSupportTraffic
 * first. Both may ask IDevListApi and IDevModelInfoApi through ServiceLocator, and a missing
 * service counts as "not a Wi-Fi/4G device" or "not supported". No state is kept, so each call
 * repeats the repository lookup.
 */
package com.landalia.impl_dev_list.impl

import app.device2.Uint32Checker
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_dev_list.api.IDevPayServerApi.ServerType
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.DevLinkType
import com.landalia.impl_dev_list.repository.DevListRepository
import com.cydara.entity.AiBoxChargedRegion
import com.cydara.entity.BISStatus
import com.cydara.entity.BISSupport
import com.cydara.entity.ICSStatus
import com.cydara.entity.ICSSupport

/**
 * 查询设备各项服务相关逻辑
 */
class IDevPayServerImpl: IDevPayServerApi{
    override fun onMount() {
        super<IDevPayServerApi>.onMount()
    }

    override fun onUnmount() {
        super<IDevPayServerApi>.onUnmount()
    }

    /**
     * Once a contact exists there are three paths. A traffic device that IDevListApi reports as
     * Wi-Fi/4G uses isSupportVas alone. Any other traffic device also needs
     * IDevModelInfoApi.trafficDevSupportVas. A non-traffic device uses isSupportVas alone when its
     * contactId is outside the uint32 range or gSupportSaasCloud is set, and otherwise also needs
     * supportVas equal to 2.
     */
    override fun devSupportVas(deviceId: String): Boolean {
        val selectContact = DevListRepository.findContactByDevId(deviceId)
        return if (selectContact != null) {
            if (devSupportTraffic(deviceId)) {
                val devListApiServer = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                if (devListApiServer != null && devListApiServer.verifyIsWifi4GDevice(deviceId)) {
                    selectContact.isSupportVas
                } else {
                    val isTrafficDevSupportVas = if (selectContact.isSupportVas) {
                        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        // If IDevModelInfoApi is missing this gives false, so the device reports
                        // no VAS even when isSupportVas is true.
                        modelInfoApi != null && modelInfoApi.trafficDevSupportVas(deviceId)
                    } else {
                        false
                    }
                    isTrafficDevSupportVas
                }
            } else {
                if(Uint32Checker.isOutOfUint32Range(selectContact.contactId) || selectContact.gSupportSaasCloud){
                    // This `return` leaves devSupportVas directly, with the same value the
                    // if-expression would have yielded.
                    return selectContact.isSupportVas
                }else{
                    // Example: supportVas 1 with isSupportVas true gives false; supportVas 2 with
                    // isSupportVas true gives true.
                    2 == selectContact.supportVas && //先过滤一般情况不支持的
                            selectContact.isSupportVas
                }
            }
        } else {
            false
        }
    }

    /**
     * Example: a supported device whose vasExpireTime is 0 gets NOT_ACTIVATED whatever the clock
     * says, because getServerType tests for 0 before comparing times.
     */
    override fun devVasServerStatus(deviceId: String): ServerType {
        val serverType = DevListRepository.findContactByDevId(deviceId)?.let { contact ->
            getServerType(devSupportVas(deviceId), contact.vasExpireTime * 1000L)
        }
        return serverType ?: ServerType.NOT_SUPPORT
    }

    override fun devSupportIIS(deviceId: String): Boolean {
        val supportIIs = DevListRepository.findContactByDevId(deviceId)?.iisSupport == 1
        return supportIIs
    }

    /**
     * iisStatus 2 maps to ACTIVATED and 0 to NOT_ACTIVATED. Every other value maps to EXPIRED, so
     * NOT_SUPPORT comes only from a missing contact. Support is a separate check in devSupportIIS
     * (iisSupport == 1).
     */
    override fun devIIServerStatus(deviceId: String): ServerType {
        val serviceType = DevListRepository.findContactByDevId(deviceId)?.let { contact ->
            val serviceType = when (contact.iisStatus) {
                2 -> ServerType.ACTIVATED
                0 -> ServerType.NOT_ACTIVATED
                else -> ServerType.EXPIRED
            }
            serviceType
        }
        return serviceType ?: ServerType.NOT_SUPPORT
    }

    /**
     * When contactId is outside the uint32 range, a Wi-Fi/4G device counts only if its linkType is
     * FOUR_G; any other device needs isSupport4g or the model-info isSupport4G answer. Inside the
     * range, either of the contact's flags isSupport4G or isSupport4g is enough.
     */
    override fun devSupportTraffic(deviceId: String): Boolean {
        val contact = DevListRepository.findContactByDevId(deviceId)
        return if (contact != null) {
            if(Uint32Checker.isOutOfUint32Range(contact.contactId)){
                // A null locator, a null service or a null answer all give false. The value is
                // computed even when the Wi-Fi/4G branch below ignores it.
                val isSupport4GDev = ServiceLocator.getInstance()?.getService(IDevModelInfoApi::class.java)
                    ?.isSupport4G(contact.contactId)?:false
                val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                val supported = if(devListApi!=null
                    &&devListApi.verifyIsWifi4GDevice(deviceId)){
                    contact.linkType==DevLinkType.FOUR_G.type
                }else{
                    contact.isSupport4g || isSupport4GDev
                }
                supported
            }else{
                contact.isSupport4G || contact.isSupport4g
            }
        } else {
            false
        }
    }

    /**
     * Works like devVasServerStatus, but uses devSupportTraffic and fourGExpireTime.
     */
    override fun devTrafficServerStatus(deviceId: String): ServerType {
        val serverType = DevListRepository.findContactByDevId(deviceId)?.let { contact ->
            getServerType(devSupportTraffic(deviceId), contact.fourGExpireTime * 1000L)
        }
        return serverType ?: ServerType.NOT_SUPPORT
    }

    /**
     * An icsStatus that matches no ICSStatus value gives NOT_SUPPORT. devSupportICS is not
     * consulted here.
     */
    override fun devICSServerStatus(deviceId: String): ServerType {
        val serviceType = DevListRepository.findContactByDevId(deviceId)?.let { contact ->
            var serviceType = when (contact.icsStatus) {
                ICSStatus.EXPIRED.status -> ServerType.EXPIRED
                ICSStatus.EFFECTIVE.status -> ServerType.ACTIVATED
                ICSStatus.NOT_OPENED.status -> ServerType.NOT_ACTIVATED
                else -> ServerType.NOT_SUPPORT
            }
            serviceType
        }
        return serviceType ?: ServerType.NOT_SUPPORT
    }

    override fun devSupportICS(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let { contact ->
            ICSSupport.SUPPORT.support == contact.icsSupport
        } ?: false
    }

    override fun devSupportBIS(deviceId: String): Boolean {
        return DevListRepository.findContactByDevId(deviceId)?.let { contact ->
            BISSupport.SUPPORT.support == contact.bisSupport
        } ?: false
    }

    /**
     * An unknown bisStatus gives NOT_SUPPORT. As with ICS, the support flag is checked only in
     * devSupportBIS.
     */
    override fun devBISStatus(deviceId: String): ServerType {
        val serviceType = DevListRepository.findContactByDevId(deviceId)?.let { contact ->
            val serviceType = when (contact.bisStatus) {
                BISStatus.NOT_OPENED.status -> ServerType.NOT_ACTIVATED
                BISStatus.EFFECTIVE.status -> ServerType.ACTIVATED
                BISStatus.EXPIRED.status -> ServerType.EXPIRED
                else -> ServerType.NOT_SUPPORT
            }
            serviceType
        }
        return serviceType ?: ServerType.NOT_SUPPORT
    }

    /**
     * A missing contact compares null with CHARGED.value, so the result is false.
     */
    override fun devAIBoxChargedRegion(deviceId: String): Boolean {//ai收费区
        val supported =
            DevListRepository.findContactByDevId(deviceId)?.aiBoxChargedRegion == AiBoxChargedRegion.CHARGED.value
        return supported
    }

    override fun devHideVas(deviceId: String): Boolean {
        val selectContact = DevListRepository.findContactByDevId(deviceId)
        // A missing contact gives false.
        val supportHideVas = selectContact?.isHideVas?:false
        return supportHideVas
    }

    /**
     * expiredTime must be in milliseconds, and 0 means the service was never opened. Because the
     * comparison is strict, an expiry equal to the current millisecond already counts as EXPIRED.
     */
    private fun getServerType(
        supported: Boolean,
        expiredTime: Long
    ):ServerType {
        return if (supported) {
            if (expiredTime == 0L) ServerType.NOT_ACTIVATED else if (expiredTime > System.currentTimeMillis()) ServerType.ACTIVATED else ServerType.EXPIRED
        } else {
            ServerType.NOT_SUPPORT
        }
    }

}
