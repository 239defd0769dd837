/*
 * Declares the user-facing calls of the account layer, grouped by the divider comments into server
 * calls, protocol-management calls and push calls. Every member is a suspend function returning
 * the same ApiResult type, so callers run it from a coroutine and read the outcome from that
 * result rather than from a typed model. Many calls take a Map<String, Any?> whose keys the
 * interface does not fix, so the accepted keys are set by the implementing class and its server.
 * The interface holds no state and asks for no order of calls.
 */
package com.prinodex.kmpsaas.accountmgr.api.group

import com.prinodex.kmpsaas.accountmgr.api.ApiResult

/**
 * 用户信息相关 API
 */
interface UserApi {
    // ========== 服务器API ==========

    suspend fun openFree(params: Map<String, Any?>): ApiResult

    /**
     * Takes no arguments, so any user or session context has to come from the implementing class.
     */
    suspend fun queryMallTicket(): ApiResult

    suspend fun queryMallSupport(): ApiResult

    suspend fun displayCoin(deviceId:String): ApiResult

    suspend fun getAuthInfo(): ApiResult

    suspend fun get4GServiceInfo(params:Map<String, Any?>): ApiResult

    suspend fun get4GService(params: Map<String, Any?>): ApiResult

    suspend fun userInfoQuery(): ApiResult

    /**
     * A bare queryInfo() call resolves to this parameterless overload, because Kotlin prefers a
     * candidate that needs no default values. The overload below is therefore reached only when
     * refresh is passed explicitly.
     */
    suspend fun queryInfo(): ApiResult

    suspend fun queryInfo(refresh: Boolean = true): ApiResult

    /**
     * Here msgId is a Long, while msgDetailRead takes it as a String, so callers convert between
     * the two forms.
     */
    suspend fun getMsgInfoList(msgType: String, msgId:Long, pageSize:Int): ApiResult

    suspend fun getMsgList(): ApiResult

    suspend fun readMsg(msgType:String, msgId: Long): ApiResult

    suspend fun msgDetailRead(msgType: String, msgId: String): ApiResult

    suspend fun findUser(account: String, type: String): ApiResult

    suspend fun modifyInfo(params: Map<String, Any?>): ApiResult

    suspend fun listAIFunc(params: Map<String, Any?>): ApiResult

    suspend fun aimisreport(params: Map<String, Any?>): ApiResult

    suspend fun changeNickName(nickName: String): ApiResult

    suspend fun feedbackList(): ApiResult

    /**
     * A null type is allowed. The attachments are passed as one String rather than a list.
     */
    suspend fun feedbackSubmit(type: Int?, content: String, contact: String, attachments: String): ApiResult

    suspend fun feedbackDetail(feedbackId: String): ApiResult

    /**
     * Page and page size are nullable here, unlike the non-null Int paging arguments of
     * getUserMsg.
     */
    suspend fun noticeList(page: Int?, pageSize: Int?): ApiResult

    suspend fun getNoticeList(): ApiResult

    suspend fun noticeDetail(noticeId: String): ApiResult

    suspend fun setNoticeStatus(noticeId: String, status: Int): ApiResult

    suspend fun listHeadUrl(): ApiResult

    suspend fun changeAvatar(avatar: String): ApiResult

    suspend fun userModifyPwd(oldPassword: String, newPassword: String, confirmPassword: String): ApiResult

    suspend fun rememberPwd(pwd: String): ApiResult

    /**
     * Marks several messages in one call, identified by Long ids, the same id type that readMsg
     * uses.
     */
    suspend fun readActiveMsg(ids:List<Long>):ApiResult

    suspend fun userLogout(token: String): ApiResult

    suspend fun queryUrl(): ApiResult

    suspend fun downloadScenariosFile(): ApiResult

    suspend fun addPosition(params: Map<String, Any?>): ApiResult

    suspend fun modifyPosition(params: Map<String, Any?>): ApiResult

    suspend fun deletePosition(params: Map<String, Any?>): ApiResult

    suspend fun listPosition(params: Map<String, Any?>): ApiResult

    suspend fun listRecentlyGuest(): ApiResult

    /**
     * The read state travels as an Int rather than a Boolean.
     */
    suspend fun setUserMsgStatus(msgId: Long, isRead: Int): ApiResult

    /**
     * This map is keyed by Long, unlike the String-keyed parameter maps of the other calls.
     */
    suspend fun batchUpdateUserMsgStatus(params: Map<Long, Any?>): ApiResult

