/*
 * Lists three monitoring states: not monitoring, single monitoring and multi monitoring.
 */
package com.landalia.api_monitor.constants

enum class MonitoringType{NOT_MONITORING, SINGLE_MONITORING, MULTI_MONITORING}
