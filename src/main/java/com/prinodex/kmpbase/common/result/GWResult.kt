package com.prinodex.kmpbase.common.result

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Result 类，失败时保存对应的异常
 */
sealed class GWResult<out T> {
    /**
     * Holds a value that may itself be null; isSuccess depends on the subclass, not on the value.
     */
    data class Success<out T>(val value: T) : GWResult<T>()
    /**
     * Typed GWResult<Nothing> so, via out T, one Failure fits any GWResult<T> and can be returned
     * unchanged by map.
     */
    data class Failure(val exception: Throwable) : GWResult<Nothing>()

    /**
     * Returns `true` if this instance represents successful outcome.
     * In this case [isFailure] returns `false`.
     */
    val isSuccess: Boolean get() = this is Success

    /**
     * Returns `true` if this instance represents a failed outcome.
     * In this case [isSuccess] returns `false`.
     */
    val isFailure: Boolean get() = this is Failure

    /**
     * Returns the encapsulated value if this instance represents [success][GWResult.isSuccess] or `null`
     * if it is [failure][GWResult.isFailure].
     *
     * This function is a shorthand for `getOrElse { null }` (see [getOrElse]) or
     * `fold(onSuccess = { it }, onFailure = { null })` (see [fold]).
     */
    fun getOrNull(): T? =
        when (this) {
            is Failure -> null
            is Success -> this.value
        }

    /**
     * Returns the encapsulated [Throwable] exception if this instance represents [failure][isFailure] or `null`
     * if it is [success][isSuccess].
     *
     * This function is a shorthand for `fold(onSuccess = { null }, onFailure = { it })` (see [fold]).
     */
    fun exceptionOrNull(): Throwable? =
        when (this) {
            is Success -> null
            is Failure -> this.exception
        }

    /**
     * Returns the encapsulated value or throws the encapsulated exception.
     */
    fun getOrThrow(): T = when (this) {
        is Success -> value
        is Failure -> throw exception
    }

    /**
     * Factories return the base type, so success(x) is GWResult<T>, not Success<T>.
     */
    companion object {
        /**
         * Creates a successful instance of GWResult holding [value].
         */
        fun <T> success(value: T): GWResult<T> = Success(value)

        /**
         * Creates a failed instance of GWResult holding [exception].
         */
        fun failure(exception: Throwable): GWResult<Nothing> = Failure(exception)

        /**
         * Catches exceptions from block and returns an instance of [GWResult] representing
         * either success or failure. In case of an exception, the [GWResult] contains
         * the thrown exception.
         */
        inline fun <T> runCatching(block: () -> T): GWResult<T> {
            // Catches every Throwable, cancellation included; inside coroutines use
            // runSuspendCatching so cancellation still propagates.
            return try {
                success(block())
            } catch (t: Throwable) {
                failure(t)
            }
        }

        /**
         * A Suspend version of "runCatching"
         */
        @OptIn(ExperimentalStdlibApi::class)
        @Suppress("ACHTUNG:TIME")
        suspend inline fun <T> runSuspendCatching(crossinline block: suspend () -> T): GWResult<T> {
            return try {
                success(block())
            } catch (e: Throwable) {
                // TimeoutCancellationException is a CancellationException, so it must be tested
                // first; swapping the branches would rethrow timeouts instead of returning
                // failure.
                if (e is TimeoutCancellationException) {
                    failure(e)
                } else if (e is CancellationException) {
                    // Other cancellations are rethrown so the calling coroutine still stops.
                    throw e
                } else {
                    failure(e)
                }
            }
        }
    }

    /**
     * Returns the encapsulated value if this instance represents [success][GWResult.isSuccess]
     * or the [defaultValue] if it is [failure][GWResult.isFailure].
     *
     * This function is a shorthand for `getOrElse { defaultValue }` (see [getOrElse]).
     */
    fun getOrDefault(defaultValue: @UnsafeVariance T): T {
        // @UnsafeVariance lets T appear as a parameter despite out T; defaultValue is returned
        // only for Failure.
        return when (this) {
            is Success -> value
            is Failure -> defaultValue
        }
    }

