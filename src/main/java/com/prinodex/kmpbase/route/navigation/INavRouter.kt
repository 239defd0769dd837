/*
 * Contract for a type that adds its destinations to a navigation graph builder.
 */
package com.prinodex.kmpbase.route.navigation

import androidx.navigation.NavGraphBuilder

interface INavRouter {
    /**
     * for router
     */
    fun router(navGraphBuilder: NavGraphBuilder)
}
