/*
 * Entry describing one kind of sensor that can be added. It holds explanation, hint and name
 * texts, a type code drawn from the four constants 0 to 3, and two int display values. It extends
 * a<Sensor> and implements c.
 */
package com.landalia.iotvideo.bean.local;

import androidx.annotation.Keep;

import g.h.a.a.a.e.a;
import g.h.a.a.a.e.c;

@Keep
public class AddSensor extends a<Sensor> implements c {

    public static final int NORMAL_SENSOR = 0;
    public static final int REMOTE_SENSOR = 1;
    public static final int SPECIAL_SENSOR = 2;
    public static final int DOORBELL_SENSOR = 3;

    public String explanation;
    public int type;
    public String hint;
    public int addResId = 2131231735;
    public String name;
    public int typeViewBg;


    /**
     * Both overrides return 0 for every instance, so all entries share one item type and one
     * level.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
