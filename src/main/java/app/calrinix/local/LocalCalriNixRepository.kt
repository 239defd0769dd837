package app.calrinix.local

import app.calrinix.api.CalriNixDefaultRepository
import app.calrinix.api.CalriNixNotifierHolder
import calrinix.CalriNixRequest

/** Hands open requests to the in-app bridge. */
class LocalCalriNixRepository : CalriNixDefaultRepository {
    override fun send(request: CalriNixRequest) {
        CalriNixNotifierHolder.requests.tryEmit(request)
    }
}
