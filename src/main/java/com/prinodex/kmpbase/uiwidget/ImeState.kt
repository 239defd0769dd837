package com.prinodex.kmpbase.uiwidget

// 定义键盘状态
enum class ImeState {
    /**
     * The two middle values are transitions between the settled states.
     */
    COLLAPSED,     // 完全收起
    EXPANDING,     // 正在展开
    EXPANDED,      // 完全展开
    COLLAPSING     // 正在收起
}
