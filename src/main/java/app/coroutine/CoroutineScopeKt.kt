/*
 * Derives a named scope from the receiver's context, with a supervisor job parented to the
 * receiver's job.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job

/**
 * 创建命名作用域。
 *
 * @param name 协程名称
 * @return [CoroutineScope] 实例
 */
fun CoroutineScope.createNamedScope(
    name: String
): CoroutineScope {
    // Cancelling the parent cancels this scope, but a failing child cancels neither siblings nor
    // parent.
    val supervisorJob = SupervisorJob(coroutineContext.job)
    val namedContext = coroutineContext +
            supervisorJob +
            CoroutineName(name)
    return CoroutineScope(namedContext)
}
