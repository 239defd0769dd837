package com.landalia.g_saas.entity;

/**
 * One sensor paired with a G camera: a 24-byte record of the camera's sensor list (extended command
 * 0x95, parsed by app.device4.SensorLookup). Bytes 0-3 name the sensor and byte 0 is its type;
 * byte 4 + mode holds the switches of one guard mode, bit 7 arming the sensor in that mode and
 * bits 0-2 its actions there. The record goes back to the camera as it is, with the switches
 * changed, and the camera finds the sensor by bytes 0-3. The lamp state is not part of the record:
 * the camera reports it per sensor (1 and 3 on, 2 and 4 off, 0 unknown).
 */
public class Sensor {
    /** Type of a sensor the camera switches on and off (a lamp or socket). */
    public static final byte TYPE_CONTROL = 1;

    private final int sensorCategory;
    private final byte[] sensorData;
    private final byte sensorType;
    private byte lampState;

    /** sensorData is copied: the parser reads every record into the same buffer. */
    public Sensor(int sensorCategory, byte[] sensorData, byte sensorType) {
        this.sensorCategory = sensorCategory;
        this.sensorData = sensorData.clone();
        this.sensorType = sensorType;
    }

    public byte[] getSensorData() {
        return sensorData;
    }

    public boolean isControlSensor() {
        return sensorType == TYPE_CONTROL;
    }

    public byte getLampState() {
        return lampState;
    }

    public void setLampState(byte lampState) {
        this.lampState = lampState;
    }

    public boolean getSensorStateAtMode(int mode, int bit) {
        return (sensorData[4 + mode] >> bit & 1) == 1;
    }

    public void setSensorStateAtMode(int mode, int bit, boolean on) {
        if (on) {
            sensorData[4 + mode] |= (byte) (1 << bit);
        } else {
            sensorData[4 + mode] &= (byte) ~(1 << bit);
        }
    }
}
