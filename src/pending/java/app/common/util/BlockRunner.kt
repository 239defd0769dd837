/*
 * Runs the given block once on any receiver; the receiver goes unused.
 */
package app.common.util

import actions.Action2

fun Any.runBlock(block: Action2<Unit>) {
    block.invoke()
}
