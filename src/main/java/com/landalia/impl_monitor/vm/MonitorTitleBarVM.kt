/*
 * Backs the monitor title bar: initData loads the current contact, the title and the visitor flag,
 * and the later handlers build launch configs or Intents from that stored state. Clicks and the
 * device popup drive LiveData that the view observes, while navigation goes through
 * finishActivityLD, pageJumpData and services from ServiceLocator. setEventCallback must be called
 * before stopMonitor and the listener hookups in showNumberAndTrafficInfo can act, because each
 * eventCallback call is null-safe and otherwise does nothing. isVisitor decides whether the number
 * listener is attached at all.
 */
package com.landalia.impl_monitor.vm

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.player2.NumberChangedListener
import app.player2.VideoBitRateListener
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.api.IMultiMonitorApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.ui.fragment.TitleBarView
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import contactselect.ContactSelection
import network.IpAddressUtils
import uievent.PageJumpData
import toast.ToastIntent
import logging.Logger2
import serialization.SerializableUtils

/**
 * 监控界面TitleBar viewModel
 *
 */
class MonitorTitleBarVM : ABaseVM(), TitleBarView {

    /**
     * Set only in initData, from the deepCopy result; it stays null if the device is unknown or
     * deepCopy returns null, and then onIvSettingClicked does nothing.
     */
    private var contact:Contact?=null
    private var deviceId: String? = null

    val rootViewVisibilityLD = MutableLiveData(true)
    val updateTitleNameLD = MutableLiveData("")
    val titleNameSelectStatusLD = MutableLiveData(false)

    val showDeviceListPopupWindowLD = MutableLiveData(false)
    val numberChangedLD: MutableLiveData<Int>  = MutableLiveData<Int>(0)
    val videoBitRateLD: MutableLiveData<Int>  =  MutableLiveData<Int>(0)
    /**
     * Starts true, so with no contact loaded showNumberAndTrafficInfo posts 0 instead of attaching
     * the number listener.
     */
    private var isVisitor: Boolean = true

    /**
     * Held as fixed instances so the same listener objects are passed when the info is shown and
     * when it is hidden; postValue lets the player call them from any thread, and LiveData
     * delivers the value on the main thread.
     */
    private val numberChangedListener: NumberChangedListener = object : NumberChangedListener{
        override fun onNumberChanged(num: Int) {
            numberChangedLD.postValue(num)
        }
    }
    private val videoBitRateListener = object : VideoBitRateListener{
        override fun onVideoBitRateChange(bitRate: Int) {
            videoBitRateLD.postValue(bitRate)
        }
    }
    val showLoadingDialogLD = MutableLiveData(false)

    private var eventCallback: TitleBarView.TitleBarViewCallback?=null
    private var requestRecord: Boolean = false
    private var isFromMultiMonitor:Boolean = false
    private var multiMonitorDeviceList: ArrayList<String>?=null

    /**
     * Must run before the click handlers, which read the deviceId, isFromMultiMonitor and
     * multiMonitorDeviceList stored here.
     */
    fun initData(deviceId: String?, requestRecord: Boolean, isFromMultiMonitor:Boolean, multiMonitorDeviceList: ArrayList<String>?) {
        this.deviceId = deviceId
        this.requestRecord = requestRecord
        this.isFromMultiMonitor = isFromMultiMonitor
        this.multiMonitorDeviceList = multiMonitorDeviceList
        val currentContact = DeviceUtils.getContactById(deviceId)
        currentContact?.let {
            val contactCopy= SerializableUtils.deepCopy(it, 4096)
            if(contactCopy!=null){
                contact = contactCopy
                // isVisitor is true only when addType equals 2.
                isVisitor = contact!!.addType == 2
                updateTitleNameLD.postValue(contact!!.contactName)
            }
        }
    }

    /**
     * 获取设备列表
     *
     */
    fun getContactDeviceList():List<ContactSelection>{
        // Wraps each contact from DeviceUtils and marks only the one whose contactId equals
        // deviceId; a null list gives an empty result. With contacts A and B and deviceId B, only
        // B is selected.
        var contactDeviceList = mutableListOf<ContactSelection>()
        val list = DeviceUtils.getContactList()
        list?.forEach {
            contactDeviceList.add(ContactSelection(it).apply {
                isSelected = it.contactId == deviceId
            })
        }
        return contactDeviceList
    }

