/*
 * Declares an empty Zip object with no members.
 */
package com.prinodex.kmpbase.common

object Zip {
}
