/*
 * Empty holder object with no members; it holds no state and does nothing.
 */
package com.gw.player.kits

object GwMapKits {
}
