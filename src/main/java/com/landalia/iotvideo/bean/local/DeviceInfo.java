/*
 * Plain holder of a name, an int type and info text, marked @Keep so shrinking keeps it.
 */
package com.landalia.iotvideo.bean.local;

import androidx.annotation.Keep;

@Keep
public class DeviceInfo {
    public String name;
    public int type;
    public String info;
}
