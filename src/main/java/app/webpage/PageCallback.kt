/*
 * Callbacks for page progress, title changes and opening network configuration.
 */
package app.webpage

interface PageCallback {
    fun onProgressChange(progress: Int)
    fun onTitleChange(title: String)
    fun goConfigNetPage()
}
