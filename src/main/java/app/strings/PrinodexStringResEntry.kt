package app.strings

/**
 * 表示字符串资源的一个条目。
 *
 * 包括资源键名、资源ID和默认文本。
 * 该类实现了不可变数据模型，通过 [equals]、[hashCode] 和 [toString] 提供基于值的语义。
 */
data class PrinodexStringResEntry(
    /**
     * 字符串资源的键名（key）。
     *
     * 例如："AA812"
     */
    val key: String,
    /**
     * 对应的 Android 资源 ID。
     */
    val resId: Int,
    /**
     * 默认的字符串文本（可能为 `null`，表示无默认值）。
     */
    val defaultValue: String?,
)
