/*
 * Connects Tencent ad SDK results to the Gw ad types. One method folds a Tencent AdError's code
 * and message into a GwAdErrorCode reason; the other wraps each non-null NativeUnifiedADData in a
 * GwTCSelfRenderAdData.
 */
package com.dradenia.chinacomponent.utils;

import com.dradenia.chinacomponent.impl.GwTCSelfRenderAdData;
import com.dradenia.chinacomponent.listener.GwUnifiedAdData;
import com.raltara.GWAdSDK.utils.GwAdErrorCode;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class ChinaUtils {
    private static final String TAG = "ChinaUtils";

    public static GwAdErrorCode getFormatTCErrorInfo(GwAdErrorCode gwAdErrorCode, AdError adError) {
        // Returns null rather than the input code when either argument is null, so callers must
        // check the result before use.
        if (gwAdErrorCode == null || adError == null) {
            return null;
        }
        return gwAdErrorCode.formatErrorReason("tencentErrorCode:" + adError.getErrorCode() + "; tencentErrorMsg:" + adError.getErrorMsg());
    }

    public static List<GwUnifiedAdData> tcUnifiedDataToGwUnifiedData(List<NativeUnifiedADData> list) {
        // Null or empty input yields a new empty list, never null, and null elements are skipped,
        // so three inputs with one null give two wrappers.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        List<GwUnifiedAdData> gwAdDataList = new ArrayList<>();
        for (NativeUnifiedADData nativeUnifiedADData : list) {
            if (nativeUnifiedADData == null) {
                continue;
            }
            gwAdDataList.add(new GwTCSelfRenderAdData(nativeUnifiedADData));
        }
        return gwAdDataList;
    }
}
