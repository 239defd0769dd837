/*
 * Exposes the device-list API by forwarding almost every call to other code: device and settings
 * data go to the DevListRepository and DevListCacheManager objects, AI box checks go to
 * DevAIBoxKits, event types go to EventTypeUtils, and the charge URL goes to AppSettings. The only
 * state held here is one optional DevListActionListener. UI-side actions such as refreshes, back
 * presses and cloud storage entry are passed to that listener and are silently dropped while it is
 * unset. setApiImplWithVM must therefore be called before those calls have any effect.
 * setDevicePowerOn falls back to a direct device command when no listener is set.
 */
package com.landalia.impl_dev_list.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import appsettings.AppSettings
import app.bits.BitUtils
import util.callback.Callback
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.entity.SmartDefenceMsgResp
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.ContactConfig
import com.landalia.impl_dev_list.kits.DevAIBoxKits
import com.landalia.impl_dev_list.protocol.DevListActionListener
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_dev_list.ui.fragment.DevListFragment
import com.landalia.impl_dev_list.vm.DevListVM
import com.landalia.lib_base_architecture.view.PlaceHolderFragment
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.http.DeviceCloudStatus
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import com.cydara.entity.DeviceSync
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import contact.callback.ContactOperationListener
import contact.callback.DevInfoListener
import app.device5.DevicesQueryMgr
import app.device5.EventTypeUtils
import data.loader.DataLoader
import devlist.banner.DeviceDeleter
import app.eventfilter.EventFilterEntity
import app.http.subscriber.HttpListener
import kotlinx.coroutines.channels.Channel
import logging.Logger2

class DevListImpl : IDevListApi {

    /**
     * Target for the UI-bound calls; every use goes through a safe call, so while it is null those
     * methods do nothing.
     */
    private var mApiImplWithVM: DevListActionListener? = null

    /**
     * Builds a fresh DevListVM on every call; nothing is cached or shared between callers.
     */
    override fun getDevListVM(): DataLoader = DevListVM()

    override fun onLoginOutNotify() {
        DevListRepository.onCleared()
    }

    override fun getDeviceName(deviceID: String): String =
        DevListRepository.getDevName(deviceID)

    /**
     * The allow flag is kept in the repository's autoRefresh field, so this getter and its setter
     * read and write the same value.
     */
    override fun getAllowShowCustomerMsg(): Boolean = DevListRepository.autoRefresh

    override fun setAllowShowCustomerMsg(allow: Boolean) {
        DevListRepository.autoRefresh = allow
    }

    override fun getCurCustomerMsgCount(): Int = DevListRepository.listPosition

    override fun updateCurCustomerMsgCount(count: Int) {
        // The count is stored before the listener is notified, so a listener that reads
        // getCurCustomerMsgCount sees the new value; with no listener registered the count is only
        // stored.
        DevListRepository.listPosition = count
        DevListRepository.getCustomerMessageCountListener()?.onCustomerMsgCountChanged(count)
    }

    override fun registerCustomerMsgCountListener(listener: IDevListApi.CustomerMsgCountListener) {
        DevListRepository.setCustomerMessageCountListener(listener)
    }

    override fun unregisterCustomerMsgCountListener() {
        DevListRepository.removeCustomerMessageCountListener()
    }

    override fun getLocalNetDev(): List<String> = DevListRepository.getDevIdList()

    override fun updateCurDevInfo(deviceId: String, updateComplete: () -> Unit) {
        DevListCacheManager.updateCurrentDevInfo(deviceId, updateComplete)
    }

    override fun get4GChargeUrl(): String {
        return AppSettings.getInstance().getChargeUrl()
    }

    override fun set4GChargeUrl(purchaseUrl: String) {
        AppSettings.getInstance().setChargeUrl(purchaseUrl)
    }

    override fun deleteDev(contact: Contact) {
        DevListRepository.updateFListDevice(contact)
    }

    /**
     * msgData needs at least four bytes. Because the argument of a safe call is evaluated only
     * when the receiver is non-null, the byte is read only while a listener is set, and a shorter
     * array then throws.
     */
    override fun updateDeviceModeState(deviceId: String, msgData: ByteArray) {
        // The mode state is carried in the fourth byte of the message
        mApiImplWithVM?.refreshDevSignal(deviceId, msgData[3])
    }

