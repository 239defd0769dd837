/*
 * Mutable record for one preset entry. Its three constructors each fill a different subset of the
 * public fields and leave the rest at Java defaults (null, 0 or false), so callers set the other
 * fields directly.
 */
package preset;

public class PresetItem {
    public String snapPath;
    public String name;
    public int uniqueId;
    public String bucketName;
    public String resId;
    /**
     * No constructor sets resId-free fields like this one; it stays null until assigned.
     */
    public String cosImagePath;


    public boolean special;
    /**
     * No constructor sets this flag, so it starts false and changes only by direct assignment.
     */
    public boolean selected;

    public PresetItem(String snapPath, String name, int uniqueId, String bucketName) {
        this.snapPath = snapPath;
        this.name = name;
        this.uniqueId = uniqueId;
        this.bucketName = bucketName;
    }

    /**
     * Leaves uniqueId at 0 and bucketName and resId null.
     */
    public PresetItem(String snapPath, String name, boolean isSpecial) {
        this.snapPath = snapPath;
        this.name = name;
        this.special = isSpecial;
    }


    @Override
    public String toString() {
        return "PresetItem{" +
                "snapPath='" + snapPath + '\'' +
                ", name='" + name + '\'' +
                ", uniqueId=" + uniqueId +
                ", bucketName='" + bucketName + '\'' +
                ", isSpecial=" + special +
                ", isSelected=" + selected +
                ", resId='" + resId + '\'' +
                ", cosImgPath='" + cosImagePath + '\'' +
                '}';
    }

    /**
     * Like the first constructor, but stores resId and special in place of bucketName, which stays
     * null.
     */
    public PresetItem(String snapPath, String name, int uniqueId, String resId, boolean special) {
        this.snapPath = snapPath;
        this.name = name;
        this.uniqueId = uniqueId;
        this.special = special;
        this.resId = resId;
    }
}
