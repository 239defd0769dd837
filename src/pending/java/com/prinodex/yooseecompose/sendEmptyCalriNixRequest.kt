/*
 * Sends a CalriNix request with an empty prompt through the repository that PrinodexDi resolves.
 * Any error message is written into the given state. The function is not suspend, so it can be
 * called outside a coroutine.
 */
package com.prinodex.yooseecompose

import calrinix.CalriNixAttachment
import calrinix.CalriNixDefaultRepository
import calrinix.CalriNixPrompt
import calrinix.CalriNixRequest
import androidx.compose.runtime.MutableState
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import java.util.concurrent.CancellationException

fun sendEmptyCalriNixRequest(errorMessage: MutableState<String?>) {
    // On failure the error message is recorded and the request is sent without attachments.
    val attachments =
        try {
            emptyList<CalriNixAttachment>()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // A null exception message is stored as an empty string, not as null.
            errorMessage.updateString(error.message.orEmpty())
            emptyList()
        }
    // The repository is looked up from the container on every call instead of being held.
    PrinodexDi.container.get(CalriNixDefaultRepository::class, null, emptyDiParameters).send(
        CalriNixRequest(
            CalriNixPrompt(""),
            attachments = attachments
        )
    )
}
