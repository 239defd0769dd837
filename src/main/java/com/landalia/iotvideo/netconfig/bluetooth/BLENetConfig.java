package com.landalia.iotvideo.netconfig.bluetooth;

/**
 * description: 蓝牙配网
 */
public class BLENetConfig {

    /**
     * description: 开启扫描蓝牙
     **/
    public void startScan(IBluetoothListener iBluetoothListener) {

    }

    /**
     * description: 关闭蓝牙扫描
     **/
    public void stopScan() {

    }

    /**
     * description: 连接蓝牙
     **/
    public void connect(Bluetooth bluetooth) {

    }

    /**
     * description: 主动断开蓝牙
     **/
    public void disconnect(Bluetooth bluetooth) {

    }

    /**
     * Inner non-static class, so each instance needs an enclosing BLENetConfig instance.
     */
    public class Bluetooth {

    }
}
