package com.cydara.entity;

/**
 * What a device list sync reports for each device.
 */
public enum OptionType {
    Add,
    Update,
    Drop
}
