/*
 * Wraps the script object compiled by the superclass so that executing it runs inside runtime.d
 * with fixed arguments. Everything else passes through unchanged: a() returns whatever the
 * compiled object's a() returns.
 */
package io.github.alexzhirkevich.compottie

import io.github.alexzhirkevich.keight.f
import io.github.alexzhirkevich.keight.js.JsAny
import io.github.alexzhirkevich.keight.l
import io.github.alexzhirkevich.keight.m

internal class ExpressionsEngineImpl(
    runtime: ExpressionsRuntimeImpl,
) : f<ExpressionsRuntimeImpl>(runtime) {

    override fun b(
        script: String,
        sourceName: String?
    ): l {
        val compiled = super.b(script, sourceName)

        return object : l {
            override fun a(): m {
                return compiled.a()
            }

            // compiled.c is invoked inside the block passed to runtime.d with null, null, false,
            // true, false, so the value returned is whatever d returns.
            override suspend fun c(
                runtime: m
            ): JsAny = runtime.d(null, null, false, true, false) {
                compiled.c(this)
            }
        }
    }
}