    override fun deleteDevice(deviceId: String, deleteDeviceCallback: ContactOperationListener) {
        // An unknown device still gets onContactsRefreshed, so the caller receives a completion
        // signal whether or not anything was deleted.
        DevListRepository.findContactByDevId(deviceId)?.let {
            DeviceDeleter.deleteDevice(it, deleteDeviceCallback)
        } ?: run {
            deleteDeviceCallback.onContactsRefreshed()
        }
    }

    override fun updateDeviceOnlineStatus(
        devId: String,
        status: Int,
        onlineNum: Long,
        allowCloudUpdate: Boolean
    ) {
        // While the flag is false, the status is also pushed to the FList manager; the `!!` throws
        // if no IFListApi service is registered. The repository update below runs in both cases.
        if (!IFListApi.DEPRECATED_FLIST) {
            val fListApi =
                ServiceLocator.getInstance().getService(IFListApi::class.java)!!
            val fListManager = fListApi.getFListInstance()
            fListManager.setDeviceType(devId, status)
        }
        DevListRepository.updateDevStatus(devId, status, onlineNum)
    }

    override fun updateLinkType(deviceId: String, linkType: Int) {
        // The property key is passed as the literal "linkType", and updateDeviceName uses
        // "contactName" the same way; no completion callback is given.
        DevListCacheManager.updateDevUploadCloudState(
            deviceId, "linkType",
            linkType, null
        )
    }

    override fun updateDevVersion(deviceId: String, devVersionInfo: String) {
        DevListRepository.updateDevVersion(deviceId, devVersionInfo)
    }

    override fun addDevInfoUpdateCallback(
        callback: DevInfoListener,
        owner: LifecycleOwner?
    ) {
        DevListCacheManager.addDevInfoUpdateCallback(callback, owner)
    }

    override fun removeDevInfoUpdateCallback(callback: DevInfoListener): Boolean {
        return DevListCacheManager.removeDevInfoUpdateCallback(callback)
    }

    override fun updateDeviceName(deviceId: String, name: String) {
        DevListCacheManager.updateDevUploadCloudState(
            deviceId, "contactName", name,
            null
        )
    }

    override fun obtainDevInfoWithDevId(devId: String): Contact? {
        return DevListRepository.findContactByDevId(devId)
    }

    override suspend fun obtainDevList(): List<Contact> {
        // toMutableList builds a new list from the repository copy, so callers can change the
        // result without touching the repository.
        return DevListRepository.copyContactList().toMutableList()
    }

    override fun getDevSupportEventType(deviceId: String): Map<Int, EventFilterEntity> {
        return EventTypeUtils.getSupportedEventTypes(deviceId)
    }

    override fun serverEventTypeToLocalTypes(
        deviceId: String,
        isAlertEvent: Boolean,
        serverTypes: List<String>
    ): List<Int> {
        return EventTypeUtils.getEventTypesByServerTypes(deviceId, isAlertEvent, serverTypes)
    }

    override fun queryDevCloudStatus(
        deviceId: String,
        listener: HttpListener<DeviceCloudStatus>
    ) {
        DevicesQueryMgr.getDeviceCloudStatus(deviceId, listener)
    }

    override fun deviceConfigRefresh(deviceId: String, isConfig: Boolean) {
        DevListRepository.configSuccessRefresh(deviceId, isConfig)
    }

    override fun onMount() {
        // The super<IDevListApi> qualifier runs the interface's default mount behaviour; nothing
        // is added here.
        super<IDevListApi>.onMount()
    }

    override fun onUnmount() {
        super<IDevListApi>.onUnmount()
    }

    override fun receiveQuateMexMsg(guardMsg: SmartDefenceMsgResp) {
        // Returning the listener's Unit result ends the method; with no listener the message is
        // dropped.
        mApiImplWithVM?.let {
            return it.receiveQuateMexMsg(guardMsg)
        }
    }

    /**
     * The AI box queries below fall into three groups, support, enable and unlock, and each only
     * passes deviceId to the matching DevAIBoxKits check; this one maps to isAiBoxDevice.
     */
    override fun supportAIBoxRegion(deviceId: String): Boolean {
        return DevAIBoxKits.isAiBoxDevice(deviceId)
    }

    override fun supportAIBoxFunc(deviceId: String): Boolean {
        return DevAIBoxKits.isAiSupported(deviceId)
    }