    /**
     * list item click
     */
    fun onDeviceListItemClicked(contactDevice: ContactSelection) {
        showDeviceListPopupWindowLD.postValue(false)
        // Picking the device already shown only closes the popup; otherwise the monitor is stopped
        // and, 200 ms later on the main looper, the new monitor activity is started and this one
        // finished.
        if (contactDevice.contact.contactId != deviceId) {
            titleNameSelectStatusLD.postValue(false)
            eventCallback?.stopMonitor()
            Handler(Looper.getMainLooper()).postDelayed({
                // The switched-to monitor always starts with requestRecord false but keeps the
                // multi-monitor origin and list, so its back button can return there too.
                val config = MonitorLaunchConfig.Builder()
                    .setDeviceId(contactDevice.contact.contactId)
                    .setRequestRecord(false)
                    .setFromMultiViewActivity(isFromMultiMonitor)
                    .setMultiMonitorDeviceList(multiMonitorDeviceList)
                    .build()
                ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)?.startMonitorActivity(application, config)
                finishActivityLD.postValue(true)
            }, 200)
        }
    }

    fun onDeviceListPopupWindowDismissed() {
        titleNameSelectStatusLD.postValue(false)
    }



    fun onRlDeviceNameAndTrafficClicked() {
        showDeviceListPopupWindowLD.postValue(true)
        titleNameSelectStatusLD.postValue(true)
    }

    fun onIvBackClicked() {
        eventCallback?.stopMonitor()
        // Finishing and the optional return to the multi-monitor screen run 200 ms after
        // stopMonitor; the return happens only when the list is non-null and passes the current
        // deviceId.
        Handler(Looper.getMainLooper()).postDelayed({
            finishActivityLD.postValue(true)
            if(isFromMultiMonitor) {
                multiMonitorDeviceList?.let { it ->
                    ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)?.startMultiMonitorActivity(application, it,  deviceId)
                }

            }
        }, 200)
    }

    fun onIvSettingClicked() {
        contact?.let {
            // The return in the elvis exits the whole method when the AP mode service is missing,
            // so no page opens.
            val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: return
            val settingActivity =   ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.getActivityClass("ACTIVITY_URL_G_SETTING")
            // AP mode sends connectType 1 and type 7 and first rewrites the contact's address;
            // otherwise the contact's own contactType, connectType 0 and isMonitor true are sent.
            // No Intent is posted if the activity class is not found.
            if (isApMode) {
                settingActivity?.let { activityClass ->
                    val intent = Intent().apply {
                        // it is the stored contact from the outer let, changed in place before it
                        // goes into the extras.
                        resetIpAddress(it)
                        putExtra("contact", it)
                        putExtra("connectType", 1)
                        putExtra("type", 7)
                        Logger2.debug(TAG,"intent" + extras)
                        setClass(AppBuildInfo.application, activityClass)
                    }
                    pageJumpData.postValue(PageJumpData(intent))

                }

            } else {
                settingActivity?.let { activityClass ->
                    val intent = Intent().apply {
                        putExtra("contact", it)
                        putExtra("type", it.contactType)
                        putExtra("connectType", 0)
                        putExtra("isMonitor", true)
                        setClass(AppBuildInfo.application, activityClass)
                    }
                    pageJumpData.postValue(PageJumpData(intent))

                }

            }
        }

    }

    private fun resetIpAddress(deviceInfo: Contact) {
        val deviceIp = deviceInfo.deviceIp
        Logger2.info(
            TAG,
            "resetIpAddress begin deviceIp:$deviceIp"
        )
        // Only a deviceIp of 0 triggers the rewrite: the local IPv4 string from ApUtils is turned
        // into an int and back into an address, which is written to ipadressAddress.
        if (deviceIp == 0) {
            val ip: String = ApUtils.getLocalIpv4Address()
            val ipInt: Int = IpAddressUtils.ipToInt(ip)
            deviceInfo.ipadressAddress = ApUtils.intToInetAddress(ipInt)
            Logger2.info(
                TAG,
                "resetIpAddress ipInt:$ipInt"
            )
        }
        Logger2.info(
            TAG,
            "resetIpAddress end deviceIp:" + deviceInfo.deviceIp
        )
    }


    fun onLoadingDialogTimeout() {
        toastIntentData.postValue(ToastIntent(R.string.X0))

    }

    /**
     * Landscape hides the bar and also closes the device popup; portrait shows the bar again and
     * leaves the popup as it is.
     */
    @MainThread
    fun onOrientationChanged(isPortrait: Boolean) {
        // 根据 屏幕方向变化 控制该 titleBar 是否展示
        rootViewVisibilityLD.postValue(isPortrait)
        if (!isPortrait){
            showDeviceListPopupWindowLD.postValue(false)
        }

    }

    companion object {
       private  const val TAG = "MonitorTitleBarVM"
    }

    // titlebar callback
    override fun setEventCallback(eventCallback: TitleBarView.TitleBarViewCallback) {
        this.eventCallback = eventCallback
    }

    /**
     * Showing: visitors get a fixed 0 number while non-visitors pass the number listener to
     * onDefinitionSelected, and both pass the bit-rate listener to onBitRateChanged. Hiding passes
     * the same listeners to onDefinitionChanged and onTrafficChanged, then resets both values to
     * 0.
     */
    override fun showNumberAndTrafficInfo(isShow: Boolean) {
        if (isShow) {
            if(isVisitor){
                numberChangedLD.postValue(0)
            }else{
                eventCallback?.onDefinitionSelected(numberChangedListener)
            }
            eventCallback?.onBitRateChanged(videoBitRateListener)
        } else {
            if(!isVisitor){
                eventCallback?.onDefinitionChanged(numberChangedListener)
            }
            eventCallback?.onTrafficChanged(videoBitRateListener)
            numberChangedLD.postValue(0)
            videoBitRateLD.postValue(0)
        }

    }

}
