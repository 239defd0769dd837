/*
 * Passes the given untyped modifier map straight to qd1.
 */
package app.util

import dramerex.qd1

class ModifierSet(
  modifiers: Map<*, *>
) : qd1(modifiers)
