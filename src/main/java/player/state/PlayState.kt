/*
 * Player UI states: loading, success, or a visibility flag.
 */
package player.state

sealed interface PlayState{

    data object PlayLoading : PlayState

    data class Gone(val gone: Boolean) : PlayState

    data object PlaySuccess : PlayState
}
