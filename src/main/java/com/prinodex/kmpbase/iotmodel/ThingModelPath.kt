package com.prinodex.kmpbase.iotmodel

/**
 * 物模型属性路径，用于局部更新。
 */
open class ThingModelPath<out T>(
    /** 路径片段列表，如 ["system", "flags"] */
    val segments: List<String>
) {
    /** 从点分隔路径创建 */
    constructor(fullPath: String) : this(fullPath.split("."))

    /** 完整路径字符串，如 "system.flags" */
    val fullPath: String get() = segments.joinToString(".")

    override fun toString(): String = fullPath

    /**
     * A path also equals a String with the same dotted form, e.g. ThingModelPath("system.flags")
     * == "system.flags".
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is String -> fullPath == other
        other is ThingModelPath<*> -> segments == other.segments
        else -> false
    }

    override fun hashCode(): Int = segments.hashCode()

    /** 判断 [other] 是否是本路径的前缀（即本路径是父路径） */
    fun isParentOf(other: ThingModelPath<*>): Boolean {
        // This is a segment-wise prefix test, so a path counts as its own parent.
        return other.segments.size >= segments.size && other.segments.subList(0, segments.size) == segments
    }
}
