/*
 * Routes every log call to a replaceable delegate, which starts as NoOpLogger, so anything logged
 * before update() is dropped.
 */
package com.prinodex.kmpsaas.accountmgr.platform.logger

/**
 * 中文注释：
 * 这是一个“包装器”，它本身实现了 Logger 接口，但内部可以动态替换掉最终的执行者。
 * 调用 `update()` 方法即可在运行时替换内部的执行者，所有 tag 会加上统一前缀。
 */
class MutableLogger(
    initial: Logger = NoOpLogger
) : Logger {

    companion object {
        /**
         * Prepended to each tag, e.g. tag "Login" reaches the delegate as "AccountMgr-Login".
         */
        const val GLOBAL_TAG_PREFIX = "AccountMgr-"
    }

    /**
     * Read on every call, so a logger passed to update() receives all later calls.
     */
    private var delegate: Logger = initial

    fun update(logger: Logger) {
        this.delegate = logger
    }

    override fun debug(tag: String, message: String) {
        delegate.debug("$GLOBAL_TAG_PREFIX$tag", message)
    }

    override fun info(tag: String, message: String) {
        delegate.info("$GLOBAL_TAG_PREFIX$tag", message)
    }

    /**
     * Overrides cannot redeclare defaults; callers omitting throwable get null from Logger's
     * declaration.
     */
    override fun warn(tag: String, message: String, throwable: Throwable?) {
        delegate.warn("$GLOBAL_TAG_PREFIX$tag", message, throwable)
    }

    override fun error(tag: String, message: String, throwable: Throwable?) {
        delegate.error("$GLOBAL_TAG_PREFIX$tag", message, throwable)
    }
}
