/*
 * Passes the modifiers map to the qd1 constructor and adds nothing of its own.
 */
package app.util

import dramerex.qd1

internal class ModifierConfig(modifiers: Map<*, *>) : qd1(modifiers) {
}
