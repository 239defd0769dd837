package noticelistener

/**
 * Told by NoticeManager when the list of new devices with a free cloud offer changes.
 */
interface NewDevFreeListener {
    fun onChanged()
}
