package app.input

/**
 * Told when a code-entry field holds a whole code, and when its content stops being one.
 */
interface InputCompleteListener {
    fun onInputComplete()
    fun onInvalidContent()
}