    /**
     * Reports whether each detection feature is switched on for the device, one method per
     * feature.
     */
    override fun enableAIBoxFireDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isFireDetectEnabled(deviceId)
    }

    override fun enableAIBoxCryDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isCryDetectEnabled(deviceId)
    }

    override fun enableAIBoxHumanDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isHumanDetectEnabled(deviceId)
    }

    override fun enableAIBoxCarDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isCarDetectEnabled(deviceId)
    }

    override fun enableAIBoxPetDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isPetDetectEnabled(deviceId)
    }

    override fun enableAIBoxGestureDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isGestureDetectEnabled(deviceId)
    }

    /**
     * Reports whether the device can do each detection feature at all, which is separate from
     * whether it is switched on.
     */
    override fun supportAIBoxFireDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isFireDetectSupported(deviceId)
    }

    override fun supportAIBoxCryDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isCryDetectSupported(deviceId)
    }

    override fun supportAIBoxHumanDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isHumanDetectSupported(deviceId)
    }

    override fun supportAIBoxCarDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isCarDetectSupported(deviceId)
    }

    override fun supportAIBoxPetDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isPetDetectSupported(deviceId)
    }

    override fun supportAIBoxGestureDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isGestureDetectSupported(deviceId)
    }

    /**
     * Reports whether each detection feature is unlocked for the device.
     */
    override fun unLockAIBoxFireDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isFireDetectUnlocked(deviceId)
    }

    override fun unLockAIBoxHumanDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isHumanDetectUnlocked(deviceId)
    }

    override fun unLockAIBoxCryDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isCryDetectUnlocked(deviceId)
    }

    override fun unLockAIBoxCarDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isCarDetectUnlocked(deviceId)
    }

    override fun unLockAIBoxPetDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isPetDetectUnlocked(deviceId)
    }

    override fun unLockAIBoxGestureDetect(deviceId: String): Boolean {
        return DevAIBoxKits.isGestureDetectUnlocked(deviceId)
    }

    override fun flashDeviceCache(devices: List<DeviceSync>) {
        // Devices are written to the cache one at a time in list order; an empty list changes
        // nothing.
        devices.forEach {
            DevListCacheManager.updateVasInfo2(it)
        }
    }

    override fun refreshDevDefenceState(contact: Contact) {
        mApiImplWithVM?.let {
            return it.refreshDevDefenceState(contact)
        }
    }

    override fun refreshUploadImageCloud(devId: String, canUploadImageCloud: Int) {
        mApiImplWithVM?.let {
            return it.refreshUploadImageCloud(devId, canUploadImageCloud)
        }
    }

    override fun <T : Any> refreshContactProperty(
        devId: String,
        propertyName: String,
        propertyValue: T,
        receiveListener: Function1<Boolean, Unit>?
    ) {
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // With a plugin service present and the app not Prinodex, the repository is written directly
        // and the listener is skipped. With no plugin service, or in Prinodex, the update goes
        // through the listener and is lost if none is set.
        if (pluginApi != null && !pluginApi.isPrinodexApp()) {
            DevListRepository.setDevProperty(devId, propertyName, propertyValue, receiveListener)
            return
        }
        mApiImplWithVM?.refreshContactProperty(devId, propertyName, propertyValue, receiveListener)
    }

    override fun refreshContactUpVersion(contact: Contact) {
        mApiImplWithVM?.let {
            it.refreshContactUpVersion(contact)
        }
    }

    /**
     * Permissions reach only the listener; nothing is stored here or in the repository.
     */
    override fun refreshDevPermission(devId: String, permissions: Long) {
        mApiImplWithVM?.let {
            it.refreshDevPermission(devId, permissions)
        }
    }

    override fun syncDevFromServer() {
        // A server sync happens only through the listener; while none is set, this call does
        // nothing.
        mApiImplWithVM?.let {
            it.onRefreshRequested()
        }
    }

    /**
     * Not part of IDevListApi, so the UI side must call it on the concrete class; passing null
     * detaches the listener and turns the forwarding methods back into no-ops.
     */
    fun setApiImplWithVM(apiImplWithVM: DevListActionListener?) {
        mApiImplWithVM = apiImplWithVM
    }

    override fun onBackground() {
        mApiImplWithVM?.let {
            it.onBackground()
        }
    }

    override fun onKeyBackClick() {
        mApiImplWithVM?.let {
            it.onKeyBackClick()
        }
    }

    override suspend fun getDevInfoWithDevId(devId: String): Contact? {
        // Same lookup as obtainDevInfoWithDevId; it is marked suspend but never suspends.
        return DevListRepository.findContactByDevId(devId)
    }

    override fun obtainDevListForJava(): MutableList<Contact> {
        return DevListRepository.copyContactList().toMutableList()
    }

    override fun obtainFragment(
        url: String,
        onHaveNewMsgListener: IDevListApi.OnHaveNewMsgListener
    ): Fragment {
        // Only "gw_dev_list_fragment" gives a real list fragment; any other url gives a
        // PlaceHolderFragment, and onHaveNewMsgListener is then not used.
        return when (url) {
            "gw_dev_list_fragment" -> {
                DevListFragment.newInstance(onHaveNewMsgListener)
            }

            else -> {
                PlaceHolderFragment()
            }
        }
    }

    override fun getCurDevOfflineText(deviceId: String): List<String> {
        return DevListRepository.getDevSettingOptions(deviceId)
    }

    override fun loadDeviceSettings(
        deviceId: String,
        netCallback: Callback<ContactConfig>?
    ) {
        DevListRepository.loadGSetting(deviceId, netCallback)
    }

    override fun intoCloudStorage(
        fromPage: String,
        contact: Contact,
        from: String?
    ) {
        mApiImplWithVM?.let {
            return it.intoCloudStorage(fromPage, contact, from)
        }
    }

    override suspend fun setDevicePowerOn(deviceId: String, powerOn: Boolean): Boolean {
        // Capacity 1 lets the single trySend, whether from this thread or from the action
        // callback, succeed without blocking and hold the result until receive below.
        val result = Channel<Boolean>(capacity = 1)
        // With a listener set, the switch is handed to it and true is reported at once, without
        // waiting for the device to act.
        mApiImplWithVM?.let {
            it.refreshDevSwitch(deviceId, powerOn)
            result.trySend(true)
        } ?: run {
            val commApiImpl =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            val modelInfo = commApiImpl?.getDevModelInfo(deviceId)
            // No model-info service, or no model info for the device, reports false without
            // sending a command.
            if (commApiImpl == null || modelInfo == null) {
                result.trySend(false)
            } else if (!modelInfo.action.cameraOn.support()) {
                Logger2.debug(TAG, "Device model does not support camera on/off")
                result.trySend(false)
            } else {
                // The command result arrives through the callback, and the coroutine stays
                // suspended at receive until onSuccess or onFailure fires.
                IotDeviceActionUtils.getInstance().setCameraOn(
                    deviceId,
                    powerOn,
                    object : IotDeviceActionUtils.ActionCallback {
                        override fun onSuccess() {
                            result.trySend(true)
                            // After success, the cached camera state is updated and passed back
                            // through refreshAction so later reads of the model info reflect the
                            // new power state.
                            val modelAction = modelInfo.action
                            // 1 = camera on, 2 = camera off
                            modelAction?.cameraOn?.stVal = if (powerOn) 1 else 2
                            commApiImpl.refreshAction(deviceId, modelAction!!)
                        }

                        override fun onFailure(errorCode: Int, errorMessage: String?) {
                            result.trySend(false)
                            Logger2.debug(
                                TAG,
                                "Failed to set device power on: $errorCode, $errorMessage"
                            )
                        }
                    }
                )
            }
        }
        // Exactly one value is sent on every path above, so this receive returns that value.
        return result.receive()
    }

    override fun getCalriNixEntryEnable(): Boolean {
        return DevListRepository.calriNixEntryEnable
    }

    override fun getCalriNixEntryIconUrl(): String {
        // A null URL is returned as an empty string; getAiCustomServerUrl below does the same.
        return DevListRepository.calriNixEntryIconUrl ?: ""
    }

    override fun getAiCustomServerUrl(): String {
        return DevListRepository.aiCustomServerUrl ?: ""
    }

    override fun verifyIsWifi4GDevice(devId: String): Boolean {
        // Returns true only when the WIFI_4G bit of devFunCode reads 1; for example, a device
        // whose code has that bit clear gives 0 and so false, and an unknown device also gives
        // false.
        obtainDevInfoWithDevId(devId)?.also {
            return 1 == BitUtils.getBit(
                it.devFunCode,
                DevFunCode.FunCode.WIFI_4G.bit
            )
        } ?: run {
            return false
        }
    }

    companion object {
        private const val TAG = "DevListImpl"
    }
}
