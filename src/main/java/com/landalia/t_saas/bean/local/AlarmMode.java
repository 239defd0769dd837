/*
 * Plain JSON entity with public fields and no behavior; the five ITEM_MODE constants give the int
 * codes 0 to 4, declared alongside the int mode field.
 */
package com.landalia.t_saas.bean.local;

import com.landalia.lib_json_kit.IJsonEntity;

public class AlarmMode implements IJsonEntity {
    public static final int ITEM_MODE_NOTIFY = 0;
    public static final int ITEM_MODE_GAP = 1;
    public static final int ITEM_MODE_BUZZER = 2;
    public static final int ITEM_MODE_LIGHT = 3;
    public static final int ITEM_MODE_SENSOR = 4;
    public int mode;
    public String rightEx;
    public String explanation;
    public String name;
    public boolean needSwitch;
    public boolean switchMode;

}
