package com.landalia.iotvideo.bean.local;

import g.h.a.a.a.e.c;

/**
 * Item type is always 0. Fields start null, false and 0 until set.
 */
public class MoveDetect implements c {

    public String sensitivity;
    public boolean switchType;
    public int progress;

    @Override
    public int getItemType() {
        return 0;
    }
}
