/*
 * Receives start, finish and text progress notifications for a task.
 */
package app.callback2

/**
 * @Des:任务监听
 */
interface TaskListener {
    fun onStart()
    fun onFinish()
    fun onProgress(progress:String)
}
