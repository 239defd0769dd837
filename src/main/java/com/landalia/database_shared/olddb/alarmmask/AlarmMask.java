/*
 * Serializable holder tying a row id and device ID to an activeUser.
 */
package com.landalia.database_shared.olddb.alarmmask;

import java.io.Serializable;

public class AlarmMask implements Serializable {
    public int id;

    //设备ID
    public String deviceId;

    public String activeUser;
}
