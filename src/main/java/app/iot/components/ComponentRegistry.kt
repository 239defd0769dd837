/*
 * Process-wide list of Component instances, where register appends without checking for
 * duplicates.
 */
package app.iot.components

object ComponentRegistry {
    val components = mutableListOf<Component>()

    fun <T : Component> register(component: T) {
        components.add(component)
    }
}
