/*
 * A fragment that hosts a MonitorPlayer's video view and connects it to the status overlay, the
 * view model and outside listeners. newInstance stores deviceId, needCreatePlayer and callType as
 * arguments, and onParseParams reads them back. initData either creates the player or relies on
 * one given through setPlayer, then initPlayer wires the player's listeners and adds its video
 * view. startPlay pushes the current MonitorDataResource into the player before starting it,
 * filling in an AP host IP in AP mode. Errors reach the view model, the registered error listeners
 * and the overlay, and two error kinds trigger a delayed restart; onDestroy detaches the listeners
 * and releases the player.
 */
package com.landalia.impl_monitor.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.api_operation.promotion.float_window.api.IFloatWindowApi
import com.landalia.impl_monitor.R
import com.landalia.impl_monitor.databinding.FragmentPlayerBinding
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.player.gplayer.GPlaybackPlayer
import com.landalia.impl_monitor.ui.widget.MonitorStatusView
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.impl_monitor.vm.PlayerVm
import com.landalia.lib_ap_config_net.kits.ApUtils
import com.landalia.lib_base_architecture.view.ABaseMVVMDBFragment
import com.landalia.p2p.videoplayer.player.GwVideoView
import com.landalia.p2p.videoplayer.player.IPlaybackListener
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.player2.GestureListener
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.PlayerErrorInfo
import app.player2.PlayerErrorListener
import app.player2.PositionListener
import activity.ActivityUtils
import network.IpAddressUtils
import logging.Logger2
import ui.loading.LoadingDialog
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Des:需要在外部处理播放器的开启和关闭，
 */
