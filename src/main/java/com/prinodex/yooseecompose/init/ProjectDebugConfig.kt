/*
 * Supplies the project's debug configuration. On construction it registers the platform, player
 * and log directories that exist on disk. Its overrides extend the base class's config items,
 * server items and environment presets with project entries. Most keys in the presets match
 * itemKey values declared in buildServerItems. DebugToolInit refreshes the items right after
 * construction and before handing the instance to the provider.
 */
package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.gwplayer.GwPlayerPaths
import com.prinodex.kmpbase.logger.PlatformLog
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpbase.platform.filesystem.PlatformPaths
import app.debugtools.config.ConfigItem
import app.debugtools.config.EnvPreset
import app.debugtools.config.InputConfigItem
import app.debugtools.config.SwitchConfigItem
import app.debugtools.config.SwitchInputConfigItem
import debugtools.config.DebugConfigProvider
import app.debugtools.directory.DebugRootDirectory

/**
 * Prinodex 项目工程化配置
 *
 */
class ProjectDebugConfig : DebugConfigProvider() {

    /**
     * Eight candidate directories are listed in a fixed order, and the filter below keeps that
     * order for the ones that pass.
     */
    init {
        val rootDirs = mutableListOf<DebugRootDirectory>()
        rootDirs.add(DebugRootDirectory("Cache", PlatformPaths.cacheDirectory()))
        rootDirs.add(DebugRootDirectory("Documents", PlatformPaths.documentsDirectory()))
        rootDirs.add(DebugRootDirectory("Temp", PlatformPaths.tempDirectory()))
        rootDirs.add(DebugRootDirectory("Database", PlatformPaths.databaseDirectory()))
        rootDirs.add(DebugRootDirectory("音视频保存路径", GwPlayerPaths.avCacheDirectory()))
        rootDirs.add(DebugRootDirectory("运行日志", PlatformLog.logDirectory))
        rootDirs.add(DebugRootDirectory("崩溃日志", PlatformLog.crashLogDirectory))
        rootDirs.add(DebugRootDirectory("广告日志", PlatformLog.adLogDirectory))
        // 只保留路径非空且实际存在的目录
        val existingRootDirs = ArrayList<DebugRootDirectory>()
        for (rootDir in rootDirs) {
            // The empty check runs first, so exists is never asked about a blank path. A path that
            // is set but not yet created on disk is also left out.
            if (rootDir.path.isNotEmpty() && PlatformFileSystem.exists(rootDir.path)) {
                existingRootDirs.add(rootDir)
            }
        }
        // The list is built only here, at construction, so a directory created afterwards is not
        // in it.
        addRootDirectories(existingRootDirs)

    }

    /**
     * Keeps every item from the base class and appends one switch, off by default, keyed
     * show_third_login_debug_button.
     */
    override fun buildConfigItems(): List<ConfigItem> {
        return super.buildConfigItems() + SwitchConfigItem(
            name = "展示第三方登录调试按钮",
            itemKey = "show_third_login_debug_button",
            enabled = false,
            description = "开启后展示登录页第三方登录调试按钮",
        )
    }

    /**
     * Returns only the H5 debug entry and does not call super, so this list replaces the base
     * class's env var children rather than adding to them.
     */
    override fun buildEnvVarChildren(): List<ConfigItem> {
        return listOf(
            SwitchInputConfigItem(
                name = "H5调试模式",
                itemKey = "front_debug_mode",
                description = "请输入H5调试模式配置"
            )
        )
    }

    /**
     * Appends nine input items after the base class's server items. Each itemKey string, including
     * the mixed-case g_platform_Vas_server, is spelled the same way as a key in both filled
     * presets.
     */
    override fun buildServerItems(): List<ConfigItem> {
        return super.buildServerItems() + listOf(
            InputConfigItem(
                name = "G平台P2P服务器",
                itemKey = "g_platform_p2p_server",
                description = "请输入G平台P2P服务器地址"
            ),
            InputConfigItem(
                name = "G平台saas服务器",
                itemKey = "g_platform_saas_server",
                description = "请输入G平台saas服务器地址"
            ),
            InputConfigItem(
                name = "G平台增值服务器",
                itemKey = "g_platform_Vas_server",
                description = "请输入G平台增值服务器地址"
            ),
            InputConfigItem(
                name = "消息服务器",
                itemKey = "msg_test_server",
                description = "请输入消息服务器地址"
            ),
            InputConfigItem(
                name = "广告SDK服务器",
                itemKey = "ad_sdk_test_server",
                description = "请输入广告SDK服务器地址"
            ),
            InputConfigItem(
                name = "帮助中心服务器",
                itemKey = "help_center_test",
                description = "请输入帮助中心服务器地址"
            ),
            InputConfigItem(
                name = "第三方登录",
                itemKey = "test_third_login",
                description = "请输入第三方登录地址"
            ),
            InputConfigItem(
                name = "客服系统",
                itemKey = "custom_server",
                description = "请输入客服系统域名"
            ),
            InputConfigItem(
                name = "云事件/回放",
                itemKey = "vas_playback",
                description = "请输入云事件/回放接口域名"
            )
        )
    }

    /**
     * There are three presets. The two filled ones share every key and differ in five values:
     * p2p_server, saas_server, test_third_login, custom_server and vas_playback. The last preset
     * has an empty map. The keys p2p_server, saas_server and vas_server are not declared in this
     * class.
     */
    override fun buildNetworkEnvExtras(): List<EnvPreset> {
        return listOf(
            EnvPreset(
                name = "测试环境",
                values = mapOf(
                    "p2p_server" to "|list.p2p-test.example",
                    "saas_server" to "https://openapi-test.example",
                    "vas_server" to "https://trade-dev.example/",
                    "g_platform_p2p_server" to "|list.platform-test.example",
                    "g_platform_saas_server" to "https://webapi-test.example:443",
                    "g_platform_Vas_server" to "https://vasapi-test.example:10443",
                    "msg_test_server" to "http://203.0.113.10:7777/api/notice/getPubNotice",
                    "ad_sdk_test_server" to "http://203.0.113.20:13570",
                    "test_third_login" to "https://thirdlogin-test.example",
                    "custom_server" to "http://customservice-test.example",
                    "vas_playback" to "https://playback-test.example",
                    "help_center_test" to "https://help-test.example"
                )
            ),
            EnvPreset(
                name = "VPass环境",
                values = mapOf(
                    "p2p_server" to "|list.p2p-vpass.example",
                    "saas_server" to "https://openapi-vpass.example",
                    "vas_server" to "https://trade-dev.example/",
                    "g_platform_p2p_server" to "|list.platform-test.example",
                    "g_platform_saas_server" to "https://webapi-test.example:443",
                    "g_platform_Vas_server" to "https://vasapi-test.example:10443",
                    "msg_test_server" to "http://203.0.113.10:7777/api/notice/getPubNotice",
                    "ad_sdk_test_server" to "http://203.0.113.20:13570",
                    "test_third_login" to "https://thirdlogin.example",
                    "custom_server" to "http://customservice.example",
                    "vas_playback" to "https://openapi-vpass.example",
                    "help_center_test" to "https://help-test.example"
                )
            ),
            EnvPreset(
                name = "自定义环境",
                values = mapOf()
            )
        )
    }

    /**
     * Runs the base refresh first and only then logs, so the log line appears only after the base
     * refresh returns without throwing.
     */
    override fun refreshConfigItems() {
        super.refreshConfigItems()
        println("[PrinodexProjectConfig] 有看头项目初始化")
    }
}
