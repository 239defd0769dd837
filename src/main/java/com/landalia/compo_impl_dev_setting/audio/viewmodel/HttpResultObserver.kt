/*
 * Turns each BasicEntity posted to a LiveData into calls on an overridable listener. Callers
 * register the observer field, and each emission goes through handleEntity, which picks a callback
 * from the entity's request status and, on success, from its code. START calls onRequestStart.
 * ERROR, or a nonzero code, calls onRequestFailed. Code 0 calls onRequestSuccess and then
 * onDataReceived. Subclasses override the open hooks; the defaults only log, and onDataReceived
 * does nothing.
 */
package com.landalia.compo_impl_dev_setting.audio.viewmodel

import androidx.lifecycle.Observer
import com.google.gson.JsonParser
import com.landalia.compo_impl_dev_setting.audio.entity.BasicEntity
import logging.Logger2

open class HttpResultObserver<T> {
    /**
     * Pass this to LiveData.observe; the lambda hands the emitted entity and this instance to the
     * static dispatcher.
     */
    val observer = Observer<BasicEntity<T>> {
        handleEntity(this, it)
    }

    open fun onRequestStart() {
        Logger2.info(TAG, "request start")
    }

    open fun onRequestFailed(errorCode: Int, errorMsg: String?, httpMsg: String?) {
        Logger2.error(
            TAG,
            "request failed errorCode : $errorCode, errorMsg : $errorMsg, httpMsg : $httpMsg"
        )
    }

    open fun onRequestSuccess(basicEntity: BasicEntity<T>?) {
        Logger2.debug(TAG, "request success data : " + basicEntity?.data)
    }

    open fun onDataReceived(t: T?) {
    }

    companion object {
        fun <T> handleEntity(observer: HttpResultObserver<T>, entity: BasicEntity<T>) {
            // A null state or a null status falls into the empty else branch, so no callback runs.
            when (entity.httpRequestState?.status) {
                HttpRequestState.Status.SUCCESS -> {
                    when (entity.code) {
                        // Only code 0 counts as success. For example, a SUCCESS status with code 5
                        // goes to onRequestFailed with the server msg.
                        0 -> {
                            observer.onRequestSuccess(entity)
                            try {
                                val gson = JsonParser()
                                val any = gson.parse(entity.data?.toString())
                                Logger2.info(TAG, "clazz ${any.javaClass}")
                                // JSON array text is parsed again and passed on as a JsonArray
                                // under an unchecked cast, so the receiver gets a JsonArray
                                // whatever T is declared as. Any other value, or a parse
                                // exception, passes data unchanged.
                                if (any.isJsonArray) {
                                    val jsonObject =
                                        gson.parse(entity.data?.toString()).asJsonArray
                                    observer.onDataReceived(jsonObject as T)
                                } else {
                                    observer.onDataReceived(entity.data)
                                }
                            } catch (e: Exception) {
                                observer.onDataReceived(entity.data)
                            }
                        }

                        else -> {
                            // httpMsg carries the stored throwable's message, if there is one,
                            // next to the server code and msg.
                            val errorMsg = entity.httpRequestState?.e?.message
                            Logger2.error(TAG, "request id ${entity.requestId}")
                            observer.onRequestFailed(entity.code, entity.msg, errorMsg)
                        }
                    }
                }

                HttpRequestState.Status.ERROR -> {
                    val errorMsg = entity.httpRequestState?.e?.message
                    Logger2.error(TAG, "request id ${entity.requestId}")
                    observer.onRequestFailed(entity.code, entity.msg, errorMsg)
                }

                HttpRequestState.Status.START -> {
                    observer.onRequestStart()
                }

                else -> {
                }
            }
        }

        private const val TAG = "HttpResultObserver"
    }
}
