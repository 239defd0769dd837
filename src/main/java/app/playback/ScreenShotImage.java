/*
 * Holds one captured file, its record type, and whether it is currently selected in a list.
 * toString prints all three fields.
 */
package app.playback;

import com.landalia.image.scale_img.entity.LocalRec;

import java.io.File;

public class ScreenShotImage {
    /**
     * Starts as the photo type. Callers set a different record type for other kinds of capture.
     */
    public int recType = LocalRec.RecordType.TYPE_PHOTO;
    public File file;
    public boolean selected = false;

    public File getFile() {
        return file;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getRecType() {
        return recType;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "ScreenShotImage{" +
                "recType=" + recType +
                ", file=" + file +
                ", isSelecte=" + selected +
                '}';
    }
}
