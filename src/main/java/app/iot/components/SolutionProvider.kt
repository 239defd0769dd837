package app.iot.components

import com.gw.gwiotapi.entities.Solution

/**
 * Single-property contract for supplying the current Solution to callers (null: none of its own).
 */
interface SolutionProvider {

    val solution: Solution?

}
