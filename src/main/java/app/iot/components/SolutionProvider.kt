package app.iot.components

import com.gw.gwiotapi.entities.Solution

/**
 * Single-method contract for supplying the current Solution to callers.
 */
interface SolutionProvider {

    fun getSolution(): Solution

}
