/*
 * Exposes the notice and banner features of INoticeMgrApi by forwarding calls to the NoticeManager
 * singleton, so the lists, flags, listeners and callbacks live in that manager and this class
 * keeps no state of its own. Several banner slots come in groups: a getter returns the banners for
 * the slot, an obtainNext method steps through them, and a close/isClosed pair writes and reads
 * one done flag in the manager. Only onMount and onUnmount leave the manager alone and run the
 * interface's default bodies.
 */
package com.fenrano.impl_msg_center.notice_mgr

import com.landalia.t_saas.bean.http.SystemMessage
import com.fenrano.api_msg_center.notice.INoticeMgrApi
import noticelistener.NewDevFreeListener
import notice.OnLoadedListener
import app.message.NoticeManager
import noticemodel.MainNotice
import noticemodel.NewDevFreeReceiveInfo

class NoticeMgrApiImpl : INoticeMgrApi {
    override fun getHomeBanner(): List<SystemMessage.Data.Banner> {
        return NoticeManager.getInstance().getHomeBanners()
    }

    /**
     * Declared nullable, unlike the other banner list getters, so callers must handle null as well
     * as an empty list.
     */
    override fun getMyBanner(): List<SystemMessage.Data.Banner>? {
        return NoticeManager.getInstance().myBanners
    }

    override fun getMonitorFloatBanner(): List<SystemMessage.Data.Banner> {
        return NoticeManager.getInstance().getMonitorFloatBanners()
    }

    /**
     * Sets the float-icon done flag, which is the same flag isMonitorFloatBannerClosed reads back.
     */
    override fun closeMonitorFloatBanner() {
        NoticeManager.getInstance().setFloatIconDone()
    }

    override fun isMonitorFloatBannerClosed(): Boolean {
        return NoticeManager.getInstance().isFloatIconDone
    }

    /**
     * The result is nullable, so callers must handle there being no next monitor-float banner.
     */
    override fun obtainNextMonitorFloatBanner(): SystemMessage.Data.Banner? {
        return NoticeManager.getInstance().nextMonitorFloatBanner()
    }

    /**
     * The event-page banner uses the manager's general notice done flag, which
     * isEventPageBannerClosed reads.
     */
    override fun closeEventPageBanner() {
        NoticeManager.getInstance().setNoticeDone()
    }

    override fun getEventPageBanner(): List<SystemMessage.Data.Banner> {
        return NoticeManager.getInstance().eventPageBanners
    }

    /**
     * Registers on the manager; the remove method below hands the same object to
     * removeNewDevFreeListener and returns its Boolean result.
     */
    override fun addOnNewDevFreeReceiveInfoListChangedListener(onNewDevFreeReceiveInfoListChangedListener: NewDevFreeListener) {
        NoticeManager.getInstance().addNewDevFreeListener(onNewDevFreeReceiveInfoListChangedListener)
    }

    override fun removeOnNewDevFreeReceiveInfoListChangedListener(
        onNewDevFreeReceiveInfoListChangedListener: NewDevFreeListener
    ): Boolean {
        return NoticeManager.getInstance().removeNewDevFreeListener(onNewDevFreeReceiveInfoListChangedListener)
    }

    /**
     * The reload flag is passed on unchanged to requestNoticeMessages.
     */
    override fun requestMsg(reload: Boolean) {
        NoticeManager.getInstance().requestNoticeMessages(reload)
    }

    override fun clearMessage() {
        NoticeManager.getInstance().clearMessages()
    }

    override fun addOnLoadedNoticeInfoListener(onLoadedNoticeInfoListener: OnLoadedListener) {
        NoticeManager.getInstance().addLoadedListener(onLoadedNoticeInfoListener)
    }

    override fun removeOnLoadedNoticeInfoListener(onLoadedNoticeInfoListener: OnLoadedListener): Boolean {
        return NoticeManager.getInstance().removeLoadedListener(onLoadedNoticeInfoListener)
    }

