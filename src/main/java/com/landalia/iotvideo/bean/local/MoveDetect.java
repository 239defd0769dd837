/*
 * List entry for motion-detection settings: sensitivity text, a switch flag and a progress value.
 * It always reports item type 0.
 */
package com.landalia.iotvideo.bean.local;

import com.prinodex.library.adapter.base.entity.MultiItemEntity;

public class MoveDetect implements MultiItemEntity {

    public String sensitivity;
    public boolean switchType;
    public int progress;

    @Override
    public int getItemType() {
        return 0;
    }
}
