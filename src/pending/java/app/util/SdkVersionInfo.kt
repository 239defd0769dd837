/*
 * Provides a constant version string and adds a prefix to versions to make a user-agent tag.
 */
package app.util

import dramerex.go_2

object SdkVersionInfo {
    @JvmStatic
    fun getSdkVersion(): String {
        go_2.a
        // The template only interpolates constants, so it always gives "1.0.1".
        return "${1}.${0}.${1}"
    }

    @JvmStatic
    fun buildUserAgent(gmaVersion: String): String {
        // For example, "1.0.1" gives "afma-sdk-a-v1.0.1".
        return "afma-sdk-a-v$gmaVersion"
    }
}
