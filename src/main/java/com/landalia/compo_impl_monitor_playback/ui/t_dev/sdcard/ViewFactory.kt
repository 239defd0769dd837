/*
 * Creates and releases video views for the playback player. onAddView builds a GwVideoView for
 * each view handle, tags the view with that handle, and passes it to onViewCreated. accept
 * forwards removed GwVideoView instances, with their index, to onViewRemoved. For a digital
 * gun-ball device whose close-up screen is off, only the main picture gets a view.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import android.content.Context
import android.view.View
import app.componentlocator.ServiceLocator
import app.sdcard.playback.VideoViewCallback
import com.gw.player.render.GwVideoView
import com.gw.player.render.view.IGwVideoView
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import logging.Logger2

class ViewFactory(
    private val onViewRemoved:(Int, View)->Unit,
    private val vm:VSdcardPlaybackVM,
    private val context: Context,
    private val onViewCreated:(View)->Unit
):VideoViewCallback{

    override fun accept(removeView: IGwVideoView, index: Int): Boolean {
        if(removeView is GwVideoView){
            onViewRemoved(index,removeView)
        }
        // accept returns true for every view, including those that are not GwVideoView and are
        // therefore not forwarded.
        return true
    }

    override fun onAddView(
        x2: Int,
        y2: Int,
        viewHandle: Int
    ): GwVideoView? {
        Logger2.info("VSdcardPlaybackVM", "onAddView: $viewHandle")
        //数字枪球机未开启近焦画面时，只保留主画面
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java).run {
            // If the service lookup yields null, the check is skipped and every handle gets a
            // view.
            if (this != null && isDigitalGunBallDevice(vm.deviceId) && !isOpenCloseUpScreen(vm.deviceId)) {
                // Handles above 0 are refused, so only handle 0 or below keeps a picture.
                if (viewHandle > 0) {
                    return null
                }
            }
        }
        val gwVideoView = GwVideoView(context, 2)
        gwVideoView.setViewHandle(viewHandle)
        gwVideoView.tag = viewHandle
        onViewCreated.invoke(gwVideoView)
        return gwVideoView
    }
}
