/*
 * Two accessors read KoinHolder.context(): one through get(), and the other through getCore().
 */
package app.di

import org.koin.core.a_2

object KoinProvider {
    fun getKoin(): a_2 = KoinHolder.context().get()


    fun getKoinCore(): a_2 = KoinHolder.context().getCore()
}
