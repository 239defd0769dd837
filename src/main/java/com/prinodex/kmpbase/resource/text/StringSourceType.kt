/*
 * Two-valued tag distinguishing local string sources from remote ones.
 */
package com.prinodex.kmpbase.resource.text

enum class StringSourceType {
    LOCAL,
    REMOTE
}
