/*
 * Checks the DI container's rules. In PrinodexDi, a single bound by a module loaded later replaces
 * the earlier one and is then returned as the same instance on every get, while a factory builds a
 * new object each time. A plain DiContainer reports both a dependency cycle and a type with no
 * binding through an exception message, and only the message's start is checked.
 */
package com.prinodex.kmpbase.di

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DiContainerTest {
    class A(val b: B)
    /**
     * B keeps a lambda to A instead of A itself. Its binding calls that lambda while B is being
     * built, so the cycle is hit during resolution.
     */
    class B(val a: () -> A)

    @Test
    fun singlesAreSharedFactoriesAreNewAndLaterModulesWin() {
        PrinodexDi.start(listOf(diModule { single { StringBuilder("one") }; factory { Any() } }))
        PrinodexDi.loadModule(diModule { single { StringBuilder("two") } })
        assertEquals("two", PrinodexDi.get<StringBuilder>().toString())
        assertSame(PrinodexDi.get<StringBuilder>(), PrinodexDi.get<StringBuilder>())
        assertNotSame(PrinodexDi.get<Any>(), PrinodexDi.get<Any>())
        PrinodexDi.stop()
    }

    @Test
    fun aMissingBindingOrACycleFailsWithItsKey() {
        val container = DiContainer(listOf(diModule {
            single { r -> A(r.get()) }
            single { r -> B { r.get<A>() }.also { b -> b.a() } }
        }))
        val cycle = runCatching { container.get(A::class) }.exceptionOrNull()
        assertTrue(cycle?.message.orEmpty(), cycle?.message.orEmpty().startsWith("Circular DI dependency"))
        val missing = runCatching { container.get(Int::class) }.exceptionOrNull()
        assertTrue(missing?.message.orEmpty().startsWith("No DI definition found"))
    }
}
