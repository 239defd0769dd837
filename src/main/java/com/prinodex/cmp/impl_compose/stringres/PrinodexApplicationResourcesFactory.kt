/*
 * Hooks the wrapper into app string lookup. install registers applyResources as the resources
 * wrapper and readLayoutStringRes as the layout string provider, so it must run before those hooks
 * are used. wrapResources returns an existing wrapper unchanged. Otherwise it reuses the cached
 * wrapper for the same source while the configuration is equal, and builds and caches a new one
 * when it differs.
 */
package com.prinodex.cmp.impl_compose.stringres

import android.content.res.Configuration
import android.content.res.Resources
import app.skin.StringResTextManager
import app.strings.StringTableInstaller
import app.strings.ResourcesWrapper
import java.util.Collections
import java.util.WeakHashMap

object PrinodexApplicationResourcesFactory {

    // Wrapped resources cached per source, together with the configuration they were built for
    private val wrapperCache: MutableMap<Resources, Pair<Resources, Configuration>> =
        Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun install() {
        ResourcesWrapper.setWrapper(::applyResources)
        StringResTextManager.setResourceProvider(::readLayoutStringRes)
    }

    @JvmStatic
    fun applyResources(resources: Resources): Resources = wrapResources(resources)

    @JvmStatic
    fun wrapResources(resources: Resources): Resources {
        return when (resources) {
            is ApplicationResourcesWrapper -> resources
            else -> {
                val cached = wrapperCache[resources]
                val cachedWrapper = cached?.first
                val cachedConfiguration = cached?.second

                if (cachedWrapper != null && resources.configuration == cachedConfiguration) {
                    cachedWrapper
                } else {
                    ApplicationResourcesWrapper(resources).also { wrapper ->
                        wrapperCache[resources] = wrapper to Configuration(resources.configuration)
                    }
                }
            }

        }
    }

    /**
     * Returns null for ids with no table key, so only keyed ids are read through the wrapper.
     */
    private fun readLayoutStringRes(id: Int, resources: Resources) =
        StringTableInstaller.keyFor(id) ?.let { wrapResources(resources).getText(id) }


}
