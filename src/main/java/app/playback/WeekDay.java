package app.playback;

/**
 * One day of a weekly schedule row: its name and its select state (1 selected, 0 not).
 */
public class WeekDay {
    private final String name;
    private int selectState;

    public WeekDay(String name, int selectState) {
        this.name = name;
        this.selectState = selectState;
    }

    public String getName() {
        return name;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setChecked(boolean checked) {
        selectState = checked ? 1 : 0;
    }
}
