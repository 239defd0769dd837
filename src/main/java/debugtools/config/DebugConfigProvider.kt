/*
 * Assembles the tree of debug settings and keeps a list of root directories. refreshConfigItems
 * calls buildConfigItems, which calls one open builder per top-level entry in the fixed order dev
 * module, network environment, player, log, file manager, environment variables. Each builder then
 * calls narrower builders for its children, so a subclass can replace any branch or drop it by
 * returning null, which listOfNotNull skips. Root directories sit in a private mutable list that
 * is changed by the replace and add methods and read through rootDirectories.
 */
package debugtools.config

import app.debugtools.config.ConfigItem
import app.debugtools.config.EnumConfigItem
import app.debugtools.config.EnvPreset
import app.debugtools.config.GroupConfigItem
import app.debugtools.config.InputConfigItem
import app.debugtools.config.NavigationConfigItem
import app.debugtools.config.NavigationPresetConfigItem
import app.debugtools.config.SwitchConfigItem
import app.debugtools.directory.DebugRootDirectory
import com.prinodex.yooseecompose.features.debugtools.api.model.configitem.FilePathType

abstract class DebugConfigProvider {


    /**
     * Reading this before refreshConfigItems has run throws UninitializedPropertyAccessException.
     * Each refresh assigns a newly built list instead of editing the old one.
     */
    lateinit var configItems: List<ConfigItem>

    private val mutableRootDirectories: MutableList<DebugRootDirectory> = mutableListOf()

     /**
      * Refers to the same list object as mutableRootDirectories, so readers see every later
      * replace or add. The List type gives them no way to modify it.
      */
     val rootDirectories: List<DebugRootDirectory> = mutableRootDirectories

    // ========== 可替换点 ==========
     open fun buildEnvVarChildren(): List<ConfigItem> = emptyList()
     /**
      * Presets passed to the network environment entry beside the server items; the default is
      * none.
      */
     open fun buildNetworkEnvExtras(): List<EnvPreset> = emptyList()
     /**
      * The default is a switch keyed dev_module_enabled with false as its third argument. An
      * override that returns null removes it from the top level.
      */
     open fun buildDevModuleItem(): ConfigItem? {
        return SwitchConfigItem(
            "配置数据接入开关",
            "dev_module_enabled",
            false
        )
    }

    // ========== 顶层配置树 ==========
     open fun buildConfigItems(): List<ConfigItem> = listOfNotNull(
        buildDevModuleItem(),
        buildNetworkEnvItem(),
         buildPlayerItem(),
         buildLogConfigItem(),
         buildFileManagerItem(),
        buildEnvVarItem()
    )

    /**
     * Calls buildServerItems and buildNetworkEnvExtras every time it runs, so their overrides take
     * effect on the next refresh.
     */
    open fun buildNetworkEnvItem(): ConfigItem? {
        return NavigationPresetConfigItem(
            "网络环境",
            "network_env",
            buildServerItems(),
            buildNetworkEnvExtras()
        )
    }

    /**
     * Four switches pairing audio or video with decode or encode; buildPlayerItems puts them in a
     * group.
     */
    open fun buildHardwareCodecItems(): List<SwitchConfigItem> = listOf(
        SwitchConfigItem("音频硬解码优先", "hw_decode_audio"),
        SwitchConfigItem("视频硬解码优先", "hw_decode_video"),
        SwitchConfigItem("音频硬编码优先", "hw_encode_audio"),
        SwitchConfigItem("视频硬编码优先", "hw_encode_video")
    )

    /**
     * Eleven switches: one for demuxing all streams, then one for each stream and stage.
     */
    open fun buildDemuxItems(): List<SwitchConfigItem> = listOf(
        SwitchConfigItem("AVDmx", "demux_all"),
        SwitchConfigItem("AuDmx", "demux_audio"),
        SwitchConfigItem("ViDmx", "demux_video"),
        SwitchConfigItem("AuDec", "decode_audio"),
        SwitchConfigItem("ViDec", "decode_video"),
        SwitchConfigItem("AuRen", "render_audio"),
        SwitchConfigItem("ViRen", "render_video"),
        SwitchConfigItem("AuEnc", "encode_audio"),
        SwitchConfigItem("ViEnc", "encode_video"),
        SwitchConfigItem("AuRec", "record_audio"),
        SwitchConfigItem("ViRec", "record_video")
    )

