package notice

/**
 * Told by NoticeManager when the notice and banner info has loaded; onlyPushMsg is true when the
 * load came from a push.
 */
interface OnLoadedListener {
    fun onLoaded(onlyPushMsg: Boolean)
}
