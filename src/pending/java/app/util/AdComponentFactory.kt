/*
 * A contract for creating and populating ad components from wp2 and h1_2 values; onAdComponent has
 * an empty default, so implementers may skip it.
 */
package app.util

import dramerex.h1_2
import dramerex.v03
import dramerex.wp2

interface AdComponentFactory {
    fun createComponent(session: wp2, format: h1_2, input: Any?): AdComponent

    fun populateComponent(
        session: wp2,
        format: h1_2,
        builder: AdComponentData,
        components: v03
    )

    fun onAdComponent(adComponent: AdComponents) {}
}
