/*
 * Immutable render context that carries the current plural count printed by '#'.
 */
package app.miberio

internal data class IcuRenderState(
    val hashValue: Any? = null,
) {
    fun withValue(value: Any?): IcuRenderState = copy(hashValue = value)
}
