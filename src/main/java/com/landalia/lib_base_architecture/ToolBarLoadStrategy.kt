package com.landalia.lib_base_architecture

/**
 * 工具栏的加载策略
 */
enum class ToolBarLoadStrategy {

    /**
     * 默认加载工具栏视图
     */
    DEFAULT,

    /**
     * 无工具栏
     */
    NO_TOOLBAR,

    /**
     * 自定义加载工具栏
     */
    CUSTOM
}
