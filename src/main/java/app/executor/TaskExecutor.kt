/*
 * Declares the two targets a runnable can go to; execute sends it to postToMain when
 * postMainThread is true, otherwise to executeOnDisk.
 */
package app.executor

/**
 * 异步任务执行器
 */
abstract class TaskExecutor {
    abstract fun executeOnDisk(runnable: Runnable)
    abstract fun postToMain(runnable: Runnable)

    fun execute(runnable: Runnable, postMainThread: Boolean) {
        if (postMainThread) {
            postToMain(runnable)
        } else {
            executeOnDisk(runnable)
        }
    }
}
