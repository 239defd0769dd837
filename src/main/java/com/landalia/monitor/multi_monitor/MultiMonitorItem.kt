/*
 * Shows one camera device as an item in a multi-monitor grid, picking one of three renderers by
 * device kind: an IoT multi-view container, a plain P2P view or a panorama view. setDevice must
 * run first, because it stores the contact that most other methods read. It sets which renderer is
 * visible and asks the host's ViewReadyListener to attach players to it. Taps and gestures go back
 * to the host through ItemClickListener and ViewReadyListener. For IoT devices with two to four
 * cameras, the camera arrangement is saved whenever the top and bottom views are swapped, and is
 * re-applied when the load error overlay is hidden.
 */
package com.landalia.monitor.multi_monitor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoViewGesture
import com.raltara.pano.PanoView
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.entity.LayoutCamId
import com.landalia.impl_monitor.utils.MonitorKvStore
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_saas.utils.IoTDeviceUtils
import com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView
import com.landalia.p2p.videoplayer.player.IPauseVideoRenderCallback
import com.landalia.t_device_monitor.GwTDeviceMonitorView
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import com.landalia.widget_cloud_player.PlayerLayoutType
import com.landalia.widget_cloud_player.setDefaultCamWithView
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.LayoutMultiMonitorBinding

import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import logging.Logger2

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Refresh requests come from the load error view, and fill-size reports come from the T-device
 * view. The onFling override is empty, so that interface adds no behaviour here.
 */
