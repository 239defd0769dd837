/*
 * Holds one local photo or video record backed by a File, plus date and time strings and a few
 * display values. Identity comes only from the file's name: equals and hashCode both use it.
 * Ordering comes from comparing recDate strings. Resolution, format and size are derived from the
 * file on each call rather than cached. Video resolution comes from MediaMetadataRetriever and
 * photo resolution from BitmapUtils.
 */
package com.landalia.image.scale_img.entity;

import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import app.fileutil.FileUtils2;
import app.numparse.NumberParser;
import media.BitmapUtils;

import java.io.File;
import java.io.Serializable;

public class LocalRec implements Serializable, Comparable<LocalRec> {
    public String localName;
    public String recDate;
    public String recTime;
    public File file;
    public int type;
    /**
     * Index 0 is width and index 1 is height; it starts as {0,0} and is replaced by getResolution
     * or setResolution.
     */
    private int[] Resolution = new int[]{0, 0};//分辨率，宽,高
    private String fileSize;
    private long lastModify;
    /**
     * Kept as text and parsed to an int only when getSubtype is called.
     */
    private String Subtype = "0";
    private String cutRatio = "100";

    /**
     * getResolution compares type against TYPE_VIDEO, and any other value takes the image path.
     */
    public static class RecordType {
        public static int TYPE_VIDEO = 1;
        public static int TYPE_PHOTO = 0;
    }

    public LocalRec() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof LocalRec) {
            LocalRec o = (LocalRec) obj;
            // Only the file names are compared, not full paths, so both records need a non-null
            // file.
            return o.getFile().getName().equals(this.file.getName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same file name as equals, so equal records hash alike.
        return file.getName().hashCode();
    }

    public String getCutRatio() {
        return cutRatio;
    }

    public void setCutRatio(String cutRatio) {
        this.cutRatio = cutRatio;
    }

    public String getContactId() {
        // Takes the name's prefix before the first underscore: "123_a.jpg" gives "123", while a
        // name with no underscore (index -1) or a leading one (index 0) gives "".
        int index = file.getName().indexOf("_");
        return file.getName().substring(0, index > 0 ? index : 0);
    }

    public String getRecDate() {
        return recDate;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }

    public String getRecTime() {
        return recTime;
    }

    public void setRecTime(String recTime) {
        this.recTime = recTime;
    }

    public int[] getResolution() {
        try {
            if (this.type == RecordType.TYPE_VIDEO) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // The retriever is released in the finally block even when setDataSource or
                    // extraction throws.
                    mmr.setDataSource(file.getPath());
                    String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    // Width goes to index 0 and height to index 1, matching the field's layout,
                    // regardless of the order the keys were read.
                    Resolution[0] = NumberParser.INSTANCE.parseIntSafe(width);
                    Resolution[1] = NumberParser.INSTANCE.parseIntSafe(height);
                } finally {
                    mmr.release();
                }
            } else {
                // The whole array is replaced by the one BitmapUtils returns.
                Resolution = BitmapUtils.getImageSize(file.getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A new {0,0} array is returned on failure instead of the stored field.
            return new int[]{0, 0};
        }

        // The field itself is returned, so a caller that writes into the array changes this
        // record's stored values.
        return Resolution;
    }

    public int getSubtype() {
        try {
            // Any exception from parsing yields 0.
            return NumberParser.INSTANCE.parseIntSafe(Subtype);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setResolution(int[] resolution) {
        Resolution = resolution;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setSubtype(String type) {
        this.Subtype = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileFormat() {
        try {
            // Text after the last dot: "clip.mp4" gives "mp4"; with no dot, lastIndexOf is -1 and
            // the whole name is returned.
            return file != null ? file.getName().substring(this.file.getName().lastIndexOf(".") + 1) : "";
        } catch (Exception e) {
            return "";
        }
    }

    public String getFileSize() {
        // Computed on every call from the file's current length on disk.
        return FileUtils2.formatFileSize(file.length());
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    @Override
    public String toString() {
        return "LocalRec{" +
                "localName='" + localName + '\'' +
                ", recDate='" + recDate + '\'' +
                ", recTime='" + recTime + '\'' +
                ", file=" + file +
                ", type=" + type +
                ", lastModify=" + lastModify +
                '}';
    }

    @Override
    public int compareTo(@NonNull LocalRec o) {
        // Plain string comparison, so the order is chronological only when recDate uses a
        // fixed-width, most-significant-first format.
        return this.getRecDate().compareTo(o.getRecDate());
    }
}
