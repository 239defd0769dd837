/*
 * Maps a numeric index to a string from the shared resources through ResourceUtils.getString3.
 * Three lookups exist: a label for indices 2 to 8, and a tip and a summary for indices 4 to 6. Any
 * other index yields an empty string rather than an error.
 */
package app.device.permission;

import app.ui2.ResourceUtils;

import com.landalia.res_shared.R;

@Deprecated
public class ShareStrings {

    /**
     * Indices 0, 1 and anything above 8 fall to the default and return an empty string.
     */
    public static String labelFor(int index) {
        switch (index) {
            case 2:
                return ResourceUtils.getString3(R.string.T2);
            case 3:
                return ResourceUtils.getString3(R.string.x);
            case 4:
                return ResourceUtils.getString3(R.string.L);
            case 5:
                return ResourceUtils.getString3(R.string.Va);
            case 6:
                return ResourceUtils.getString3(R.string.n1);
            case 7:
                return ResourceUtils.getString3(R.string.w);
            case 8:
                return ResourceUtils.getString3(R.string.v);
            default:
                return "";
        }
    }

    /**
     * Covers only indices 4, 5 and 6, the same set as summaryFor; every other index, including
     * labelled ones such as 2, returns an empty string.
     */
    public static String tipFor(int index) {
        switch (index) {
            case 4:
                return ResourceUtils.getString3(R.string.Na);
            case 5:
                return ResourceUtils.getString3(R.string.Pa);
            case 6:
                return ResourceUtils.getString3(R.string.Ra);
            default:
                return "";
        }
    }

    /**
     * Pairs with tipFor index for index; callers reading both get matching empty strings outside 4
     * to 6.
     */
    public static String summaryFor(int index) {
        switch (index) {
            case 4:
                return ResourceUtils.getString3(R.string.Ma);
            case 5:
                return ResourceUtils.getString3(R.string.Oa);
            case 6:
                return ResourceUtils.getString3(R.string.Qa);
            default:
                return "";
        }
    }
}
