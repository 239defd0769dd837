/*
 * Simple list entry holding text, enabled and checked flags, an index and a type; getItemType
 * reports 0 whatever type holds.
 */
package app.playback;

import eventlist.EventListItem;

//基础的item
public class SettingBaseItem implements EventListItem {
    /* 文本 */
    public String text;
    public boolean enabled;
    public boolean checked;
    /* index 位置 */
    public int index = 0;
    /* 类型 */
    public int type;


    public SettingBaseItem(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public SettingBaseItem() {
    }

}
