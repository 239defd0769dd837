/*
 * Row model for a settings-style list. The constructor fixes the page, and the public fields
 * describe the row's text, icon, battery statuses, switch state and visibility flags. getItemType
 * derives the list view type from the page, so rows on different pages can use different layouts.
 * toString prints only a subset of the fields.
 */
package app.playback;

import androidx.annotation.DrawableRes;

import com.landalia.widget_battery.BatteryStateView;

import eventlist.EventListItem;

public class SettingItem implements EventListItem {
    public int page;
    public int type;
    public String path;
    public String name;
    public int sortOrder;
    public int iconType;
    public String summary;
    public int level;
    public int count;
    public boolean selected = false;
    public boolean checkable = false;
    public boolean enabled;
    public boolean visible = true;
    public boolean clickable = true;
    @DrawableRes
    public int iconRes;
    public BatteryStateView.Status status;
    public BatteryStateView.Status secondaryStatus;

    public String explanation;
    public String rightName;

    public boolean needSwitch = false;
    public boolean switchType;
    public boolean hasNewVersion;
    // the battery view of a row with a picture (path)
    public boolean expanded;

    public boolean isVisible = true;


    public boolean isCheck;


    @Override
    public String toString() {
        // Leaves out fields such as level, count, icon and the battery statuses.
        return "SettingItem{" +
                "page=" + page +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", explanation='" + explanation + '\'' +
                ", rightName='" + rightName + '\'' +
                ", needSwitch=" + needSwitch +
                ", switchType=" + switchType +
                ", hasNewVersion=" + hasNewVersion +
                ", isVisible=" + isVisible +
                '}';
    }

    public SettingItem(int page) {
        this.page = page;
    }

    /**
     * Read only when page is 5, so it must be set before the list asks for the item type.
     */
    public int viewType;

    // 第 5 页使用自身的 viewType，第 6 页固定为 2，其余为 1
    @Override
    public int getItemType() {
        // Example: new SettingItem(5) with viewType 3 reports 3, new SettingItem(6) reports 2, and
        // new SettingItem(0) reports 1.
        switch (page) {
            case 5:
                return viewType;
            case 6:
                return 2;
        }
        return 1;
    }
}