class MultiMonitorItem @JvmOverloads constructor(
    context: Context,
    set: AttributeSet?
) : RelativeLayout(context, set),
    IGwVideoViewGesture.OnFlingListener,
    MonitorLoadErrorView.OnRefreshListener,
    GwTDeviceMonitorView.OnVideoViewFillingListener {
    /**
     * Inflated in init, so it is always set once the constructor returns.
     */
    private lateinit var binding: LayoutMultiMonitorBinding
    /**
     * Only setDevice assigns this, so calling onRefresh, restoreLayoutState, hideLoadError or the
     * contact-name click before setDevice throws UninitializedPropertyAccessException.
     */
    private lateinit var contact: Contact
    private var itemClickListener: ItemClickListener? = null
    private var viewReadyListener: ViewReadyListener? = null
    private var reloadPending = false
    private var dataSize: Int? = null
    private var penetrateShakeHead: PenetrateShakeHead = PenetrateShakeHead(2)

    init {
        initBinding(context)
    }

    /**
     * Maps the device's stored video view count to a layout. For example, 3 gives
     * TYPE_THREE_VIDEO_MULTI_PLAYER, while 1, 0 or 5 all fall back to TYPE_NORMAL.
     */
    private fun getPlayerLayoutType(deviceId: String): PlayerLayoutType {
        return when (DeviceInfoUtils.getInstance().getVideoViewCount(deviceId)) {
            2 -> PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER
            3 -> PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER
            4 -> PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT
            else -> PlayerLayoutType.TYPE_NORMAL
        }
    }

    private fun bindContactNameClick() {
        // Reads the contact field when the click happens, so the name reported is whichever device
        // was set most recently.
        binding.tvContactName.setOnClickListener {
            itemClickListener?.onContactNameClick(contact)
        }
    }

    private fun initBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Passing false for attach and then calling addView adds the inflated root to this layout
        // exactly once.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_multi_monitor, this, false)
        addView(binding.root)
        reloadPending = false
        binding.loadErrorView.setIsMultiMonitor(true)
        binding.loadErrorView.setRefreshClickListener(this)
        bindContactNameClick()
    }

    /**
     * Each IoT player gets its own click and fling handler that carries this item and the device
     * it belongs to.
     */
    private fun bindVideoViewListeners(view: GwVideoView, contact: Contact) {
        view.setOnClickListener(VideoClickListener(view, this, contact))
        view.setOnFlingListener(VideoFlingListener(view, this, contact))
    }

    fun pauseRender(pauseVideoRenderCallback: IPauseVideoRenderCallback) {
        Logger2.info(
            TAG,
            "pauseRender, panoView.visible = " + binding.panoView.visibility
        )
        // Only the panorama renderer is paused. When it is hidden, nothing is called, including
        // the callback.
        if (binding.panoView.visibility == VISIBLE) {
            binding.panoView.onPause(pauseVideoRenderCallback)
        }
    }

    override fun onFling(i: Int) {}
    /**
     * Resets the error view, then asks the host again for the renderer that matches the device
     * kind. Unlike setDevice, it registers no new listeners.
     */
    override fun onRefresh() {
        binding.loadErrorView.setNoData()
        if (IoTDeviceUtils.isIoTDevice(contact)) {
            // The host hands back the player list, which then replaces the container's current
            // views.
            viewReadyListener?.onIoTVideoViewReady(contact) {
                // This path swaps the views and binds click and fling listeners to them.
                updateIoTVideoViews(this, it)
            }
        } else if (contact.isPanorama()) {
            viewReadyListener?.onPanoViewReady(contact, binding.panoView)
        } else {
            viewReadyListener?.onP2PViewReady(contact, binding.p2pView)
        }
    }

    /**
     * Passes the filled size from the T-device view straight on to the host, tagged with the
     * current device.
     */
    override fun onVideoViewFilling(width: Int, height: Int) {
        viewReadyListener?.onFilling(
            contact, width, height
        )
    }

    /**
     * IoT status takes precedence over the panorama flag. A device that is both counts as IoT, so
     * these two checks and the IoT check are mutually exclusive.
     */
    private fun isP2PDevice(): Boolean {
        return !IoTDeviceUtils.isIoTDevice(contact) && !contact.isPanorama()
    }

    private fun isPanoramaDevice(): Boolean {
        return !IoTDeviceUtils.isIoTDevice(contact) && contact.isPanorama()
    }

    fun resumeRender() {
        Logger2.info(
            TAG,
            "resumeRender, panoView.visible = " + binding.panoView.visibility
        )
        if (binding.panoView.visibility == VISIBLE) {
            binding.panoView.resumeView()
        }
    }

    fun setDataSize(i: Int) {
        dataSize = i
    }

    /**
     * The contact must be assigned before the visibility checks, because isP2PDevice and
     * isPanoramaDevice read the field and not the parameter.
     */
    fun setDevice(device: Contact) {
        contact = device
        // Because the three device kinds exclude each other, exactly one renderer is left visible
        // and the other two are GONE.
        binding.iotVideoView.visibility = if (IoTDeviceUtils.isIoTDevice(device)) {
            VISIBLE
        } else {
            GONE
        }
        binding.p2pView.visibility = if (isP2PDevice()) {
            VISIBLE
        } else {
            GONE
        }
        binding.panoView.visibility = if (isPanoramaDevice()) {
            VISIBLE
        } else {
            GONE
        }
        binding.loadErrorView.setNoData()
        binding.tvContactName.visibility = VISIBLE
        binding.tvContactName.text = device.contactName
        if (isP2PDevice()) {
            viewReadyListener?.onP2PViewReady(device, binding.p2pView)
        }
        // A fling on the P2P view is reported through onFilling with 0 as the width and the fling
        // value as the height.
        binding.p2pView.setOnFlingListener { fling ->
            viewReadyListener?.onFilling(
                device, 0, fling
            )
        }
        if (isPanoramaDevice()) {
            viewReadyListener?.onPanoViewReady(device, binding.panoView)
        }
        if (IoTDeviceUtils.isIoTDevice(device)) {
            // The IoT container is cleared first, so a repeated ready callback replaces the
            // players instead of adding duplicates.
            viewReadyListener?.onIoTVideoViewReady(device) {
                Logger2.info(TAG, "hashCode:" + hashCode() + " ioTVideoViews:" + it.size)
                binding.iotVideoView.removeAllVideoView()
                it.forEach { view ->
                    bindVideoViewListeners(view, device)
                    binding.iotVideoView.addVideoView(view)
                }
            }
        }
        // Each call to setDevice adds this listener again. Both reported values are forwarded to
        // swapVideoView only when neither is null.
        binding.iotVideoView.addChangedVideoRenderListener { width, height ->
            if (width != null && height != null) {
                viewReadyListener?.swapVideoView(device, width, height)
            }
        }
        // Computed once here and captured by the listener below, so later saves use the layout
        // type that applied when the device was set.
        val playerLayoutType = getPlayerLayoutType(device.contactId)
        binding.iotVideoView.addOnTopBottomChangeListener {
            saveLayoutState(
                playerLayoutType,
                device,
                this@MultiMonitorItem
            )
        }
        binding.iotVideoView.setPlayerLayoutType(playerLayoutType)
        binding.iotVideoView.canChangeRenderView(true)
        binding.p2pView.setSingleTapUpListener {
            itemClickListener?.onSingleClick(device)
        }
        // A single tap on the panorama view reports a click on the item. Double taps are ignored.
        binding.panoView.setClickListenerCallback(object : PanoView.ClickCallback {
            override fun onSingleTap(event: MotionEvent?) {
                itemClickListener?.onSingleClick(device)
            }

            override fun onDoubleTap(event: MotionEvent?) {}
        })
    }

    /**
     * Shows the error overlay together with its background image. Both stay visible until
     * hideLoadError hides them.
     */
    fun setError(str: String) {
        binding.loadErrorView.visibility = VISIBLE
        binding.ivLoadBackground.visibility = VISIBLE
        binding.loadErrorView.setError(str)
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener) {
        itemClickListener = onItemClickListener
    }

    fun setOnViewReadyListener(onViewReayListener: ViewReadyListener) {
        viewReadyListener = onViewReayListener
    }

    fun setVideoVIewHeight(i: Int) {
        binding.iotVideoView.setViewHeight(i)
    }

    fun hideLoadError() {
        binding.loadErrorView.visibility = GONE
        binding.ivLoadBackground.visibility = GONE
        // The saved arrangement is applied again after the overlay goes away. This needs contact
        // to be set.
        restoreLayoutState()
    }

    fun markReloadPending() {
        reloadPending = true
    }

    // Re-applies the camera arrangement stored for this device to the player layout
    fun restoreLayoutState() {
        val deviceId = contact.contactId
        if (deviceId != null) {
            // Two-camera case: the saved top camera is compared with the one now on top. If the
            // saved value is 1 and the current value is 1, nothing changes. If the current value
            // is 2, topBottomChange(true) is called.
            if (PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER == getPlayerLayoutType(deviceId)) {
                val savedVideoViewType = MonitorKvStore.getVideoViewType(deviceId)
                if (savedVideoViewType != null) {
                    val saveTopCamId = savedVideoViewType
                    val topCamId = binding.iotVideoView.topCamId
                    Logger2.info(
                        TAG,
                        "deviceId:$deviceId, topCamId:$topCamId, _saveTopCamId:$saveTopCamId"
                    )
                    if (topCamId != saveTopCamId) {
                        binding.iotVideoView.topBottomChange(true)
                    }
                }
            } else if (PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER == getPlayerLayoutType(deviceId) || PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT == getPlayerLayoutType(
                    deviceId
                )
            ) {
                // Three- and four-camera case: the saved value is a JSON string parsed into
                // LayoutCamId. A missing string, a failed parse or a null list leaves the layout
                // unchanged.
                val mainCams = MonitorKvStore.getThreeCameraLayout(deviceId)
                Logger2.info(TAG, "TYPE_THREE_VIDEO_PLAYER layoutCamIdList:$mainCams")
                if (mainCams != null) {
                    val layoutCamId = GsonKit.fromJson(mainCams, LayoutCamId::class.java)
                    if (layoutCamId != null) {
                        val layoutCamIdList = layoutCamId.layoutCamIdList
                        // At least three IDs are needed. For [5, 1, 2], 5 becomes the main camera,
                        // 1 the left-top and 2 the right-top, and the right-bottom slot is null. A
                        // fourth entry fills the right-bottom slot, and a two-entry list is
                        // ignored.
                        if (layoutCamIdList != null && layoutCamIdList.size > 2) {
                            val mainCamId = layoutCamIdList[0]
                            val subCamIdLeftTop = layoutCamIdList[1]
                            val subCamIdRightTop = layoutCamIdList[2]
                            val subCamIdRightBottom =
                                if (layoutCamIdList.size > 3) layoutCamIdList[3] else null
                            // setDefaultCamWithView is called from a coroutine, and MainScope runs
                            // it on the main dispatcher.
                            MainScope().launch {
                                binding.iotVideoView.setDefaultCamWithView(
                                    mainCamId,
                                    subCamIdLeftTop,
                                    subCamIdRightTop,
                                    subCamIdRightBottom
                                )
                            }
                        }
                    }
                }
            } else {
                // Single-camera and any other layouts have no saved arrangement to restore.
                Logger2.info(TAG, "not support")
            }
        }
    }

    /**
     * Callbacks from the item to the host for taps on the name label and single taps on any
     * renderer.
     */
    interface ItemClickListener {
        fun onContactNameClick(myContact: Contact)
        fun onSingleClick(contact: Contact)
    }

    /**
     * The host supplies or attaches players for each renderer kind and receives size and swap
     * events. The item never creates players itself.
     */
    interface ViewReadyListener {
        fun onP2PViewReady(contact: Contact, videoView: com.landalia.p2p.videoplayer.player.GwVideoView)
        fun onPanoViewReady(contact: Contact, view: GwPanoramaVideoView)
        /**
         * The host passes the IoT player list to the callback, which puts it into the IoT
         * container in list order.
         */
        fun onIoTVideoViewReady(
            contact: Contact,
            callback: (List<GwVideoView>) -> Unit
        )

        fun onFilling(contact: Contact, width: Int, height: Int)
        fun swapVideoView(contact: Contact, camId: Int, viewIndex: Int)
    }

    companion object {
        private val TAG: String = "MultiMonitorItem"

        /**
         * Replaces the views in list order and binds click and fling listeners to each.
         */
        private fun updateIoTVideoViews(multiMonitorItem: MultiMonitorItem, it: List<GwVideoView>) {
            Logger2.info(TAG, "ioTVideoViews:$it")
            multiMonitorItem.binding.iotVideoView.removeAllVideoView()
            it.forEach { view ->
                multiMonitorItem.bindVideoViewListeners(view, multiMonitorItem.contact)
                multiMonitorItem.binding.iotVideoView.addVideoView(view)
            }
        }

        /**
         * Stores the current arrangement through IMonitorCompoApi, using the layout type captured
         * in setDevice. Any other layout type stores nothing.
         */
        private fun saveLayoutState(
            playerLayoutType: PlayerLayoutType,
            contact: Contact,
            multiMonitorItem: MultiMonitorItem
        ) {
            val deviceId: String? = contact.contactId
            when (playerLayoutType) {
                PlayerLayoutType.TYPE_TWO_VIDEO_MULTI_PLAYER -> {
                    Logger2.info(
                        TAG,
                        "TYPE_TWO_VIDEO_MULTI_PLAYER device:" + deviceId + ", topCamId:" + multiMonitorItem.binding.iotVideoView.topCamId
                    )
                    // When no IMonitorCompoApi service is registered, nothing is saved.
                    val service = ServiceLocator.getInstance().getService(
                        IMonitorCompoApi::class.java
                    )
                    if (service != null) {
                        service.setMonitorTopCamId(
                            contact.contactId,
                            multiMonitorItem.binding.iotVideoView.topCamId
                        )
                    }
                }

                PlayerLayoutType.TYPE_THREE_VIDEO_MULTI_PLAYER, PlayerLayoutType.TYPE_FOUR_VIDEO_SPLIT_PORTRAIT -> {
                    val bufferCamIdList =
                        multiMonitorItem.binding.iotVideoView.getVideoViewList()
                    val arrayList = ArrayList<Int>()
                    // The camera list follows the container's view order, taken from each view's
                    // tag. A tag that is not an Int makes the cast throw. For example, views
                    // tagged 3, 1, 2 are saved as [3, 1, 2].
                    for (view in bufferCamIdList) {
                        val tag = view.tag
                        arrayList.add(tag as Int)
                    }
                    val service = ServiceLocator.getInstance().getService(
                        IMonitorCompoApi::class.java
                    )
                    if (service != null) {
                        service.setMonitorLayoutCamList(
                            contact.contactId,
                            arrayList
                        )
                    }
                }

                else -> {}
            }
        }

        /**
         * These accessors let the separate click and fling listener classes reach the item's
         * private binding and listeners.
         */
        fun getBinding(multiMonitorItem: MultiMonitorItem): LayoutMultiMonitorBinding {
            return multiMonitorItem.binding
        }

        fun getItemClickListener(multiMonitorItem: MultiMonitorItem): ItemClickListener? {
            return multiMonitorItem.itemClickListener
        }

        fun getViewReadyListener(multiMonitorItem: MultiMonitorItem): ViewReadyListener? {
            return multiMonitorItem.viewReadyListener
        }

    }
}
