/*
 * Holds a host account's access id, nickname and an optional avatar URL.
 */
package app.account7

data class HostAccountInfo (
    val accessId: String,
    val avatarUrl: String?,
    val nickName: String,
)
