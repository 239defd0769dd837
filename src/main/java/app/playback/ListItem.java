/*
 * Data holder for one selectable row: a badge flag, an icon type code and a title, all set at
 * construction. A value is assigned afterwards, and NetControlAdapter compares it with its
 * selected value.
 */
package app.playback;

public class ListItem {

    public int badge;
    public int iconType;
    public String title;
    /**
     * Stays 0 until setValue is called.
     */
    public int value;
    public ListItem(int badge,int iconType,String title) {
        this.badge = badge;
        this.iconType = iconType;
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }


    public int getIconType() {
        return iconType;
    }



    public int getBadge() {
        return badge;
    }
}
