/*
 * Empty callback type that BLENetConfig.startScan takes as its listener.
 */
package com.landalia.iotvideo.netconfig.bluetooth;

public interface IBluetoothListener {

}
