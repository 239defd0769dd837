/*
 * Process-wide holder for the Application and two flags, filled by init. The getters return null
 * or false until init runs, and each later init call overwrites every stored value.
 */
package app.statistics

import android.app.Application
import logging.Logger2

object StatisticsKits {
    private var app: Application? = null
    private var initialized: Boolean = false
    private var debugMode: Boolean = false
    private var reportEnabled: Boolean = false

    @JvmStatic
    fun init(app: Application, debugMode: Boolean, reportEnabled: Boolean) {
        Logger2.info("GwStatisticsKits", "GwStatisticsKits init")
        initialized = true
        this.app = app
        this.debugMode = debugMode
        this.reportEnabled = reportEnabled
    }

    @JvmStatic
    fun isDebugMode(): Boolean = debugMode

    fun isReportEnabled(): Boolean = reportEnabled

    @JvmStatic
    fun getApp() = app

}
