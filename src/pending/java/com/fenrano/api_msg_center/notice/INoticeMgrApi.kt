package com.fenrano.api_msg_center.notice

import com.landalia.t_saas.bean.http.SystemMessage
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl
import noticelistener.OnLoadedNoticeInfoListener
import noticelistener.OnNewDevFreeReceiveInfoListChangedListener
import noticemodel.MainNotice
import noticemodel.NewDevFreeReceiveInfo

/**
 * The implementation is found by this class path; keep it in step with NoticeMgrApiImpl.
 */
@ApiImpl(apiImplPath = "com.fenrano.impl_msg_center.notice_mgr.NoticeMgrApiImpl")
interface INoticeMgrApi : LifecycleMountable {
    /**
     * 主界面置顶通知
     */
    val mainNotice: MainNotice?

    /**
     * 主页运营位
     * */
    val homeBanner: SystemMessage.Data.Banner?

    val floatBanner: SystemMessage.Data.Banner?

    val mainHeadBanner: SystemMessage.Data.Banner?

    val myBanner: SystemMessage.Data.Banner?

    /**
     * 四卡灰度等级
     */
    val fourCardGrayLevel: String?

    /**
     * 增值服务灰度等级
     */
    val vasGrayLevel: String?

    /**
     * 积分商城灰度等级
     */
    val integralHomeGrayLevel: String?

    /**
     * 帮助服务地址
     * */
    val helpServerUrl: String?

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
    val isHomeBannerInfoChanged: Boolean
    /**
     * Both lookup and delete accept a null id and may return null.
     */
    fun getNewDevFreeReceiveInfo(deviceId: String?): NewDevFreeReceiveInfo?
    fun deleteNewDevFreeReceiveInfo(deviceId: String?): NewDevFreeReceiveInfo?
    fun addOnNewDevFreeReceiveInfoListChangedListener(
        listener: OnNewDevFreeReceiveInfoListChangedListener,
    )

    fun removeOnNewDevFreeReceiveInfoListChangedListener(
        listener: OnNewDevFreeReceiveInfoListChangedListener,
    ): Boolean

    fun addOnLoadedNoticeInfoListener(listener: OnLoadedNoticeInfoListener)
    fun removeOnLoadedNoticeInfoListener(listener: OnLoadedNoticeInfoListener): Boolean
    /**
     * The callback can receive a null banner, so handlers must cope with null.
     */
    fun addImportantNoticeCallback(noticeCallBack: (SystemMessage.Data.Banner?) -> Unit)

}
