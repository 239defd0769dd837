/*
 * Empty final class in the BLE scan UI package; it declares no members.
 */
package com.landalia.compo_impl_confignet.ui.scanble;

public final class ScanBleConstants {
}
