/*
 * Folds a detailed error code onto one of the base codes in ErrorCodeConstants. Each of the 23
 * bases owns the window from 1000 below it up to, but not including, the base itself.
 * mapToErrorCode tests the windows in order from ERROR_BASE_1 to ERROR_BASE_23 and returns the
 * base of the first window that holds the code, or -1 when none does.
 */
package device.protocol;

import protocol.ErrorCodeConstants;

public class ErrorCodeMapper {

    // 错误码落在某个基准值之下1000以内时，归并为该基准值
    public static int mapToErrorCode(int errorCode) {
        // Worked case, taking ERROR_BASE_1 as B: B - 1 and B - 1000 both return B, while B itself
        // and B - 1001 fail this test and move on to the later windows.
        if (errorCode < ErrorCodeConstants.ERROR_BASE_1 && errorCode >= ErrorCodeConstants.ERROR_BASE_1 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_1;
        }
        // The tests run in sequence, so if two windows overlap, the base checked earlier wins; a
        // code equal to a base matches only if it lies inside another base's window.
        if (errorCode < ErrorCodeConstants.ERROR_BASE_2 && errorCode >= ErrorCodeConstants.ERROR_BASE_2 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_2;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_3 && errorCode >= ErrorCodeConstants.ERROR_BASE_3 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_3;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_4 && errorCode >= ErrorCodeConstants.ERROR_BASE_4 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_4;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_5 && errorCode >= ErrorCodeConstants.ERROR_BASE_5 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_5;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_6 && errorCode >= ErrorCodeConstants.ERROR_BASE_6 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_6;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_7 && errorCode >= ErrorCodeConstants.ERROR_BASE_7 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_7;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_8 && errorCode >= ErrorCodeConstants.ERROR_BASE_8 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_8;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_9 && errorCode >= ErrorCodeConstants.ERROR_BASE_9 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_9;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_10 && errorCode >= ErrorCodeConstants.ERROR_BASE_10 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_10;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_11 && errorCode >= ErrorCodeConstants.ERROR_BASE_11 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_11;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_12 && errorCode >= ErrorCodeConstants.ERROR_BASE_12 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_12;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_13 && errorCode >= ErrorCodeConstants.ERROR_BASE_13 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_13;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_14 && errorCode >= ErrorCodeConstants.ERROR_BASE_14 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_14;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_15 && errorCode >= ErrorCodeConstants.ERROR_BASE_15 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_15;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_16 && errorCode >= ErrorCodeConstants.ERROR_BASE_16 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_16;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_17 && errorCode >= ErrorCodeConstants.ERROR_BASE_17 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_17;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_18 && errorCode >= ErrorCodeConstants.ERROR_BASE_18 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_18;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_19 && errorCode >= ErrorCodeConstants.ERROR_BASE_19 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_19;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_20 && errorCode >= ErrorCodeConstants.ERROR_BASE_20 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_20;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_21 && errorCode >= ErrorCodeConstants.ERROR_BASE_21 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_21;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_22 && errorCode >= ErrorCodeConstants.ERROR_BASE_22 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_22;
        }
        if (errorCode < ErrorCodeConstants.ERROR_BASE_23 && errorCode >= ErrorCodeConstants.ERROR_BASE_23 - 1000) {
            return ErrorCodeConstants.ERROR_BASE_23;
        }

        // -1 means the code lies in no window, including an exact base that no other window
        // covers.
        return -1;
    }
}
