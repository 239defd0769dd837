/*
 * Static helpers that match district codes or names against lists from DistrictCodeSPUtils and map
 * the device locale's country to a district entry through DistrictCodeManager.
 */
package com.landalia.lib_district_code;

import android.text.TextUtils;

import java.util.Arrays;

import app.app.AppBuildInfo;
import app.district2.DistrictCodeSPUtils;
import logging.Logger2;

public class DistrictCodeUtils {

    public static boolean isSupportedCountryName(String countryName) {

        // True when countryName matches an entry of getDisableEmailCodeList, ignoring case.
        String[] disableEmailCodeList = DistrictCodeSPUtils.getDisableEmailCodeList();
        for (String supportedName : disableEmailCodeList) {
            if (supportedName.equalsIgnoreCase(countryName)) {
                return true;
            }
        }
        return false;
    }


    public static DistrictCodeList.DistrictCodeBean getCurrentDistrict() {
        // Uses the country of the application's configuration locale; an empty country maps to the
        // Other entry.
        String district= AppBuildInfo.application.getResources().getConfiguration().locale.getCountry();
        if(TextUtils.isEmpty(district)){
            return DistrictCodeManager.getInstance().findByDistrict( "Other" );
        }
        // BQ：博内尔，圣尤斯特勒修斯和萨巴
        // SX：圣马丁荷属
        // CW：库拉索
        if (district.equals("BQ") || district.equals("CW") || district.equals("SX")) {
            return DistrictCodeManager.getInstance().findByDistrict( "NL" );
        }
        // 布韦岛，归挪威，使用挪威号码
        if (district.equals("BV")) {
            return DistrictCodeManager.getInstance().findByDistrict( "NO" );
        }
        // 赫德岛与麦克唐纳群岛，属于澳大利亚，使用澳大利亚号码
        if (district.equals("HM")) {
            return DistrictCodeManager.getInstance().findByDistrict( "AU" );
        }
        // 英属印度洋领地，属于英国，使用英国号码
        if (district.equals("IO")) {
            return DistrictCodeManager.getInstance().findByDistrict( "GB" );
        }
        // 法国南部领地，属于法国，使用法国号码
        if (district.equals("TF")) {
            return DistrictCodeManager.getInstance().findByDistrict( "FR" );
        }
        // Any other country is looked up as-is and falls back to Other when absent, so BQ resolves
        // through NL while an unknown code resolves to Other; the result is null if Other is
        // missing too.
        DistrictCodeList.DistrictCodeBean bean = DistrictCodeManager.getInstance().findByDistrict( district );
        return bean == null ? DistrictCodeManager.getInstance().findByDistrict( "Other" ) : bean;
    }


    public static boolean isSupportedDistrictCode(String districtCode) {
        boolean ret = false;
        // Exact, case-sensitive match; a null districtCode gives false because equals(null) is
        // false.
        String[] codeList = DistrictCodeSPUtils.getDistrictCodeList();
        for (int i1 = 0; i1 < codeList.length; i1++) {
            if (codeList[i1].equals(districtCode)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isBindPhoneSupported(String districtCode) {
        boolean ret = false;
        String[] codeList = DistrictCodeSPUtils.getSupportBindPhoneCodeList();
        Logger2.debug( "DistrictCodeUtils", "regionSupportBindPhone districtCode:" + districtCode
                + ",supportBindPhoneCodeList:" + Arrays.toString( codeList ) );
        // Unlike isSupportedDistrictCode, this calls equals on districtCode, so it must be
        // non-null.
        for (String s : codeList) {
            if (districtCode.equals( s )) {
                ret = true;
                break;
            }
        }
        return ret;
    }

}
