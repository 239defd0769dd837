/*
 * Pairs an integer dialog type with a payload of any type; the companion object is empty.
 */
package ui.model

data class DialogInfoEntity(
    val dialogType: Int,
    val infoEntity: Any
) {
    companion object {
    }
}
