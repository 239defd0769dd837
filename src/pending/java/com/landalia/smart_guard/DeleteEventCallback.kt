/*
 * Handles the result of deleting events by alarm id: success removes them from the view model's
 * memory and posts the ids to deleteEvent, and errors post null instead.
 */
package com.landalia.smart_guard

import app.http.subscriber.HttpListener
import logging.Logger2
import com.cydara.entity.HttpResult

internal class DeleteEventCallback(
    private val alarmIds: List<String>,
    private val model: KeyBoardViewModel
) : HttpListener<HttpResult?> {
    override fun onStart() {
    }

    override fun onError(s: String?, throwable: Throwable?) {
        Logger2.error("KeyBoardViewModel", "deleteTEvent error:$s,alarmIds:$alarmIds")
        model.deleteEvent.postValue(null)
    }

    override fun onNext(httpResult: HttpResult?) {
        Logger2.info("KeyBoardViewModel", "deleteTEvent success:$httpResult,alarmIds:$alarmIds")
        // The removal happens before the post, so the in-memory list already lacks these ids when
        // observers are notified.
        model.deleteMemoryTEventList(alarmIds)
        model.deleteEvent.postValue(alarmIds)
    }
}
