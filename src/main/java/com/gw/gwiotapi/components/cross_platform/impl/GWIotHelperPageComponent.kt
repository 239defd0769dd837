/*
 * Decides how to open a help page from mutable settings on this object, and otherwise opens the
 * default issue-feedback page through a registered SettingApi component. openHelperPage() first
 * checks customHelperPageEnabled. With a non-null helperPageUrl, it passes the URL and
 * showFeedbackHistory to the component's updateAlias. With only a callback set, it invokes the
 * callback and reports success. Every other case falls through to openIssueFeedbackPage. Both
 * component paths take the first SettingApi in registry order and call it on the main dispatcher.
 * The settings are read at call time, so they must be assigned before openHelperPage is called.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import app.iot.components.ComponentRegistry
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.Result2 as GWResult
import device.api.SettingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * GWIoT帮助页面组件
 * 
 * 跨平台帮助页面管理组件，提供统一的帮助和反馈功能：
 * - 配置和管理自定义帮助页面
 * - 支持URL和回调两种页面打开方式
 * - 提供问题反馈页面功能
 * - 支持反馈历史记录显示控制
 * 
 * 页面管理特性：
 * - 支持完全自定义的帮助页面URL
 * - 支持回调方式打开帮助页面
 * - 支持默认的问题反馈页面
 * - 支持功能启用/禁用控制
 * - 支持反馈历史显示设置
 * 
 * 页面打开模式：
 * - URL模式：通过URL打开指定的帮助页面
 * - 回调模式：通过回调函数自定义页面打开逻辑
 * - 默认模式：使用系统默认的问题反馈页面
 * 
 * 使用方式：
 * 1. 配置页面功能开关
 * 2. 设置自定义页面URL或回调
 * 3. 调用openHelperPage()方法打开帮助页面
 * 4. 根据配置自动选择合适的页面打开方式
 */
object GWIotHelperPageComponent : Component{

    // region 属性
    /**
     * 是否使用自定义的帮助页面
     * 
     * 当设置为true时，将使用helperPageUrl或onOpenHelperPage指定的自定义页面，
     * 否则使用系统默认的问题反馈页面。
     * 
     */
    var customHelperPageEnabled = false

    /**
     * 帮助页面地址
     * 
     * 当customHelperPageEnabled为true时，将使用此URL打开帮助页面。
     * 
     */
    var helperPageUrl: String? = null

    /**
     * 自定义帮助页面打开回调
     * 
     * 当customHelperPageEnabled为true且helperPageUrl为空时，
     * 将调用此回调函数来自定义页面打开逻辑。
     * 
     */
    var onOpenHelperPage: (() -> Unit)? = null

    /**
     * 是否启用问题反馈功能
     * 
     */
    var issueFeedbackEnabled = false

    /**
     * 是否显示反馈历史记录
     * 
     * 控制问题反馈页面是否显示历史反馈记录。
     * 默认设置为true，显示历史反馈。
     * 
     */
    var showFeedbackHistory = true

    // endregion

    /**
     * 带URL参数的帮助页面打开方法
     * 
     * 在主线程上通过SettingApi组件调用updateAlias方法打开带指定URL的帮助页面。
     * 支持自定义URL和反馈历史显示控制。
     * 
     */
    private suspend fun openHelperPage(helperPageUrl: String?, isShowFeedbackHistory: Boolean): GWResult<Unit> {
        // If no SettingApi component is registered, it returns Failure before any switch to the
        // main thread.
        val component = ComponentRegistry.components.filterIsInstance<SettingApi>().firstOrNull() ?: run {
            GwLogger.instance.error("GWIoT.HelperPage", "openHelperPage, not found component")
            return GWResult.Failure("not found component")
        }
        // The result of updateAlias is returned as it is.
        return withContext(Dispatchers.Main) {
            component.updateAlias(helperPageUrl, isShowFeedbackHistory)
        }
    }

    /**
     * 打开帮助和反馈页面
     * 
     * 根据配置的页面功能开关，智能选择页面打开方式：
     * - 优先使用自定义页面URL
     * - 其次使用自定义页面回调
     * - 最后使用系统默认反馈页面
     * 
     * 页面打开优先级：
     * 1. 自定义URL（最高优先级）
     * 2. 自定义回调
     * 3. 系统默认页面（最低优先级）
     * 
     */
    suspend fun openHelperPage(): GWResult<Unit> {
        GwLogger.instance.info("GWIoT.HelperPage", "openHelperPage")
        // Only null is tested, so a URL wins over the callback whenever both are set.
        if (customHelperPageEnabled && helperPageUrl != null) {
            // 自定义页面地址
            GwLogger.instance.info("GWIoT.HelperPage", "openHelperPage with helperPageUrl: $helperPageUrl")
            return openHelperPage(helperPageUrl, showFeedbackHistory)
        } else if (customHelperPageEnabled && onOpenHelperPage != null) {
            // 自定义页面打开回调
            GwLogger.instance.info("GWIoT.HelperPage", "openHelperPage with onOpenHelperPage")
            // The callback runs on the caller's dispatcher, not the main one. Success is returned
            // once it returns, and any exception it throws reaches the caller.
            onOpenHelperPage?.invoke()
            return GWResult.Success(Unit)
        } else {
            // 系统默认反馈页面
            GwLogger.instance.error("GWIoT.HelperPage", "openHelperPage with default issue feedback page")
            // This path is reached whenever customHelperPageEnabled is false, even if a URL or
            // callback is configured.
            return openIssueFeedbackPage()
        }
    }

    /**
     * 打开问题反馈页面
     * 
     * 在主线程上通过SettingApi组件打开系统默认的问题反馈页面。
     * 支持反馈历史记录的显示控制。
     * 
     */
    suspend fun openIssueFeedbackPage(): GWResult<Unit> {
        // Uses the same registry lookup and Failure result as the private overload.
        val component = ComponentRegistry.components.filterIsInstance<SettingApi>().firstOrNull() ?: run {
            GwLogger.instance.error("GWIoT.HelperPage", "openIssueFeedbackPage, not found component")
            return GWResult.Failure("not found component")
        }
        GwLogger.instance.info("GWIoT.HelperPage", "openIssueFeedbackPage with isShowFeedbackHistory: $showFeedbackHistory")
        return withContext(Dispatchers.Main) {
            // showFeedbackHistory is read now, at call time, and defaults to true.
            component.setDoNotDisturb(showFeedbackHistory)
        }
    }
}