    /**
     * A delay input, a link to the AV_CACHE_DIR directory, then groups filled from buildDemuxItems
     * and buildHardwareCodecItems, in that order.
     */
    open fun buildPlayerItems(): List<ConfigItem> = listOf(
        InputConfigItem(
            "监控时延",
            "monitor_delay", placeholder = "格式：200-500-10000 单位：毫秒"
        ),

        NavigationConfigItem(
            "跳转到音视频保存路径",
            "navigate_to_av",
            pathType = FilePathType.AV_CACHE_DIR
        ),
        GroupConfigItem(
            "调试音视频数据",
            "audio_video_debug_group",
            buildDemuxItems()
        ),
        GroupConfigItem(
            "音视频硬件编/解码优先级",
            "hardware_priority_group",
            buildHardwareCodecItems()
        )
    )

    open fun buildPlayerItem(): ConfigItem? {
        return NavigationConfigItem(
            "播放器配置",
            "player",
            buildPlayerItems()
        )
    }

    open fun buildEnvVarItem(): ConfigItem? =
        NavigationConfigItem("环境变量", "env_vars", buildEnvVarChildren())

    /**
     * Built with no children, so this entry carries only its title and key.
     */
    open fun buildFileManagerItem(): ConfigItem? =
        NavigationConfigItem("文件管理", "file_manager", emptyList())

    open fun buildLogConfigItem(): ConfigItem? =
        NavigationConfigItem("日志配置", "log_config", buildLogItems())

    /**
     * The fourth argument, debug, is one of the seven listed levels. Each navigation entry points
     * at a different FilePathType directory.
     */
    open fun buildLogItems(): List<ConfigItem> = listOf(
        EnumConfigItem(
            "日志级别", "log_level",
            listOf("off", "fatal", "error", "warn", "info", "debug", "verbose"),
            "debug",
        ),
        InputConfigItem("最大保留日志文件个数", "log_max_count", placeholder = "请输入最大保留日志个数（0-100）"),
        InputConfigItem("当个日志文件最大大小(MB)", "log_max_size", placeholder = "请输入单个日志文件最大大小0-20（MB）"),
        NavigationConfigItem("运行日志", "runtime_log", pathType = FilePathType.LOG_DIR),
        NavigationConfigItem("崩溃日志", "crash_log", pathType = FilePathType.CRASH_LOG_DIR),
        NavigationConfigItem("广告日志", "ad_log", pathType = FilePathType.AD_LOG_DIR),
    )

    /**
     * configItems changes only when this runs, so call it again after anything an override reads
     * has changed.
     */
    open fun refreshConfigItems() {
        configItems = buildConfigItems()
    }

    /**
     * Clears before adding, so old entries are dropped; an empty argument leaves no root
     * directories.
     */
    fun replaceRootDirectories(rootDirectories: List<DebugRootDirectory>) {
        mutableRootDirectories.clear()
        mutableRootDirectories.addAll(rootDirectories)
    }

    /**
     * Appends without checking for duplicates, so adding the same directory twice lists it twice.
     */
    fun addRootDirectories(rootDirectories: List<DebugRootDirectory>) {
        mutableRootDirectories.addAll(rootDirectories)
    }
    /**
     * Three text inputs for server overrides, which become the children of the network environment
     * entry.
     */
    open fun buildServerItems(): List<ConfigItem> = listOf(
        InputConfigItem(
            "P2P服务器",
            "p2p_server",
            placeholder = "替换P2P服务器,格式:|https://192.168.1.2|https://192.168.1.3"
        ),
        InputConfigItem(
            "saas服务器",
            "saas_server",
            placeholder = "替换saas服务器，格式:https://xxx"
        ),
        InputConfigItem(
            "增值业务服务器",
            "vas_server",
            placeholder = "替换增值业务服务器,格式:https://xxx"
        )
    )
}
