/*
 * Extends x00.a_2, starting from a new mutable copy of d() of the provider's result, or an empty
 * list when the provider, its result or d() is null. Requests for SavedStateHandle are built from
 * extras; other classes go to super.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal class SavedStateCreationExtras(
    stateProvider: (() -> x00.a_2?)?,
    private val extras: CreationExtras,
) : x00.a_2(stateProvider?.invoke()?.d()?.toMutableList() ?: ArrayList()) {
    override fun <T : Any> c(clazz: KClass<*>): T? {
        if (clazz == SavedStateHandle::class) {
            @Suppress("UNCHECKED_CAST")
            return extras.createSavedStateHandle() as T
        }

        return super.c(clazz)
    }
}
