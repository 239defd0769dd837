/*
 * Holds the process-wide shared configuration in a single object.
 */
package com.prinodex.kmpbase.common

import com.prinodex.kmpbase.common.entity.CommonConfig

object CommonModule {

    /**
     * Stays null until something assigns a config; readers must handle null.
     */
    var commonConfig: CommonConfig? = null
}
