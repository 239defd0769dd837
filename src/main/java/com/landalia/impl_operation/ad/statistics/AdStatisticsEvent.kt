/*
 * Names the event string that each kind of ad report is tracked under.
 */
package com.landalia.impl_operation.ad.statistics

enum class AdStatisticsEvent(val event: String) {
    AD_START_LOAD("ad_request"),
    AD_LOADED("ad_load_success"),
    AD_SHOW("ad_show"),
    AD_CLICK("ad_click"),
    AD_ERROR("ad_error"),
    AD_INIT("app_ad_init_perf");
}
