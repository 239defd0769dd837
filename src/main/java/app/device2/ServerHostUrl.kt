/*
 * Holds the optional server URL for each redirect type.
 */
package app.device2

data class ServerHostUrl(
    val customServerUrl: String?,
    val thirdLoginUrl: String?,
    val vasPlaybackUrl: String?
)
