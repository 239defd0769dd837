/*
 * Routes player callbacks into KeyBoardImageOrVideoView. It flips the view's isPlaying and
 * isFreePlayComplete flags, updates the seek bar and overlay visibility, and posts messages 101,
 * 102 and 103 to the view's weakHandler. It also enforces a free preview limit: when a contact's
 * cloud service is expired and playback reaches the free seconds read from AccountRaltaraSPApi,
 * playback stops and the completion views appear. isFreePlayComplete is set at that point and
 * cleared on the first rendered frame; it gates the message posted when a video view is created.
 * Each callback looks up services from ServiceLocator and uses fixed fallbacks when a lookup
 * returns null.
 */
package com.landalia.smart_guard.view

import android.graphics.BitmapFactory
import android.view.View
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.sp.AccountRaltaraSPApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView
import com.landalia.res_shared.R
import app.componentlocator.ServiceLocator
import app.keyvalue.SaveImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import media.BitmapUtils
import app.player.PlayerCallbackAdapter
import player.PlayerApi
import app.recording.RecordPaths
import app.toast.Toaster

private const val VIEW_TAG = "KeyBoardImageOrVideoView"

/**
 * The player is used only to read duration, position and data source and to stop or halt playback;
 * every UI change goes through view.
 */
class PlayerListener(private val player: PlayerApi, private val view: KeyBoardImageOrVideoView) :
    PlayerCallbackAdapter() {
    /**
     * p0 selects the event and p1 carries its value, which is treated as milliseconds in the frame
     * and progress cases. Codes not listed are ignored.
     */
    override fun onInfo(p0: Int, p1: Int, pts: Long) {
        // 设置播放状态
        when (p0) {
            // first video frame rendered
            3 -> {
                Logger2.info(VIEW_TAG, "onInfo：first video render time: " + p1 + "ms")
                // Clearing the flag here lets later onVideoViewCreated calls post message 101
                // again after a free preview ended.
                view.isFreePlayComplete = false
                view.isPlaying = true
                view.cancelTimeoutTask()
                view.weakHandler.sendEmptyMessage(102)
                view.binding.layoutVideo.playLayout.canChangeRenderView(true)
                view.binding.layoutVideo.cvComplete.visibility = View.GONE
                view.binding.layoutVideo.llOpenCloud.visibility = View.GONE
                view.binding.layoutVideo.funDown.setPlayStatus(EventVideoPlayBottomSeekView.VideoPlayStatus.PLAYING)
                view.binding.layoutVideo.ivBg.visibility = View.GONE
                // A second video view is added only when the device is a digital gun-ball model
                // with close-up screen on and the layout holds at most one view. A missing service
                // counts as not gun-ball, so nothing is added.
                view.contact?.let { contact ->
                    val isGun =
                        ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(contact.contactId)
                            ?: false
                    val isOpenCloseUpScreen =
                        ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.isOpenCloseUpScreen(contact.contactId) ?: true
                    if (isGun && isOpenCloseUpScreen) {
                        if (view.binding.layoutVideo.playLayout.getVideoViewList().size <= 1) {
                            view.videoView?.let {
                                view.binding.layoutVideo.playLayout.addVideoView(it)
                                view.cloudPlayer?.setDisplayView(it)
                            }
                        }
                    }
                    // The 333 ms delay runs off the main thread, and the swap then switches back
                    // to Main because it touches views.
                    MainScope().launch(Dispatchers.IO) {
                        delay(333)
                        withContext(Dispatchers.Main){
                            view.swapViewWithLocalTopCamId(contact.contactId)
                        }
                    }
                }
                view.alarmRecord?.let {
                    view.onImgVideoCallBack?.onStartPlay(it)
                }
            }

            // Progress tick. For example, p1 = 12500 shows 12500 of the total duration and moves
            // the seek bar to 12, since integer division drops the remainder.
            10004 -> {
                // 视频播放进度更新
                view.setPlayImage(R.drawable.N2)
                view.setPlayDuration(p1.toLong(), player.duration())
                val duration = p1 / 1000
                view.binding.layoutVideo.funDown.setSeekbarProgress(duration)
                // Loading is hidden only when the player's current source equals playUrl, so ticks
                // from another source leave it visible.
                view.playUrl?.let {
                    if (it == player.getDataResource()) {
                        //准备好后，取消超时dialog显示
                        view.showHideLoading(false)
                    }
                }
                view.binding.layoutVideo.ivBg.visibility = View.GONE
                view.contact?.let {
                    val freeSecond = ServiceLocator.getInstance().get(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(
                        it.contactId
                    ) ?: 4
                    // stop once the free preview time is used up
                    val isSupportVas =
                        ServiceLocator.getInstance().get(IDevPayServerApi::class.java)?.devSupportVas(it.contactId) ?: true
                    val valueTime = p1.toLong()
                    // With the fallback of 4 free seconds, playback stops at the first tick where
                    // p1 ≥ 4000. Both VAS support (defaulting to true) and an expired cloud
                    // service are required.
                    if (isSupportVas && it.isCloudExpire() && valueTime >= freeSecond * 1000L) {
                        player.stop()
                        view.isFreePlayComplete = true
                        view.binding.layoutVideo.cvComplete.visibility = View.VISIBLE
                        view.binding.layoutVideo.llOpenCloud.visibility = View.VISIBLE
                        view.binding.layoutVideo.funDown.setPlayStatus(EventVideoPlayBottomSeekView.VideoPlayStatus.COMPLETE)
                        view.setPlayImage(com.landalia.impl_monitor.R.drawable.A)
                    }
                }
                // pts is divided by 1000 before the panorama overlay receives it.
                val value = pts / 1000
                view.binding.layoutVideo.playLayout.showPanoramaPts(value)
            }

            // playback paused
            30008 -> {
                Logger2.info(VIEW_TAG, "MEDIA_INFO_STATE_CHANGED_PAUSED,position:${player.getCurrentPosition()}")
                view.contact?.let { contact ->
                    val freeSecond = ServiceLocator.getInstance().get(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(
                            contact.contactId
                        ) ?: 4
                    // Render view switching is disabled while paused; the first-frame case turns
                    // it back on.
                    view.binding.layoutVideo.playLayout.canChangeRenderView(false)
                    // Unlike the progress case, this check uses the player's own position and does
                    // not consult devSupportVas.
                    if (contact.isCloudExpire() && player.getCurrentPosition() >= freeSecond * 1000L) {
                        view.setPlayImage(com.landalia.impl_monitor.R.drawable.A)
                        val msg = view.weakHandler.obtainMessage()
                        msg.what = 103
                        msg.arg1 = KeyBoardImageOrVideoView.ShowChangeView.HIDE.type
                        view.weakHandler.sendMessage(msg)
                    } else {
                        view.setPlayImage(R.drawable.M2)
                    }
                }
            }
        }
    }

    override fun onVideoViewCreated(view: View, index: Int) {
        // clickVideoView runs for every created view; message 101 is posted only when it returns
        // true and no free preview has ended.
        if (this.view.binding.layoutVideo.playLayout.clickVideoView(index) && !this.view.isFreePlayComplete) {
            this.view.weakHandler.sendEmptyMessage(101)
        }
    }
    /**
     * Treats the end of playback as complete. For example, a 30000 ms duration sets the seek bar
     * to 30 and shows 30000 of 30000.
     */
    override fun onVideoDestroyed() {
        Logger2.info(VIEW_TAG, "player onComplete")
        view.setPlayImage(R.drawable.M2)
        val duration = player.duration()
        view.binding.layoutVideo.funDown.setSeekbarProgress((duration / 1000).toInt())
        view.setPlayDuration(player.duration(), player.duration())
        view.setCompleteType()
        view.binding.layoutVideo.playLayout.canChangeRenderView(false)
        view.binding.layoutVideo.svScreenShot.visibility = View.GONE
        // Message 103 is sent only when a contact is present. Its arg1 is HIDE when VAS is
        // supported and the cloud service has expired, which also marks the free preview as
        // complete; otherwise it is SHOW.
        view.contact?.let { contact ->
            //播放结束的时候，也是免费的时长播放完的时候，如果播放完时候是不支持云端的话，不显示弹框
            val isSupportVas =
                ServiceLocator.getInstance().get(IDevPayServerApi::class.java)?.devSupportVas(contact.contactId) ?: true
            val messageView = view.weakHandler.obtainMessage()
            messageView.what = 103
            if (isSupportVas && contact.isCloudExpire()) {
                view.isFreePlayComplete = true
                messageView.arg1 = KeyBoardImageOrVideoView.ShowChangeView.HIDE.type
                view.binding.layoutVideo.cvComplete.visibility = View.VISIBLE
                view.binding.layoutVideo.llOpenCloud.visibility = View.VISIBLE
                view.binding.layoutVideo.funDown.setPlayStatus(EventVideoPlayBottomSeekView.VideoPlayStatus.COMPLETE)
            } else {
                messageView.arg1 = KeyBoardImageOrVideoView.ShowChangeView.SHOW.type
            }
            view.weakHandler.sendMessage(messageView)
        }
    }

    override fun onVideoViewChanged(view: View, index: Int) {
        super.onVideoViewChanged(view, index)
        this.view.binding.layoutVideo.playLayout.doubleClickView(index)
    }

    /**
     * Logs the code, reports p1 and p2 through IAppShellApi, and returns false.
     */
    override fun onInfoHandled(p0: Int, p1: String?, p2: String?): Boolean {
        Logger2.error(VIEW_TAG, "player onError:${p0}")
        ServiceLocator.getInstance().get(IAppShellApi::class.java)?.staticsPlayError(p1, p2)
        return false
    }

    /**
     * Resets the shown position to 0 of the total duration and marks the free part of the seek
     * bar.
     */
    override fun onBufferingUpdate(p0: Int) {
        Logger2.info(VIEW_TAG, "player onPrepare:${p0}")
        //视频总时长
        val duration = player.duration()
        view.setPlayDuration(0, duration)
        //判断是否是免费设备
        //获取免费视频预览时长
        view.contact?.let {
            val freeSecond = ServiceLocator.getInstance().get(AccountRaltaraSPApi::class.java)?.getFreeVideoSecond(
                it.contactId
            ) ?: 4
            val type = ServiceLocator.getInstance().get(IDevPayServerApi::class.java)?.devVasServerStatus(it.contactId)
            // The free region is 0 only for ACTIVATED or NOT_SUPPORT. Any other status, including
            // null when the service is missing, marks freeSecond seconds.
            if (type == IDevPayServerApi.ServerType.ACTIVATED || type == IDevPayServerApi.ServerType.NOT_SUPPORT) {
                view.binding.layoutVideo.funDown.setSeekBarFree(0)
            } else {
                Logger2.info(VIEW_TAG, "free device need show free color:${freeSecond}")
                view.binding.layoutVideo.funDown.setSeekBarFree(freeSecond)
            }
        }
        view.binding.layoutVideo.playLayout.canChangeRenderView(false)
        view.showHideLoading(false)
        // playback is not allowed any more
        if (!view.canPlay){
            player.halt()
        }
    }

    //视频分辨率发生变化时，视频至少回调一次
    override fun onVideoSizeChanged(width: Int, height: Int) {
        Logger2.info(VIEW_TAG, "player onSizeChanged:${width}, ${height}")
        // Stored so the view can read the latest size; the view is not redrawn here.
        view.videoWidth = width
        view.videoHeight = height
    }

    override fun onRecordFinished(path: Int, result: String?, imgPathList: List<String>, video: View) {
        // A non-null result shows the listed images together with the recording view; null shows
        // an error toast.
        if (result != null) {
            view.showSnapShot(imgPathList, video)
        } else {
            Toaster.showShortText(view.context.getString(R.string.lj))
        }
    }

    /**
     * Decodes the bytes as a bitmap and saves it as a screenshot for the current contact. It
     * returns without work when no contact is set.
     */
    override fun onAudioData(data: ByteArray?) {
        Logger2.info(VIEW_TAG, "player onSnapShot:" + data)
        if (data != null) {
            val item = view.contact ?: return
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            val userId: String = ServiceLocator.getInstance().get(AccountSPApi::class.java)?.userId ?: ""
            val screenshotPath =
                ServiceLocator.getInstance().get(IScreenshotApi::class.java)?.getScreenShotPath(item, userId, 0)
            BitmapUtils.saveBitmap(bitmap, screenshotPath)
            // Only a non-null path is shown in the view and copied to the gallery using the
            // screenshot and recording directories; otherwise the error toast appears.
            if (screenshotPath != null) {
                val pathList = mutableListOf<String>()
                pathList.add(screenshotPath)
                view.showSnapShot(pathList, null)
                SaveImageUtils.saveImgToGallery2(
                    screenshotPath,
                    0,
                    arrayOf(IScreenshotApi.SCREENSHOT_PATH, RecordPaths.recordPath)
                )
            } else {
                Toaster.showShortText(view.context.getString(R.string.lj))
            }
        }
    }
}
