package com.raltara.GWAdSDK.listener;

/**
 * The common type of the ad SDK's load and status listeners.
 */
public interface GwAdBaseListener {
}
