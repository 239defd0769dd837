package pluginapi

/**
 * The answer of a plugin request: the data, or an error code with its message.
 */
sealed class PluginResult<out T> {
    data class ResultSuccess<out T>(val data: T) : PluginResult<T>()

    data class ResultError(val code: Int, val message: String) : PluginResult<Nothing>()
}
