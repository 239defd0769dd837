package com.raltara.GWAdSDK.entity;

/**
 * The stages of one ad load that the loaders report for statistics.
 */
public enum AdStatisticsEvent {
    ON_START_LOAD,
    ON_LOAD_ERROR,
    ON_LOAD_SUCCESS,
    ON_SHOW_AD,
    ON_CLICK_AD
}
