/*
 * Plain holder for one drop-down entry: a display name, a selection flag, a type that defaults to
 * -1 and an optional device id, with toString for logging.
 */
package app.playback;

public class DropDownItemBean {
    public String itemName;
    public boolean selected = false;
    public int type = -1;
    public String deviceId = null;

    public DropDownItemBean() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getItemName() {
        return itemName;
    }

    public boolean isSelected() {
        return selected;
    }


    @Override
    public String toString() {
        return "DropDownItemBean{" +
                "itemName='" + itemName + '\'' +
                ", isSelected=" + selected +
                ", type=" + type +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }


    /**
     * The second argument becomes the selected flag; type and deviceId keep their defaults.
     */
    public DropDownItemBean(String name, boolean isMyDevice) {
        this.itemName = name;
        this.selected = isMyDevice;
    }
}