    /**
     * Calls the interface default explicitly through super<INoticeMgrApi> and adds nothing of its
     * own.
     */
    override fun onMount() {
        super<INoticeMgrApi>.onMount()
    }

    override fun onUnmount() {
        super<INoticeMgrApi>.onUnmount()
    }

    /**
     * Returns the single banner from getFloatIconBanner, not an item of the monitor-float list
     * above.
     */
    override fun getFloatBanner(): SystemMessage.Data.Banner? {
        return NoticeManager.getInstance().getFloatIconBanner()
    }

    override fun getDevListTopBanner(): List<SystemMessage.Data.Banner> {
        return NoticeManager.getInstance().getDevListTopBanners()
    }

    override fun getMonitorEventBanner(): List<SystemMessage.Data.Banner> {
        return NoticeManager.getInstance().monitorEventBanners
    }

    override fun obtainNextMonitorEventBanner(): SystemMessage.Data.Banner? {
        return NoticeManager.getInstance().nextMonitorEventBanner()
    }

    /**
     * Returns the Unit result of setMonitorEventDone; the flag it sets is the one
     * isMonitorEventBannerClosed reads.
     */
    override fun closeMonitorEventBanner() {
        return NoticeManager.getInstance().setMonitorEventDone();
    }

    override fun isMonitorEventBannerClosed(): Boolean {
        return NoticeManager.getInstance().isMonitorEventDone
    }

    override fun isEventPageBannerClosed(): Boolean {
        return NoticeManager.getInstance().isNoticeDone()
    }

    /**
     * Despite the GrayLevel name, the value is the integral-home URL string from the manager, or
     * null.
     */
    override fun getIntegralHomeGrayLevel(): String? {
        return NoticeManager.getInstance().getIntegralHomeUrl()
    }

    override fun getFourCardGrayLevel(): String? {
        return NoticeManager.getInstance().getFourCardHomeUrl()
    }

    override fun getHelpServerUrl(): String? {
        return NoticeManager.getInstance().getH5HelpHomeUrl()
    }

    override fun deleteNewDevFreeReceiveInfo(deviceId: String?): NewDevFreeReceiveInfo? {
        return NoticeManager.getInstance().removeNewDevFreeReceive(deviceId)
    }

    /**
     * Delegates to getValidNewDevFreeReceive, so the manager decides which entries count as valid,
     * while deleteNewDevFreeReceiveInfo returns the removed entry.
     */
    override fun getNewDevFreeReceiveInfo(deviceId: String?): NewDevFreeReceiveInfo? {
        return NoticeManager.getInstance().getValidNewDevFreeReceive(deviceId)
    }

    override fun deleteMainNotice(mainNotice: MainNotice?): Boolean {
        return NoticeManager.getInstance().removeMainNotice(mainNotice);
    }

    /**
     * Reports the manager's banner-changed flag, read separately from the home banner list itself.
     */
    override fun isHomeBannerInfoChanged(): Boolean {
        return NoticeManager.getInstance().isBannersChanged()
    }

    /**
     * Like the other GrayLevel getters, this returns a URL string from the manager, here the VAS
     * home one.
     */
    override fun getVasGrayLevel(): String? {
        return NoticeManager.getInstance().getVasHomeUrl()
    }

    override fun getMainHeadBanner(): SystemMessage.Data.Banner? {
        return NoticeManager.getInstance().getHomeTopBanner()
    }

    /**
     * Returns the first pending notice, while getPushMainNotice below asks the manager for the
     * first primary one.
     */
    override fun getMainNotice(): MainNotice? {
        return NoticeManager.getInstance().getFirstPendingNotice()
    }

    override fun getPushMainNotice(): MainNotice? {
        return NoticeManager.getInstance().getFirstPrimaryNotice()
    }

    /**
     * Named add but forwards to setBannerCallback, handing the Kotlin lambda to the manager as it
     * is.
     */
    override fun addImportantNoticeCallback(callback: (SystemMessage.Data.Banner?)->Unit) {
        NoticeManager.getInstance().setBannerCallback(callback)
    }
}
