/*
 * Declares access to the notices and banners shown on the home, "my", device-list, monitor and
 * event pages, along with gray-level values, the help URL, message requests and listener
 * registration. Banners come back as SystemMessage.Data.Banner, either as lists or as single
 * nullable values.
 */
package com.fenrano.api_msg_center.notice

import com.landalia.t_saas.bean.http.SystemMessage
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import notice.OnLoadedListener
import noticelistener.NewDevFreeListener
import noticemodel.MainNotice
import noticemodel.NewDevFreeReceiveInfo

/**
 * The implementing class is named by its path in the annotation.
 */
@ApiImpl(apiImplPath = "com.fenrano.impl_msg_center.notice_mgr.NoticeMgrApiImpl")
interface INoticeMgrApi : LifecycleMountable {
    /**
     * 主界面置顶通知
     */
    fun getMainNotice(): MainNotice?

    /**
     * 主页运营位
     * */
    fun getHomeBanner(): List<SystemMessage.Data.Banner>

    /**
     * The single-banner getters return null when there is no banner, while the list getters for
     * home, device-list, monitor and event banners are non-null.
     */
    fun getFloatBanner(): SystemMessage.Data.Banner?

    fun getMainHeadBanner(): SystemMessage.Data.Banner?

    fun getMyBanner(): List<SystemMessage.Data.Banner>?

    fun getDevListTopBanner(): List<SystemMessage.Data.Banner>

    /**
     * The monitor float and monitor event groups each pair a list getter with an obtainNext method
     * that returns one nullable banner, a close call and a closed check.
     */
    fun getMonitorFloatBanner(): List<SystemMessage.Data.Banner>
    fun obtainNextMonitorFloatBanner(): SystemMessage.Data.Banner?
    fun closeMonitorFloatBanner()
    fun isMonitorFloatBannerClosed(): Boolean

    fun getMonitorEventBanner(): List<SystemMessage.Data.Banner>
    fun obtainNextMonitorEventBanner(): SystemMessage.Data.Banner?
    fun closeMonitorEventBanner()
    fun isMonitorEventBannerClosed(): Boolean

    /**
     * The event-page group has a getter, close and closed check but no obtainNext method.
     */
    fun getEventPageBanner(): List<SystemMessage.Data.Banner>
    fun closeEventPageBanner()
    fun isEventPageBannerClosed(): Boolean

    /**
     * 四卡灰度等级
     */
    fun getFourCardGrayLevel(): String?

    /**
     * 增值服务灰度等级
     */
    fun getVasGrayLevel(): String?

    /**
     * 积分商城灰度等级
     */
    fun getIntegralHomeGrayLevel(): String?

    /**
     * 帮助服务地址
     * */
    fun getHelpServerUrl(): String?

    fun deleteMainNotice(mainNotice: MainNotice?): Boolean

    /**
     * 消息请求接口
     */
    fun requestMsg(isTabResume: Boolean)

    /**
     * 清除消息
     */
    fun clearMessage()

    fun getPushMainNotice(): MainNotice?
    fun isHomeBannerInfoChanged(): Boolean
    /**
     * deviceId is nullable here and in deleteNewDevFreeReceiveInfo, and both methods return the
     * info or null.
     */
    fun getNewDevFreeReceiveInfo(deviceId: String?): NewDevFreeReceiveInfo?
    fun deleteNewDevFreeReceiveInfo(deviceId: String?): NewDevFreeReceiveInfo?
    fun addOnNewDevFreeReceiveInfoListChangedListener(
        listener: NewDevFreeListener,
    )

    /**
     * Both remove methods return a Boolean, unlike their add counterparts, which return nothing.
     */
    fun removeOnNewDevFreeReceiveInfoListChangedListener(
        listener: NewDevFreeListener,
    ): Boolean

    fun addOnLoadedNoticeInfoListener(listener: OnLoadedListener)
    fun removeOnLoadedNoticeInfoListener(listener: OnLoadedListener): Boolean
    /**
     * The callback is a Kotlin lambda that receives a nullable banner.
     */
    fun addImportantNoticeCallback(noticeCallBack: (SystemMessage.Data.Banner?) -> Unit)

}
