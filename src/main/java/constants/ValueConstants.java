package constants;

/**
 * <p>
 * 通用 0和 2
 */
public class ValueConstants {
    public static final int NONE =0;
    public static final int TWO =2;
}
