/*
 * Holds a user id paired with a free-form custom data string.
 */
package app.ads2

class UserInfo(
    val userId: String,
    val customData: String
)
