/*
 * Header entry for a settings list. It holds a title, an image value and a type that defaults to
 * TYPE_NORMAL, and it always reports item type 0.
 */
package com.landalia.iotvideo.bean.local;

import com.prinodex.library.adapter.base.entity.MultiItemEntity;

public class SettingTitle implements MultiItemEntity {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_UNBIND = 1;

    public String title;
    public int type = TYPE_NORMAL;
    public int imgResId;

    @Override
    public int getItemType() {
        return 0;
    }
}
