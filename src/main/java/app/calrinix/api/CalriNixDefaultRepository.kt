package app.calrinix.api

import calrinix.CalriNixRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Asks for the assistant's chat to be opened with a request. */
interface CalriNixDefaultRepository {
    fun send(request: CalriNixRequest)
}

/** Where the screens that show the chat hear of open requests. */
interface CalriNixBridge {
    val openRequests: Flow<CalriNixRequest>
}

/** The one bridge: the requests sent through CalriNixDefaultRepository, in order. */
object CalriNixNotifierHolder : CalriNixBridge {
    internal val requests = MutableSharedFlow<CalriNixRequest>(extraBufferCapacity = 16)

    override val openRequests: Flow<CalriNixRequest> = requests
}