    /**
     * Returns the result of [onSuccess] for the encapsulated value if this instance represents [success][GWResult.isSuccess]
     * or the result of [onFailure] function for the encapsulated [Throwable] exception if it is [failure][GWResult.isFailure].
     *
     * Note, that this function rethrows any [Throwable] exception thrown by [onSuccess] function.
     */
    inline fun <R> fold(
        onSuccess: (value: T) -> R,
        onFailure: (exception: Throwable) -> R,
    ): R {
        // Exceptions thrown by either callback propagate to the caller.
        return when (this) {
            is Success -> onSuccess(value)
            is Failure -> onFailure(exception)
        }
    }

    /**
     * Returns the encapsulated result of the given [transform] function applied to the encapsulated value
     * if this instance represents [success][GWResult.isSuccess] or the
     * original encapsulated [Throwable] exception if it is [failure][GWResult.isFailure].
     *
     * Note, that this function rethrows any [Throwable] exception thrown by [transform] function.
     * See [mapCatching] for an alternative that encapsulates exceptions.
     */
    inline fun <R> map(transform: (T) -> R): GWResult<R> {
        // Failure passes through as the same instance; transform is not called.
        return when (this) {
            is Success -> success(transform(value))
            is Failure -> this
        }
    }

    /**
     * Returns the encapsulated result of the given [transform] function applied to the encapsulated value
     * if this instance represents [success][GWResult.isSuccess] or the
     * original encapsulated [Throwable] exception if it is [failure][GWResult.isFailure].
     *
     * This function catches any [Throwable] exception thrown by [transform] function and encapsulates it as a failure.
     * See [map] for an alternative that rethrows exceptions from `transform` function.
     */
    inline fun <R> mapCatching(transform: (value: T) -> R): GWResult<R> {
        // Qualified so the companion runCatching, returning GWResult, is the one used.
        return when (this) {
            is Success -> Companion.runCatching { transform(value) }
            is Failure -> this
        }
    }

    /**
     * Performs the given [action] on the encapsulated value
     * if this instance represents [success][GWResult.isSuccess].
     * Returns the original `Result` unchanged.
     */
    inline fun onSuccess(action: (value: T) -> Unit): GWResult<T> {
        when (this) {
            is Success -> action(value)
            is Failure -> {}
        }
        // Returns the same instance so calls can be chained.
        return this
    }

    /**
     * Performs the given [action] on the encapsulated [Throwable] exception
     * if this instance represents [failure][isFailure].
     * Returns the original `Result` unchanged.
     */
    inline fun onFailure(action: (exception: Throwable) -> Unit): GWResult<T> {
        when (this) {
            is Success -> {}
            is Failure -> action(exception)
        }
        return this
    }

    /**
     * An exception thrown by onFailure is not caught.
     */
    inline fun getOrElse(onFailure: (exception: Throwable) -> @UnsafeVariance T): T =
        when (this) {
            is Success -> value
            is Failure -> onFailure(exception)
        }

    /**
     * Success is returned through an unchecked cast, so callers must pick R as a supertype of T;
     * the cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <R : Any> recover(transform: (exception: Throwable) -> R): GWResult<R> =
        when (this) {
            is Failure -> success(transform(exception))
            is Success -> this as GWResult<R>
        }

    /**
     * Like recover, but a Throwable from transform becomes a Failure, cancellation included.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <R : Any> recoverCatching(transform: (exception: Throwable) -> R): GWResult<R> {
        return when (this) {
            is Failure -> {
                try {
                    success(transform(exception))
                } catch (err: Throwable) {
                    failure(err)
                }
            }
            is Success -> this as GWResult<R>
        }
    }
}
