/*
 * Runs one request at a time across two channels: a penetrate send, whose reply arrives through a
 * Forwarder, and a passthrough channel that delivers data through onPassthroughDataReceived. start
 * stores the result callback, arms two timers on the given scope and calls onSend. A penetrate
 * success or a penetrate timeout only moves the state to WAITING_PASSTHROUGH. Passthrough data, a
 * penetrate error, a send exception or the passthrough timeout completes the request. complete
 * runs at most once per request under the shared lock, cancels both timers and hands the result to
 * the callback.
 */
package com.landalia.t_saas.message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import kotlin.time.Duration.Companion.milliseconds

class PenetrateDualChannelManager<T>(
    private val scope: CoroutineScope,
    private val penetrateTimeoutMs: Long,
    private val passthroughTimeoutMs: Long,
) : AutoCloseable {
    private val lock = Any()

    /**
     * Volatile so that unlocked reads in the log lines see a recent value; every write happens
     * under lock.
     */
    @Volatile
    private var state = State.IDLE
    private var penetrateTimeoutJob: Job? = null
    private var passthroughTimeoutJob: Job? = null
    private var resultCallback: ((Result<T>) -> Unit)? = null

    /** The forwarder handed out by the latest start; callbacks from older ones are dropped. */
    private var activeForwarder: Forwarder? = null

    private var parentHandle: DisposableHandle? = null

    /**
     * If the scope has no Job, nothing releases the manager automatically and only close does.
     */
    init {
        // Release everything when the scope's job completes
        scope.coroutineContext[Job]?.let { job ->
            parentHandle =
                job.invokeOnCompletion {
                    releaseResources()
                }
        }
    }

    inner class Forwarder : MessageCallback2<T> {
        override fun onError(errorCode: Int) {
            if (synchronized(lock) { this !== activeForwarder }) return
            // Error code 21000 is only logged
            if (errorCode == 21000) {
                Logger2.debug(TAG, "onPenetrateError: errorCode=$errorCode, ignore")
            } else {
                onPenetrateError(errorCode)
            }
        }

        override fun onSuccess(data: T) {
            if (synchronized(lock) { this !== activeForwarder }) return
            onPenetrateSuccess(data)
        }
    }

    /**
     * Completes the pending request with data received over the passthrough channel.
     */
    fun onPassthroughDataReceived(data: T) {
        Logger2.info(TAG, "onPassthroughDataReceived: data=$data")
        // A null value leaves the request waiting, so it can still finish by another path or by
        // the passthrough timeout.
        if (!isWaiting()) return
        if (data != null) {
            complete(Result.success(data))
        }
    }

    fun onPenetrateError(errorCode: Int) {
        if (!isWaiting()) return
        Logger2.debug(TAG, "onPenetrateError: errorCode=$errorCode")
        complete(Result.failure(PenetrateErrorException(errorCode)))
    }

    /**
     * Only logs the data. It stops the penetrate timer and, from WAITING, moves to
     * WAITING_PASSTHROUGH, so the result still has to come from the passthrough channel or its
     * timeout.
     */
    fun onPenetrateSuccess(data: T) {
        if (!isWaiting()) return
        Logger2.info(TAG, "onPenetrateSuccess: data=$data")
        synchronized(lock) {
            penetrateTimeoutJob?.cancel()
            penetrateTimeoutJob = null
            if (state == State.WAITING) {
                state = State.WAITING_PASSTHROUGH
            }
        }
    }

    /**
     * Example with penetrateTimeoutMs 3000 and passthroughTimeoutMs 10000: with no penetrate
     * reply, the state becomes WAITING_PASSTHROUGH at 3 s. If no passthrough data has arrived by
     * 10 s, onResult gets a failed Result holding a PenetrateTimeoutException. Calling start while
     * a request is pending cancels that request without ever invoking its callback.
     */
    fun start(
        onSend: (MessageCallback2<T>) -> Unit,
        onResult: (Result<T>) -> Unit,
    ) {
        val sender = Forwarder()
        synchronized(lock) {
            if (state != State.IDLE) {
                Logger2.warn(TAG, "start: previous request not completed, cancel first")
                cancelAll()
            }
            state = State.WAITING
            resultCallback = onResult
            activeForwarder = sender
        }

        Logger2.info(
            TAG,
            "start: state=$state, penetrateTimeoutMs=$penetrateTimeoutMs, passthroughTimeoutMs=$passthroughTimeoutMs",
        )

        // The timers start before onSend, so a send that never calls back still ends by timeout.
        // An exception thrown by onSend completes the request at once with that exception.
        startPenetrateTimeout()
        startPassthroughTimeout()

        try {
            onSend(sender)
        } catch (e: Exception) {
            Logger2.error(TAG, "start: exception on send", e)
            complete(Result.failure(e))
        }
    }

    private fun startPassthroughTimeout() {
        // The request this timer belongs to; it must not fail a request started after it.
        val request = synchronized(lock) { activeForwarder }
        passthroughTimeoutJob =
            scope.launch {
                delay(passthroughTimeoutMs.milliseconds)
                Logger2.debug(TAG, "passthrough timeout, state=$state")
                complete(Result.failure(PenetrateTimeoutException("双通道均超时")), request)
            }
    }

    // When the penetrate channel times out, keep waiting for the passthrough channel
    private fun startPenetrateTimeout() {
        penetrateTimeoutJob =
            scope.launch {
                delay(penetrateTimeoutMs.milliseconds)
                synchronized(lock) {
                    if (state == State.WAITING) {
                        Logger2.info(TAG, "penetrate timeout, continue waiting passthrough")
                        state = State.WAITING_PASSTHROUGH
                    }
                }
            }
    }

    override fun close() {
        releaseResources()
    }

    private fun releaseResources() {
        synchronized(lock) {
            // Returns early when already COMPLETED, because complete and cancelAll have already
            // disposed the handle.
            if (state == State.COMPLETED) return
            cancelAll()
        }
        parentHandle?.dispose()
        parentHandle = null
    }

    private fun cancelAll() {
        state = State.COMPLETED
        penetrateTimeoutJob?.cancel()
        passthroughTimeoutJob?.cancel()
        penetrateTimeoutJob = null
        passthroughTimeoutJob = null
        resultCallback = null
        parentHandle?.dispose()
        parentHandle = null
    }

    /**
     * Only the passthrough timer passes request; other callers pass null and complete whichever
     * request is active.
     */
    private fun complete(result: Result<T>, request: Forwarder? = null) {
        Logger2.info(TAG, "complete: result=${result.getOrNull() ?: result.exceptionOrNull()?.message}")
        val callback: ((Result<T>) -> Unit)?
        synchronized(lock) {
            // A request completes at most once, and later results are ignored, as is a timer of
            // an earlier request.
            if (state == State.COMPLETED || (request != null && request !== activeForwarder)) return
            state = State.COMPLETED
            penetrateTimeoutJob?.cancel()
            passthroughTimeoutJob?.cancel()
            penetrateTimeoutJob = null
            passthroughTimeoutJob = null
            callback = resultCallback
            resultCallback = null
            parentHandle?.dispose()
            parentHandle = null
        }
        // Invoked after the lock is released, so the callback's code never runs while the lock is
        // held.
        callback?.invoke(result)
    }

    fun isWaiting(): Boolean =
        synchronized(lock) {
            state == State.WAITING || state == State.WAITING_PASSTHROUGH
        }

    enum class State { IDLE, WAITING, WAITING_PASSTHROUGH, COMPLETED }

    companion object {
        private const val TAG = "PenetrateDualChannelManager"
    }
}