class PlayerFragment : ABaseMVVMDBFragment<FragmentPlayerBinding, PlayerVm>(),
    MonitorPlayerView {

    companion object {
        private const val TAG = "PlayerFragment"

        /**
         * Stores the three values under the same keys that onParseParams reads; a blank deviceId
         * or a callType of -1 later makes the host activity finish.
         */
        fun newInstance(
            deviceId: String,
            needCreatePlayer: Boolean,
            callType: Int
        ): PlayerFragment {
            Logger2.info(
                TAG,
                "newInstance(deviceId = $deviceId, needCreatePlayer = $needCreatePlayer, callType = $callType)"
            )
            val fragment = PlayerFragment()
            val args = Bundle()
            args.putString("deviceId", deviceId)
            args.putBoolean("needCreatePlayer", needCreatePlayer)
            args.putInt("callType", callType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 用于外部添加播放器的回调
     */
    private var mPlayerCallback: PlayerStatusListener? = null

    /**
     * Error listeners added from outside; the copy-on-write list lets the error callback iterate
     * over a snapshot while listeners are added or removed.
     */
    private val mIMonitorErrorListenerList = CopyOnWriteArrayList<PlayerErrorListener>()


    private var mVideoClickListener: GestureListener? = null
    private var mPlaybackListener: IPlaybackListener? = null
    private var mLoadingDialog: LoadingDialog? = null
    /**
     * Set by setDataResource and pushed into the player on each startPlay; setDefinition and the
     * connection-timeout retry change it in place.
     */
    var mMonitorDataResource: MonitorDataResource? = null

    var deviceId = ""
    private var needCreatePlayer = true
    private var callType = -1
    /**
     * True from the end of initData until onDestroyView; setPlayer uses it to decide whether to
     * wire a new player at once or leave that to initData.
     */
    private var mInitedData = false


    private var mMonitorPlayer: MonitorPlayer? = null
    /**
     * Of the status view's buttons, only refresh and enter-info act: refresh calls startPlay again
     * and enter-info is passed to the view model.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        Logger2.info(TAG, "initView")
        mViewBinding.viewStatus.setButtonClickListener(object : MonitorStatusView.ButtonClickListener {
            override fun onDeviceOfflineClick() {
            }

            override fun onViewShow(isShow: Boolean) {

            }

            override fun onDevUpdateClick() {
            }

            override fun onDevMonitorError() {
            }

            override fun on4GWhiteListClick(errorCode: Int) {
            }

            override fun onRefresh() {
                startPlay()

            }

            override fun onEnterInfoClick(enterType: String?) {
                mFgViewModel.onEnterInfoClick(enterType)
            }

            override fun onSwitchOperatorClick() {
            }
        })

    }


    @MainThread
    private fun initPlayer(monitorPlayer: MonitorPlayer) {
        val context = context
        if (context != null) {
            // Position updates go straight to the outside callback and are not stored here.
            monitorPlayer.setPositionListener(PositionListener {
                mPlayerCallback?.onVideoPTSChange(it)
            })
            // Each status change goes first to the view model, then the overlay, then the outside
            // callback; on PLAYING the last-frame image is hidden so the live video shows.
            monitorPlayer.setStatusListener(MonitorStatusListener { monitorStatus ->
                Logger2.info(TAG, "onStatusChange status:$monitorStatus")
                mFgViewModel.onConnectStatusChange(monitorStatus)
                mViewBinding.viewStatus.onStatusChange(monitorStatus)
                mPlayerCallback?.onPlayerStatusChange(monitorStatus)
                if (MonitorConstants.MonitorStatus.PLAYING == monitorStatus) {
                    if (mViewBinding.ivLastFrame.visibility == View.VISIBLE) {
                        mViewBinding.ivLastFrame.visibility = View.GONE
                    }
                }
            })
            // Each error is logged, sent to the view model, rewrapped as a PlayerErrorInfo whose
            // last two fields are 0 for every registered listener, and shown on the overlay as
            // STOP with a message built from the option and the code.
            monitorPlayer.setErrorListener(PlayerErrorListener {
                Logger2.error(TAG, "monitorPlayer onError: errorInfo:$it")
                mFgViewModel.onConnectError(it.errorOption, it.errorCode)
                for (listener in mIMonitorErrorListenerList) {
                    listener.onError(
                        PlayerErrorInfo(
                            it.errorCode,
                            it.errorOption,
                            0,
                            0
                        )
                    )
                }
                mViewBinding.viewStatus.onStatusChange(
                    status = MonitorConstants.MonitorStatus.STOP,
                    errorOption = it.errorOption,
                    errorMsg = PlayerUtils.getErrorMessage(context, it.errorOption, it.errorCode)
                )
                //当错误码为找不到通道时，延时后重新播放
                if (MonitorConstants.GErrorOption.CAN_NOT_FIND_CHANNEL.code == it.errorOption) {
                    // After a 500 ms delay, playback is restarted on the main thread, because
                    // startPlay touches the player and the status view. The scope used here is the
                    // fragment's lifecycleScope.
                    lifecycleScope.launch(Dispatchers.IO) {
                        //延时后在主线程重新发起播放
                        delay(500)
                        launch(Dispatchers.Main) {
                            startPlay()
                        }
                    }
                } else if (MonitorConstants.GErrorOption.CONNECTION_TIMEOUT.code == it.errorOption) {
                    // A connection timeout is retried only when the device record has a LAN IP.
                    // Setting devLocalNetIp to 0 before startPlay means that in AP mode startPlay
                    // fills in the AP host IP, because its fallback only runs on 0.
                    val devInfo = DeviceUtils.getContactById(deviceId)
                    if (devInfo?.ipadressAddress != null) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            //延时后在主线程清除局域网IP并重新发起播放
                            delay(500)
                            launch(Dispatchers.Main) {
                                mMonitorDataResource?.devLocalNetIp = 0
                                startPlay()
                            }
                        }
                    }
                }
            })
            // Gestures are relayed to the listener from setVideoViewClickListener; while that is
            // null, they are dropped.
            monitorPlayer.setGestureListener(object : GestureListener {
                override fun onSingleClick(event: MotionEvent?) {
                    mVideoClickListener?.onSingleClick(event)
                }

                override fun onDoubleClick(event: MotionEvent?) {
                    mVideoClickListener?.onDoubleClick(event)
                }

                override fun onFling(direction: Int) {
                    Logger2.info(TAG, "direction = $direction")
                    mVideoClickListener?.onFling(direction)
                }

                override fun onScroll(e1: MotionEvent, e2: MotionEvent) {
                    mVideoClickListener?.onScroll(e1, e2)
                }
            })
            // The header size is saved only for a non-panoramic device whose stored definition
            // equals 12 and whose width and height are both positive. For example, 1920 by 1080 is
            // saved, while 0 by 1080 is skipped. After saving, the same coroutine calls
            // IAIDefinitionApi.displayable.
            monitorPlayer.setAvHeaderListener {
                val definition = mMonitorDataResource?.monitorDefinition
                Logger2.info(TAG, "onRecAvHeader definition:$definition avHeader:$it")
                val service = ServiceLocator.getInstance().getService(IDevListApi::class.java)
                val deviceInfo = service?.obtainDevInfoWithDevId(deviceId)
                // A missing device record or a panoramic device only logs and saves nothing.
                if (deviceInfo != null && !deviceInfo.isPanorama) {
                    // 非全景，可能为高清
                    if (definition != null && definition == 12) {
                        val width = it.getInteger("width", 0)
                        val height = it.getInteger("height", 0)
                        if (width > 0 && height > 0) {
                            lifecycleScope.launch {
                                MonitorSPUtils.getInstance()
                                    .saveGDevHdResolution(deviceId, width, height)
                                ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
                                    ?.displayable(deviceId)
                            }

                        }
                    }
                } else {
                    Logger2.info(TAG, "deviceInfo is null or device is pano device")
                }
            }
            // Only a GPlaybackPlayer switches the overlay to multi mode and gets a playback
            // listener; its callbacks go to the listener from setPlaybackListener.
            if (monitorPlayer is GPlaybackPlayer) {
                mViewBinding.viewStatus.setMulti(true)
                monitorPlayer.setPlaybackListener(object : IPlaybackListener {
                    override fun onStatusChange(status: Int) {
                        Logger2.info(TAG, "IPlaybackListener.onStatusChange(status = $status)")
                        mPlaybackListener?.onStatusChange(status)
                    }

                    override fun onPositionUpdate(position: Int, total: Int) {
                        mPlaybackListener?.onPositionUpdate(position, total)
                    }

                })
            }
            // Runs before the video view is added, and also gives the player the path for this
            // device's frame file.
            showLastFrame(context)
            mViewBinding.clPlayerContainer.addView(monitorPlayer.getVideoView())
        } else {
            //取不到 context 时直接退出
            activity?.finish()
        }
    }


    /**
     * Gives the status view the cached float-window data for this device, passing null as the
     * second argument, together with the device id.
     */
    private fun setOperationData() {
        val service = ServiceLocator.getInstance().getService(IFloatWindowApi::class.java)
        val operationData = service?.getFloatWindByCache(deviceId, null)
        mViewBinding.viewStatus.setFlowOperationData(operationData)
        mViewBinding.viewStatus.setDeviceId(deviceId)
    }

    @MainThread
    private fun showLastFrame(context: Context) {
        val lastFramePath = PlayerUtils.getDeviceImagePath(deviceId)
        val imageFile = File(lastFramePath)
        if (imageFile.exists()) {
            mViewBinding.ivLastFrame.visibility = View.VISIBLE
            Glide.with(context).load(imageFile).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(mViewBinding.ivLastFrame)
        }
        Logger2.info(TAG, "lastFramePath : $lastFramePath")
        if (!imageFile.parentFile.exists()) {
            imageFile.parentFile.mkdirs()
        }
        mMonitorPlayer?.setDataPath(lastFramePath)

    }


    /**
     * Missing arguments leave the defaults "" and -1, and either one makes the activity finish.
     */
    override fun onParseParams(args: Bundle?) {
        super.onParseParams(args)
        args?.run {
            callType = getInt("callType", -1)
            deviceId = getString("deviceId", "") ?: ""
            needCreatePlayer = getBoolean("needCreatePlayer", true)
        }
        if (deviceId == "" || callType == -1) {
            activity?.finish()
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_player

    /**
     * When needCreatePlayer is false, mMonitorPlayer is whatever an earlier setPlayer stored, or
     * null. If creation fails, the activity finishes and this returns before mInitedData is set. A
     * null context skips creation and setup continues with no player.
     */
    override fun initData() {
        super.initData()
        if (needCreatePlayer) {
            val context = context
            if (context != null) {
                mMonitorPlayer = PlayerUtils.createPlayer(context, deviceId, callType, null)
                if (mMonitorPlayer == null) {
                    activity?.finish()
                    return
                }
            }
        }

        mMonitorPlayer?.let {
            initPlayer(it)
        }
        mInitedData = true
        mFgViewModel.initData(deviceId)
        setOperationData()
    }

    /**
     * Tells the base class to build a PlayerVm; the cast holds only when the requested T is
     * PlayerVm.
     */
    override fun <T : ViewModel> loadViewModel(): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return PlayerVm::class.java as Class<T>
    }

    /**
     * Observes two view-model streams. Loading visibility shows or hides the dialog. A connection
     * timeout shows CONNECTION_FAILED with the connecting-time-out code on the overlay and then
     * stops playback.
     */
    override fun initLiveData(viewModel: PlayerVm, savedInstanceState: Bundle?) {
        super.initLiveData(viewModel, savedInstanceState)
        mFgViewModel.mShowLoadingDialogLd.observe(this) { show ->
            if (show) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
        }
        mFgViewModel.mConnectDevTimeOut.observe(this) {
            Logger2.info(TAG, "connect dev time out:$it")
            if (it) {
                mViewBinding.viewStatus.onStatusChange(
                    MonitorConstants.MonitorStatus.STOP,
                    MonitorConstants.GErrorOption.CONNECTION_FAILED.code,
                    PlayerUtils.getErrorMessage(
                        AppBuildInfo.application,
                        MonitorConstants.GErrorOption.CONNECTION_FAILED.code,
                        MonitorConstants.GSaasErrorCode.ERROR_CODE_CONNECTING_TIME_OUT.code
                    )
                )
                //连接初始化超时，显示连接失败并停止播放
                stopPlay()
            }
        }
    }


    /**
     * Any tracked dialog is dismissed first, so at most one is held. A new one is shown only while
     * the activity is valid, and if it is still showing after 10000 ms the view model is told.
     */
    private fun showLoadingDialog() {
        mLoadingDialog?.dismiss()
        if (ActivityUtils.isActivityValid(activity)) {
            val dialog = LoadingDialog(activity)
            mLoadingDialog = dialog
            dialog.setMessageVisible(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.showWithTimeout(10000) {
                //loadingDialog超时，通知viewModel
                mFgViewModel.onLoadingDialogTimeout()
            }
        }
    }

    /**
     * Clearing the reference makes a second call do nothing.
     */
    private fun hideLoadingDialog() {
        mLoadingDialog?.let {
            it.dismiss()
            mLoadingDialog = null
        }
    }

    /**
     * False when there is no player; otherwise true only when the player reports PLAYING.
     */
    override fun isPlaying(): Boolean {
        return mMonitorPlayer != null && MonitorConstants.MonitorStatus.PLAYING == mMonitorPlayer?.getStatus()
    }

    override fun setMonitorStatusViewStatus(
        status: MonitorConstants.MonitorStatus,
        errorOption: Int,
        errorMsg: String
    ) {
        mViewBinding.viewStatus.onStatusChange(status, errorOption, errorMsg)
    }

    /**
     * Only stores the resource; the player receives it on the next startPlay.
     */
    override fun setDataResource(dataResource: MonitorDataResource) {
        Logger2.info(TAG, "setDataResource dataResource:$dataResource")
        mMonitorDataResource = dataResource

    }


    /**
     * The order is: data resource into the player, then the view model told a connection is
     * starting, then player.startPlay. A missing resource is only logged, and the player still
     * starts with whatever data it already holds.
     */
    override fun startPlay() {
        Logger2.info(TAG, "startPlay()")
        val player = mMonitorPlayer
        if (player != null) {
            val dataResource = mMonitorDataResource
            if (dataResource != null) {
                //AP模式下，未设置设备局域网IP时使用AP热点IP
                val service: IApModeApi? = ServiceLocator.getInstance().getService(IApModeApi::class.java)
                // A missing AP service counts as not being in AP mode.
                if (service?.isApMode() ?: false) {
                    if (dataResource.devLocalNetIp == 0) {
                        // Replaces only a zero IP, so a known LAN IP is kept; the AP host IP
                        // string is converted to the same int form.
                        dataResource.devLocalNetIp = (
                            IpAddressUtils.ipToInt(
                                ApUtils.getApHostIp(
                                    AppBuildInfo.application
                                )
                            )
                        )
                    }
                }
                player.setDataResource(dataResource)
            }else{
                Logger2.error(TAG, "mMonitorDataResource is null")
            }
            mFgViewModel.onStartConnectDev()
            player.startPlay()
        } else {
            Logger2.error(TAG, "mMonitorPlayer is null")
        }
    }

    /**
     * Only stops playback; the listeners and the video view stay in place, so startPlay can start
     * it again.
     */
    override fun stopPlay() {
        Logger2.info(TAG, "stopPlay")
        val player = mMonitorPlayer
        if (player != null) {
            player.stopPlay()
        } else {
            Logger2.error(TAG, "mMonitorPlayer is null")
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume resets the overlay to LOADING with option 0 and an empty message, even when
        // video is already playing.
        setMonitorStatusViewStatus(MonitorConstants.MonitorStatus.LOADING, 0, "")
    }


    override fun setVideoViewClickListener(listener: GestureListener?) {
        mVideoClickListener = listener
    }

    override val player: MonitorPlayer?
        get() = mMonitorPlayer

    /**
     * Lets a host supply the player. Before initData, the player is only stored and initData wires
     * it; afterwards it is wired at once.
     */
    fun setPlayer(player: MonitorPlayer) {
        mMonitorPlayer = player
        if (mInitedData) {
            initPlayer(player)
        }
    }

    /**
     * A listener already in the list is rejected with false; otherwise the result of add is
     * returned.
     */
    override fun addPlayerErrorListener(listener: PlayerErrorListener): Boolean {
        return if (mIMonitorErrorListenerList.contains(listener)) {
            false
        } else {
            mIMonitorErrorListenerList.add(listener)
        }
    }


    /**
     * Returns false when the listener was not registered.
     */
    fun removePlayerErrorListener(listener: PlayerErrorListener): Boolean {
        return mIMonitorErrorListenerList.remove(listener)
    }


    fun setPlayerCallback(callback: PlayerStatusListener) {
        mPlayerCallback = callback
    }

    /**
     * The view model is told first. The five listener setters are then cleared before release2,
     * and the outside callback and the loading dialog are dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        mFgViewModel.onViewDestroy()
        Logger2.info(TAG, "onDestroy")
        mMonitorPlayer?.setErrorListener(null)
        mMonitorPlayer?.setPlaybackListener(null)
        mMonitorPlayer?.setStatusListener(null)
        mMonitorPlayer?.setPositionListener(null)
        mMonitorPlayer?.setGestureListener(null)
        mMonitorPlayer?.release2()
        mPlayerCallback = null
        hideLoadingDialog()
    }

    /**
     * The player gets the new definition only while it reports connected, but the value is always
     * stored in the data resource. The next startPlay and the av-header check both use that stored
     * value.
     */
    override fun setDefinition(definition: Int) {
        mMonitorPlayer?.takeIf {
            it.isConnected()
        }?.setDefinition(definition)
        mMonitorDataResource?.monitorDefinition = definition
    }

    /**
     * Reads and writes the status overlay's visibility directly.
     */
    override var statusViewVisibility: Int
        get() = mViewBinding.viewStatus.visibility
        set(visibility) {
            mViewBinding.viewStatus.visibility = visibility
        }

    /**
     * Passes the command and its optional bytes unchanged to the player.
     */
    override fun onPTZControl(cmd: Int, extractBytes: ByteArray?) {
        mMonitorPlayer?.sendData(cmd, extractBytes)
    }


    /**
     * After this, setPlayer only stores a player, and wiring waits for the next initData.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mInitedData = false
    }

    /**
     * Scales by 1.01 around the centre of the view; for a 1080 by 1920 view the pivot is (540,
     * 960).
     */
    override fun onZoomAdd() {
        //以画面中心放大
        val playerView = mMonitorPlayer?.getVideoView()
        if (playerView is GwVideoView) {

            playerView.scaleVideo(
                playerView.width / 2f,
                playerView.height / 2f,
                1.01f
            )
        }
    }

    /**
     * Uses 1/1.01, about 0.990, the exact inverse of the zoom-in factor, with the same centre
     * pivot.
     */
    override fun onZoomReduce() {
        //以画面中心缩小
        val playerView = mMonitorPlayer?.getVideoView()
        if (playerView != null) {
            if (playerView is GwVideoView) {
                playerView.scaleVideo(
                    playerView.width / 2f,
                    playerView.height / 2f,
                    1f / 1.01f
                )
            }
        }
    }

    /**
     * Used only when the player is a GPlaybackPlayer; the relay reads this field on each callback,
     * so it can be set at any time.
     */
    fun setPlaybackListener(listener: IPlaybackListener) {
        mPlaybackListener = listener
    }

}
