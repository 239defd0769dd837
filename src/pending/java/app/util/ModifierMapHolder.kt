/*
 * Passes an immutable map of names to Modifiers straight to the qd1 constructor.
 */
package app.util

import dramerex.qd1
import com.google.common.collect.ImmutableMap

class ModifierMapHolder(modifiers: ImmutableMap<String, Modifier<*>>):qd1(modifiers)
