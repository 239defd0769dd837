/*
 * Holds a text label with a checked flag that starts false unless the constructor sets it. The
 * text has no setter, so only the two-argument constructor gives it a value.
 */
package app.playback;

public class TextFlagItem {
    public String text;
    public boolean checked = false;

    public String getText() {
        return text;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public TextFlagItem() {
    }

    public TextFlagItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }
}
