package state

/**
 * State of a download: its progress, its failure, or the paths of the saved files.
 */
sealed class State {
    object Fail : State()

    data class Progress(val progress: Float) : State()

    data class Success(val paths: List<String>) : State()
}
