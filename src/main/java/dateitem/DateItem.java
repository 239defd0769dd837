package dateitem;

/**
 * One day of the date strip (DateScrollView): its label, its day start in milliseconds and the
 * selected/today state the strip keeps.
 */
public class DateItem {
    public String text;
    public boolean gone;
    public boolean selected;
    public boolean today;
    public int selectedTextColor;
    public int defaultTextColor;
    public long timeMillis;
    /** The day holds a recording (the record-day search marks it). */
    public boolean hasVideo;
}
