/*
 * List entry for one sensor row. It holds a name, two icon values, flags that show the second icon
 * and a switch, and the switch state. It reports item type 1.
 */
package com.landalia.iotvideo.bean.local;

import androidx.annotation.Keep;

import com.prinodex.library.adapter.base.entity.MultiItemEntity;

@Keep
public class Sensor implements MultiItemEntity {

    public String name;
    /**
     * Default int values that stay in place unless a caller overwrites them after construction.
     */
    public int editIcon = 2131231792;
    public int aeIcon = 2131231557;
    public boolean needAeIcon = false;
    public boolean needSwitch = false;
    public int switchState;


    @Override
    public int getItemType() {
        return 1;
    }
}
