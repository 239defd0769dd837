/*
 * Wraps a DevListCallback and forwards its callbacks to clickListener, but for most contact
 * actions a contact whose contactType is 11 is routed to the abstract onNvrDevClick instead, so
 * the wrapped listener never sees it. Subclasses decide what such a contact does by implementing
 * onNvrDevClick. Callbacks for adding devices, guide video, AI talk, AI box, 4G jumps, offline
 * details, password state and ads are forwarded with no type check. onClickCameraOn and
 * onFreeServiceGetBtClicked run the interface default first and then forward, while
 * obtainFishEyeInfo only runs the default.
 */
package com.landalia.impl_dev_list.protocol

import android.view.View
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.adapter.AdRCViewHolder
import com.landalia.impl_dev_list.adapter.DevRCViewHolder
import com.landalia.impl_dev_list.adapter.TopAdRCViewHolder
import ui.model.DevListEntity
import logging.Logger2

abstract class ForwardingClickListener(private val clickListener: DevListCallback) : DevListCallback {
    fun isNvrDev(contact: Contact?): Boolean {
        // Logs on every call, so each guarded click writes one log line.
        Logger2.info("isNvrDev", "isNvrDev: ${contact?.contactType}")
        return contact?.let {
            // A null contact gives false, so null contacts go to clickListener rather than
            // onNvrDevClick.
            11 == it.contactType
        } ?: false
    }

    /**
     * Called in place of the wrapped listener for a contact of type 11; the contact passed in is
     * never null, since a null contact fails the type check.
     */
    abstract fun onNvrDevClick(contact: Contact?)

    /**
     * 跳转到付费服务界面
     */
    override fun on4GJump(contact: Contact?, gdJumpUrl: String?) {
        // Forwarded without the type check, so type 11 contacts reach clickListener here.
        clickListener.on4GJump(contact, gdJumpUrl)
    }

    /**
     * @param contact 设备
     */
    override fun onCloudStorageClick(contact: Contact?, gdJumpUrl: String?) {
        if (!isNvrDev(contact)) {
            clickListener.onCloudStorageClick(contact, gdJumpUrl)
        } else {
            onNvrDevClick(contact)
        }
    }

    /**
     * 打开视频电话界面
     */
    override fun onGoToCall(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onGoToCall(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    /**
     * 打开智能云台界面
     */
    override fun onGoToAi(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onGoToAi(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun onGoToAiBox(contact: Contact?, gdJumpUrl: String?) {
        // Forwarded with no type check, unlike onGoToAi above.
        clickListener.onGoToAiBox(contact, gdJumpUrl)
    }

    /**
     * 打开回放界面
     */
    override fun onGoToPlayback(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onGoToPlayback(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    /**
     * 打开设备配置界面
     */
    override fun onGoToSetting(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onGoToSetting(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    /**
     * 布撤防
     */
    override fun onDefenceClick(clickView: DevRCViewHolder, contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onDefenceClick(clickView, contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    /**
     * 监听函数，视频电话摄像头开启监听
     */
    override fun onClickCameraOn(contact: Contact?) {
        // The interface default runs before the wrapped listener, so any side effect it has
        // happens first.
        super.onClickCameraOn(contact)
        clickListener.onClickCameraOn(contact)
    }

    /**
     * 添加设备按钮点击监听
     */
    override fun onAddDevClick() {
        clickListener.onAddDevClick()
    }

    override fun onGuideVideoClick() {
        clickListener.onGuideVideoClick()
    }

    override fun onAITalk(contact: Contact?) {
        clickListener.onAITalk(contact)
    }

    /**
     * 免费试用续费按钮回调
     */
    override fun onFreeServiceGetBtClicked(devListEntity: DevListEntity) {
        // Same order as onClickCameraOn: the default first, then the wrapped listener.
        super.onFreeServiceGetBtClicked(devListEntity)
        clickListener.onFreeServiceGetBtClicked(devListEntity)
    }

    override fun onHeaderViewClick(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onHeaderViewClick(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun onOfflineDetails(contact: Contact?) {
        clickListener.onOfflineDetails(contact)
    }

    override fun isUnSetDevPw(contact: Contact?): Boolean {
        // The answer comes entirely from the wrapped listener, for type 11 contacts too.
        return clickListener.isUnSetDevPw(contact)
    }

    override fun onSetDevPw(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onSetDevPw(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun onSetDevWeakPw(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onSetDevWeakPw(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun onProfileClick(contact: Contact?, position: Int) {
        if (!isNvrDev(contact)) {
            clickListener.onProfileClick(contact, position)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun onShareClick(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onShareClick(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun queryDoorbellBindAlarmId(contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.queryDoorbellBindAlarmId(contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun loadTopBannerAd(adViewHolder: TopAdRCViewHolder) {
        // Ad loading has no contact, so it is always forwarded.
        clickListener.loadTopBannerAd(adViewHolder)
    }

    override fun loadBannerAd(adViewHolder: AdRCViewHolder) {
        clickListener.loadBannerAd(adViewHolder)
    }

    override fun obtainFishEyeInfo(contact: Contact?) {
        // Only the interface default runs; clickListener.obtainFishEyeInfo is not called.
        super.obtainFishEyeInfo(contact)
    }

    override fun onToShare(clickView: View, contact: Contact?) {
        // The clicked view is passed through unchanged to the wrapped listener; onNvrDevClick gets
        // only the contact.
        if (!isNvrDev(contact)) {
            clickListener.onToShare(clickView, contact)
        } else {
            onNvrDevClick(contact)
        }
    }

    override fun onToDevSetting(clickView: View, contact: Contact?) {
        if (!isNvrDev(contact)) {
            clickListener.onToDevSetting(clickView, contact)
        } else {
            onNvrDevClick(contact)
        }
    }
}
