/*
 * Bottom dialog listing a device's feature rights by mirroring the icon adapter that the monitor
 * component supplies for that device. setDeviceId subscribes an observer to that adapter and
 * copies its DeviceIconBean items into a DeviceRightsAdapter on each change. onStop drops the
 * subscription and onStart restores it with a catch-up sync, tracked by observedAdapter,
 * dataObserver and observing. Tapping a row closes the dialog and opens the traffic page or the
 * item's web page.
 */
package com.landalia.impl_monitor.ui.fragment.title

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account7.PluginApiCheck
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.base_gw_utils.adapter.AbsDiffBDAdapter
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.DialogDeviceRightFromTitleBinding
import com.landalia.widget_common.immersive.applyLightBars
import com.prinodex.component_modules.api_plugin.IPluginApi
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

class DeviceRightsDialog(
    context: Context,
    private val deviceId: String? = null
) : Dialog(context, com.landalia.res_shared.R.style.w) {

    private val scope by lazy {
        MainScope()
    }

    /**
     * Declared above the init block, so values set by setDeviceId during construction are not
     * reset by these initializers afterwards.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    private var dataObserver: RecyclerView.AdapterDataObserver? = null
    private var observing = false

    /**
     * Inflated before init runs, so setContentView and initViews can use it.
     */
    private val binding: DialogDeviceRightFromTitleBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_device_right_from_title,
        null, false
    )

    init {
        val window = window
        setContentView(binding.root)
        initViews()
        val attr = window?.attributes
        attr?.gravity = Gravity.BOTTOM
        attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.setWindowAnimations(com.landalia.res_shared.R.style.o)
        applyLightBars()
    }

    private fun initViews() = binding.run {
        rvRightList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        ivClose.setOnClickListener {
            dismiss()
        }
        // A constructor device id wires the list up immediately; otherwise setDeviceId must be
        // called later.
        deviceId?.let {
            setDeviceId(it)
        }
    }

    fun setDeviceId(deviceId: String) {
        val logTag = "DeviceRightsDialog"
        Logger2.info(logTag, "setDeviceId($deviceId)")
        // A missing service or unknown device returns with the dialog left unchanged.
        val devListApi = ServiceLocator.getInstance().getService(IDevListApi::class.java) ?: return
        val monitorCompoApi = ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java) ?: return
        val devInfo = devListApi.obtainDevInfoWithDevId(deviceId) ?: return

        binding.tvTitle.text = devInfo.contactName
        val iconAdapter: RecyclerView.Adapter<*>?
                = monitorCompoApi.getDeviceIconAdapter(deviceId)
        val adapter = DeviceRightsAdapter()
        // The observer reads data, which only AbsDiffBDAdapter exposes, so other adapters are
        // rejected before anything is registered.
        if (iconAdapter !is AbsDiffBDAdapter<*, *>) {
            Logger2.info(logTag, "setDeviceId.iconAdapter !is AbsDiffBDAdapter")
            return
        }
        // Removes an observer from an earlier call so repeated calls do not leave two adapters
        // feeding this list.
        stopObserving()
        val observer = object : RecyclerView.AdapterDataObserver() {
            // Every range event falls back to this full resync, and the diff adapter works out the
            // row changes.
            override fun onChanged() {// 动态化同步
                val newData = iconAdapter.data.filterIsInstance<DeviceIconBean>()
                adapter.updateData(newData)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                onChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                onChanged()
            }
        }
        observedAdapter = iconAdapter
        dataObserver = observer
        iconAdapter.registerAdapterDataObserver(observer)
        observing = true
        // 首次同步
        val newData = iconAdapter.data.filterIsInstance<DeviceIconBean>()
        // Registering does not deliver current contents, so the first copy is made here.
        adapter.updateData(newData)

        binding.rvRightList.adapter = adapter
        adapter.setOnItemClickListener { position, data, view ->
            val context = binding.rvRightList.context
            // The dialog is dismissed before the coroutine runs, using the list context captured
            // above.
            dismiss()
            scope.launch {
                val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
                // Card_Flow taps go to the native traffic page when the app check returns false;
                // every other case opens the item's web URL.
                if (!PluginApiCheck.isPrinodexApp(pluginApi) && data.type == IconType.Card_Flow) {
                    pluginApi?.openTrafficPage(deviceId)
                    return@launch
                }
                val webViewApi = ServiceLocator.getInstance().getService(IWebViewApi::class.java)
                val url = data.getWebUrl()
                if (url == null) {
                    Logger2.debug(logTag, "setDeviceId.getWebUrl url == null")
                    return@launch
                }
                webViewApi?.startWebActivity(
                    context,
                    url,
                    deviceId,
                    pageTitle = "权益弹窗"
                )
            }
        }
    }

    /**
     * Resubscribes only when onStop removed an observer from setDeviceId, then forces onChanged to
     * catch changes missed while stopped.
     */
    override fun onStart() {
        super.onStart()
        val observer = dataObserver ?: return
        if (!observing) {
            observedAdapter?.registerAdapterDataObserver(observer)
            observing = true
            observer.onChanged()
        }
    }

    override fun onStop() {
        stopObserving()
        super.onStop()
    }

    /**
     * The observing flag stops a second call from unregistering an observer that is already
     * removed.
     */
    private fun stopObserving() {
        val observer = dataObserver ?: return
        if (observing) {
            observedAdapter?.unregisterAdapterDataObserver(observer)
            observing = false
        }
    }

    companion object
}