    /**
     * All five filters are required. The unit of startTime is not fixed by this signature.
     */
    suspend fun getUserMsg(page: Int,pageSize: Int,isHideRead: Boolean,isDesc: Boolean,startTime: Long):ApiResult

    suspend fun getCouponInfo() : ApiResult

    suspend fun getXiaotunNotice(region:String,lang :String,type: String):ApiResult

    suspend fun getReoqooConfig(): ApiResult

    suspend fun getReoqooConfigWithLogin(): ApiResult

    suspend fun getNotice(isHideRead:Boolean):ApiResult

    suspend fun getUnReadMsgCount():ApiResult

    /**
     * Here type is an Int, while getXiaotunNotice takes its type as a String.
     */
    suspend fun protocolGetFromXiaotun(codes:List<String>,type: Int,region:String,lang :String, platform: String):ApiResult//获取协议内容

    suspend fun firstBindTime(params: Map<String, Any?>): ApiResult//获取设备绑定时间

    suspend fun getSimCardInfo(params:Map<String, Any?>): ApiResult//获取卡状态信息Or卡详情

    suspend fun setMajorSimCard(params:Map<String, Any?>): ApiResult//设置主卡

    suspend fun ptDeviceUnbind(params:Map<String, Any?>): ApiResult//云平台解绑设备

    suspend fun submitQut(params:Map<String, Any?>): ApiResult//提交问卷答案

    suspend fun getPrivacyProtocol(params:Map<String, Any?>): ApiResult//获取隐私协议

    suspend fun setPtPrivacyProtocol(params:Map<String, Any?>): ApiResult//云平台签署隐私协议

    suspend fun batchSetPrivacyProtocol(params:Map<String, Any?>): ApiResult

    suspend fun getHinLinkAuthInfo(params:Map<String,Any?>):ApiResult//获取海信授权登录参数

    suspend fun getHonorAuthInfo(params:Map<String, Any?>):ApiResult//获取荣耀授权登录参数

    suspend fun getHonorPrivacyProtocol(params:Map<String, Any?>):ApiResult//获取荣耀授权登录隐私协议是否同意状态

    suspend fun setHonorPrivacyProtocol(params:Map<String, Any?>):ApiResult//设置荣耀授权登录隐私协议同意状态

    suspend fun getHwRefreshToken(params:Map<String, Any?>):ApiResult//获取华为消息推送刷新令牌

    suspend fun getIntercomConfig(params:Map<String, Any?>):ApiResult//获取对讲机sip服务器ID和地址

    suspend fun loginScanQRCode(params:Map<String, Any?>):ApiResult//登录扫码

    suspend fun deleteShare(params:Map<String, Any?>):ApiResult//删除分享设备

    suspend fun readCustomerMsg(msgId:String):ApiResult//读取客服消息

    suspend fun quakePosition():ApiResult//快量定位

    suspend fun queryEntranceList():ApiResult

    suspend fun queryCustomerUrl(region:String,lang :String, platform: String):ApiResult//查询客服链接

    suspend fun queryCustomerSysUrl(region:String,lang :String, platform: String,appVersion:String):ApiResult//查询系统级客服链接

    suspend fun queryFeedbackType(language:String):ApiResult//查询反馈类型

    // ========== 协议管理API ==========

    suspend fun protocolGet(fenroTia:List<String>,appVersion:String,region:String, platform: String, language :String):ApiResult//获取协议
    //创建协议事件
    suspend fun protocolSignCreate(fenroTia: List<String>,openId:String,userName:String):ApiResult

    /**
     * Takes the same three arguments as protocolSignCreate, plus open type, sign type, region and
     * language.
     */
    suspend fun protocolSignCreateFromXiaotun(fenroTia: List<String>,openId:String,userName:String,openType:Int,signType:Int,region:String,lang :String):ApiResult

    // ========== PUSH服务器API ==========

    suspend fun uploadToken(
        platform: String,
        token: String,
        uniqueId: String,
        manufacturer: String,
        model: String,
        marketId: Int,
        version: String,
        sysVersion: String,
        lang: String,
        timestamp: Long,
        imei: String,
        oaid: String,
        aid: String,
        uuid: String,
        packageName: String,
        sign: String,
        deviceToken: String,
        version2: String,
        version3: Boolean
    ): ApiResult

    /**
     * Takes only the token, while uploadToken above sends the full set of device, app and
     * signature fields.
     */
    suspend fun pushTokenBind(token: String): ApiResult
}
