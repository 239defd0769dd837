package app.context

import android.content.Context

object AppContextHolder {

    private lateinit var applicationContext: Context

    fun setAppContext(context: Context) {
        applicationContext = context
    }

    /**
     * Throws UninitializedPropertyAccessException if setAppContext has not been called yet.
     */
    fun getAppContext(): Context {
        return applicationContext
    }
}
