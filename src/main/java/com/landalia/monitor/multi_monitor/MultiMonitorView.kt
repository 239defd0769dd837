/*
 * Hosts four MultiMonitorItem slots in a split-screen layout and binds up to four contacts to
 * them, keyed by contact id in itemMap. setDatas sizes the slots from the device count and the
 * parent's width, then assigns contacts in order to the first through fourth slot. Each slot's
 * view-ready and click callbacks arrive here and are passed on unchanged to a single
 * OnMultiMonitorViewListener, which must be set for them to reach anyone. Status calls such as
 * setPlaying, setRejectMonitor and setShowError find the slot by contact id and update its load
 * error overlay.
 */
package com.landalia.monitor.multi_monitor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.gw.player.render.GwVideoView
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.contact.Contact
import com.landalia.kits.P2PListener
import com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView
import com.landalia.res_shared.R as SharedR
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.impl_main.R
import com.prinodex.impl_main.databinding.MultiMonitorViewBinding
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import logging.Logger2

/**
 * 四分屏
 */
class MultiMonitorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs),
    MultiMonitorItem.ViewReadyListener,
    MultiMonitorItem.ItemClickListener {
    private val mContext: Context = context
    private var onMultiMonitorViewListener: OnMultiMonitorViewListener? = null
    private lateinit var binding: MultiMonitorViewBinding
    /**
     * Maps each contact id to the slot showing it. Only setDatas fills this map, and lookups with
     * ids that are not in it do nothing.
     */
    var itemMap = HashMap<String, MultiMonitorItem>()
    /**
     * This value is subtracted from the parent width when the slots are sized, so it must be set
     * before setDatas to take effect.
     */
    private var mSystemBarHeight = 0
    private var contacts: ArrayList<Contact>? = null

    init {
        initView()
    }

    private fun initView() {
        // The layout is inflated with attachToParent set to false and then added explicitly, so
        // binding.root becomes a child of this layout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.multi_monitor_view,
            this,
            false
        )
        addView(binding.root)
        // All four slots get both listeners, even when fewer than four devices are shown later.
        binding.firstItem.setOnViewReadyListener(this)
        binding.secondItem.setOnViewReadyListener(this)
        binding.thirdItem.setOnViewReadyListener(this)
        binding.fourthItem.setOnViewReadyListener(this)
        binding.firstItem.setOnItemClickListener(this)
        binding.secondItem.setOnItemClickListener(this)
        binding.thirdItem.setOnItemClickListener(this)
        binding.fourthItem.setOnItemClickListener(this)
    }

    fun setOnMultiMonitorViewListener(onMultiMonitorViewListener: OnMultiMonitorViewListener) {
        this.onMultiMonitorViewListener = onMultiMonitorViewListener
    }

    fun setSystemBarHeight(mSystemBarHeight: Int) {
        this.mSystemBarHeight = mSystemBarHeight
    }

    /**
     * 设置监视视图的大小
     *
     */
    private fun setMonitorViewSize(deviceCount: Int) {
        // The width starts as the display width and is replaced by the parent's width minus the
        // system bar height when the parent is a View. The height takes the larger of the two
        // screen height sources.
        var screenWidth = mContext.resources.displayMetrics.widthPixels
        val screenHeight = maxOf(
            DensityUtils.getScreenHeight(context),
            mContext.resources.displayMetrics.heightPixels
        )
        Logger2.info(TAG, "device count:$deviceCount, screenWidth:$screenWidth, screenHeight:$screenHeight")
        binding.also { binding ->
            binding.root.parent?.let { parentView ->
                if (parentView is View) {
                    Logger2.info(
                        TAG,
                        "parentView: width:${parentView.width}, height:${parentView.height}"
                    )
                    screenWidth = parentView.width - mSystemBarHeight
                }
            }
            binding.run {
                // Three or four devices give a 2x2 grid of half-width, half-height cells. For
                // example, a parent 2400 wide with a 100 bar and a height of 1080 yields cells of
                // 1150 by 540. Fewer devices give two half-width, full-height cells and leave the
                // sizes of the third and fourth slots untouched.
                if (deviceCount >= 3) {
                    val width = screenWidth / 2
                    val height = screenHeight / 2
                    firstItem.layoutParams.width = width
                    firstItem.layoutParams.height = height

                    secondItem.layoutParams.width = width
                    secondItem.layoutParams.height = height

                    thirdItem.layoutParams.width = width
                    thirdItem.layoutParams.height = height

                    fourthItem.layoutParams.width = width
                    fourthItem.layoutParams.height = height

                    firstItem.setVideoVIewHeight(height)
                    secondItem.setVideoVIewHeight(height)
                    thirdItem.setVideoVIewHeight(height)
                    fourthItem.setVideoVIewHeight(height)
                } else {
                    val width = screenWidth / 2
                    val height = screenHeight
                    firstItem.layoutParams.width = width
                    firstItem.layoutParams.height = height

                    secondItem.layoutParams.width = width
                    secondItem.layoutParams.height = height

                    firstItem.setVideoVIewHeight(height)
                    secondItem.setVideoVIewHeight(height)
                }
            }
        }
    }

    fun resumeRender() {
        itemMap.values.forEach {
            it.resumeRender()
        }
    }

    /**
     * Indices 0 and 1 are read without a check, so the list needs at least two contacts or an
     * IndexOutOfBoundsException is thrown. Entries beyond the fourth are ignored, and each bound
     * slot also receives the total count.
     */
    fun setDatas(contacts: ArrayList<Contact>) {
        this.contacts = contacts
        setMonitorViewSize(contacts.size)
        itemMap[contacts[0].contactId] = binding.firstItem
        binding.firstItem.setDevice(contacts[0])
        binding.firstItem.setDataSize(contacts.size)
        itemMap[contacts[1].contactId] = binding.secondItem
        binding.secondItem.setDevice(contacts[1])
        binding.secondItem.setDataSize(contacts.size)

        if (contacts.size > 2) {
            itemMap[contacts[2].contactId] = binding.thirdItem
            binding.thirdItem.setDevice(contacts[2])
            binding.thirdItem.setDataSize(contacts.size)
        }

        if (contacts.size > 3) {
            itemMap[contacts[3].contactId] = binding.fourthItem
            binding.fourthItem.setDevice(contacts[3])
            binding.fourthItem.setDataSize(contacts.size)
        }
    }

    /**
     * The slot callbacks below are relayed as they are. If no listener has been set, they are
     * dropped.
     */
    override fun onPanoViewReady(contact: Contact, gwPanoramaVideoView: GwPanoramaVideoView) {
        onMultiMonitorViewListener?.onPanoViewReady(contact, gwPanoramaVideoView)
    }

    override fun onIoTVideoViewReady(contact: Contact, videoViewCallback: Function1<List<GwVideoView>, Unit>) {
        onMultiMonitorViewListener?.onIoTVideoViewReady(contact, videoViewCallback)
    }

    override fun onP2PViewReady(contact: Contact, gwVideoView: com.landalia.p2p.videoplayer.player.GwVideoView) {
        onMultiMonitorViewListener?.onP2PViewReady(contact, gwVideoView)
    }

    override fun onFilling(contact: Contact, fromIndex: Int, toIndex: Int) {
        onMultiMonitorViewListener?.onFilling(contact, fromIndex, toIndex)
    }

    override fun swapVideoView(contact: Contact, fromIndex: Int, toIndex: Int) {
        onMultiMonitorViewListener?.swapVideoView(contact, fromIndex, toIndex)
    }

    override fun onSingleClick(contact: Contact) {
        onMultiMonitorViewListener?.onSingleClick(contact)
    }

    override fun onContactNameClick(contact: Contact) {
        onMultiMonitorViewListener?.onContactNameClick(contact)
    }

    fun setPlaying(deviceId: String) {
        // Hides the load error overlay of the device's slot. Unknown ids do nothing.
        itemMap[deviceId]?.hideLoadError()
    }

    fun setRejectMonitor(deviceId: String) {
        // Delegates to the slot's markReloadPending. Unknown ids do nothing.
        itemMap[deviceId]?.markReloadPending()
    }

    fun setShowError(errMsg: String?, errCode: Int, contactId: String, isLoading: Boolean) {
        Logger2.error(TAG, "error:$errMsg;code:$errCode,isLoading:$isLoading,deviceId:$contactId")
        // If the plugin service is absent, the device is treated as a Prinodex device.
        val isPrinodexDev = ServiceLocator.getInstance().get(IPluginApi::class.java)?.isPrinodexDevice(contactId) ?: true
        val item: MultiMonitorItem? = itemMap[contactId]
        // The non-null assertion makes this throw when no IFListApi is registered, even if the
        // slot lookup would find nothing.
        val fListApi = ServiceLocator.getInstance().get(IFListApi::class.java)!!
        val device = fListApi.fListInstance.findContact(contactId)
        if (item != null) {
            (item.findViewById<View>(R.id.load_error_view) as? MonitorLoadErrorView)?.let {
                it.setIsShowError(isPrinodexDev)
                // While loading, the overlay only switches to its no-data state. It returns before
                // any change to the error text, listener or visibility.
                if (isLoading) {
                    it.setNoData()
                    return
                }

                // A hung-up response leaves the overlay exactly as it is.
                if (errCode == P2PListener.ResponseCode.HUNG_UP.code) {
                    return
                }
                // Clears any open-camera listener left from an earlier error before choosing what
                // to show.
                it.setOnClickOpenCameraListener(null)
                if (errCode == P2PListener.ResponseCode.WRONG_PASSWORD.code) {
                    // A wrong password shows the given message only for a known device with
                    // addType 0. Otherwise a shared string resource is shown and a permission
                    // warning is logged.
                    if (device != null && device.addType == 0) {
                        it.setError(errMsg)
                    } else {
                        it.setError(mContext.resources.getString(SharedR.string.I8))
                        Logger2.warn(TAG, "loadErrorView insufficient permission" + (device == null) + "," + device?.addType)
                    }
                } else if (errCode == MonitorConstants.TErrorOption.ERROR_COMMON_CAMERA_STATUS_OFF.code) {
                    // Camera-off errors show device info with an action that asks the listener to
                    // turn the camera on, and the listener's callback refreshes this slot.
                    it.setDeviceInfo(contactId) {
                        onMultiMonitorViewListener?.turnCameraOn(contactId) {
                            item.onRefresh()
                        }
                    }
                } else {
                    it.setError(errMsg)
                }
                // Every branch that reaches this point makes the overlay visible, the camera-off
                // case included.
                it.visibility = VISIBLE
                Logger2.error(TAG, "loadErrorView VISIBLE showError contactId:$contactId")
            }
        } else {
            Logger2.warn(TAG, "item view is null contactId:$contactId")
        }
    }

    /**
     * Implemented by the screen hosting this view. It receives the slot events passed on from the
     * items and the camera-on request made from setShowError.
     */
    interface OnMultiMonitorViewListener {

        fun onPanoViewReady(contact: Contact, panoVideoView: GwPanoramaVideoView)

        fun onIoTVideoViewReady(contact: Contact, addViewCallback: Function1<List<GwVideoView>, Unit>)

        fun onP2PViewReady(contact: Contact, videoView: com.landalia.p2p.videoplayer.player.GwVideoView)

        /**
         * 填充画面
         */
        fun onFilling(contact: Contact, fromIndex: Int, toIndex: Int)

        fun swapVideoView(contact: Contact, fromIndex: Int, toIndex: Int)

        fun onSingleClick(contact: Contact)

        fun onContactNameClick(contact: Contact)

        /**
         * The callback given by setShowError refreshes the affected slot when it is invoked.
         */
        fun turnCameraOn(contactId: String, callback: () -> Unit)
    }

    companion object {
        private const val TAG = "MultiMonitorView"
    }
}
